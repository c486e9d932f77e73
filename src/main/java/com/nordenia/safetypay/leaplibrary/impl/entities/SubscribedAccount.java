/*
 * Holds one account subscription and maps it to and from the LC transport form and any
 * SubscribedAccountVO. Its constructors are package-private, so instances are made inside this
 * package, by Profile for example.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.api.vo.SubscribedAccountVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscribedAccountVO;

public class SubscribedAccount implements SubscribedAccountVO
{
	public String accountCode;
    public boolean active; 
    public String corporateId;
    
    SubscribedAccount()
    {
    	
    }
    
    /**
     * The transport field alias fills corporateId, and toLCVO writes corporateId back to alias.
     */
    public void fromLCVO(LCSubscribedAccountVO LCVO)
    {
    	accountCode = LCVO.accountCode;
    	corporateId = LCVO.alias;
    	active = LCVO.active;
    }
    
    public void fromVO( SubscribedAccountVO VO) 
    {
    	accountCode = VO.getAccountCode();
    	corporateId = VO.getCorporateId();
    	active = VO.isActive();
	}
    
	public String getAccountCode() 
	{
		return accountCode;
	}

	public String getCorporateId() 
	{
		return corporateId;
	}

	public boolean isActive() 
	{
		return active;
	}

	public void setAccountCode(String accountCode) 
	{
		this.accountCode = accountCode;
	}

	public void setActive(boolean active) 
	{
		this.active = active;
	}

	public void setCorporateId(String corporateId) 
	{
		this.corporateId = corporateId;
	}

	public LCSubscribedAccountVO toLCVO()
	{
		LCSubscribedAccountVO myLC = new LCSubscribedAccountVO();
		myLC.accountCode = this.accountCode;
		myLC.alias = this.corporateId;
		myLC.active = this.active;
		return myLC;
	}
	
	/**
	 * Field-by-field copy used by Profile's copy constructor and createSubscribedAccountVO.
	 */
	SubscribedAccount(SubscribedAccount account)
	{
		accountCode = account.accountCode; 
	    active = account.active; 
	    corporateId = account.corporateId;
	}

	/**
	 * Returns this object itself, not a copy.
	 */
	public SubscribedAccountVO toVO() 
	{
		return this;
	}
}
