/*
 * Holds one keyed setting (key, application, type, value) and maps it to and from the LC transport
 * form and any SettingVO. In the transport form, key, value and type travel as keyName, keyValue
 * and keyType. Its constructors are package-private, so instances come from code in this package
 * such as Profile.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.api.vo.SettingVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberSettingVO;

public class Setting implements SettingVO
{
	public String key;
	public String application;
	public String type;
	public String value;
	
	Setting()
	{
		
	}
	
	public void fromLCVO(LCSubscriberSettingVO LCVO)
	{
		application = LCVO.application;
		key = LCVO.keyName;
		value = LCVO.keyValue;
		type = LCVO.keyType;
	}
	
	public void fromVO(SettingVO VO)
	{
		application = VO.getApplication();
		key = VO.getKey();
		value = VO.getValue();
		type = VO.getType();
	}
	
	public String getApplication() 
	{
		return application;
	}

	public String getKey() 
	{
		return key;
	}

	public String getType() 
	{
		return type;
	}

	public String getValue() 
	{
		return value;
	}

	public void setApplication(String application) 
	{
		this.application = application;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setValue(String value) 
	{
		this.value = value;
	}
	
	
	public LCSubscriberSettingVO toLCVO()
	{
		LCSubscriberSettingVO myLC = new LCSubscriberSettingVO();
			myLC.application = this.application;
			myLC.keyName = this.key;
			myLC.keyValue = this.value;
			myLC.keyType = this.type;
		return myLC;
	}

	/**
	 * Copies all four fields; Profile's copy constructor and createSettingVO use it.
	 */
	Setting(Setting setting)
	{
		this.application = setting.application; 
		this.key = setting.key;
		this.value = setting.value;
		this.type = setting.type;
	}
	
	/**
	 * Returns this object itself, not a copy.
	 */
	public SettingVO toVO() 
	{
		return this;
	}
	
}
