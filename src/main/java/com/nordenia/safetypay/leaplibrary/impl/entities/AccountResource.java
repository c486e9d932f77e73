/*
 * Holds one account resource entry as plain fields and acts as its own AccountResourceVO. toVO
 * hands back this same object rather than a copy, so a change made through either view is seen by
 * both.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.api.vo.AccountResourceVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCAccountResourceVO;

public class AccountResource implements AccountResourceVO {
	public String keyName;
	public String keyValue;
	public String keyType;
	public String fileName;
	public String accountCode;

	/**
	 * Copies the key and file fields from the communications object. accountCode is not copied and
	 * keeps its current value until setAccountCode sets it.
	 */
	public void fromLCVO(LCAccountResourceVO acctVO) {
		keyName = acctVO.keyName;
		keyValue = acctVO.keyValue;
		keyType = acctVO.keyType;
		fileName = acctVO.fileName;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public String getFileName() {
		return fileName;
	}

	public String getKeyName() {
		return keyName;
	}

	public String getKeyType() {
		return keyType;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setAccountCode(String value) {
		accountCode = value;
	}

	public void setFileName(String value) {
		fileName = value;
	}

	public void setKeyName(String value) {
		keyName = value;
	}

	public void setKeyType(String value) {
		keyType = value;
	}

	public void setKeyValue(String value) {
		keyValue = value;
	}

	public AccountResourceVO toVO() {
		return this;
	}
}
