/*
 * Holds one profile extension value, tagged by application, key, type and account code. It
 * converts that value between the communications object LCProfileExtensionVO and the ExtensionVO
 * interface, which it implements itself. fromLCVO and toLCVO map the same five fields in opposite
 * directions, pairing key, value and type with keyName, keyValue and keyType. Code outside this
 * package cannot construct it directly, because both constructors are package-private.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.api.vo.ExtensionVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCProfileExtensionVO;

public class Extension implements ExtensionVO {
	public String application;
	public String key;
	public String value;
	public String type;
	public String accountCode;

	Extension() {
		super();
	}

	/**
	 * Copies each field in turn. The String references are shared, but strings are immutable, so
	 * the copy still changes independently of obj.
	 */
	Extension(Extension obj) {
		application = obj.application;
		key = obj.key;
		value = obj.value;
		type = obj.type;
		accountCode = obj.accountCode;
	}

	public void fromLCVO(LCProfileExtensionVO extension) {
		application = extension.application;
		key = extension.keyName;
		value = extension.keyValue;
		type = extension.keyType;
		accountCode = extension.accountCode;
	}

	public void fromVO(ExtensionVO extension) {
		application = extension.getApplication();
		key = extension.getKey();
		value = extension.getValue();
		type = extension.getType();
		accountCode = extension.getAccountCode();
	}

	public String getAccountCode() {
		return accountCode;
	}

	public String getApplication() {
		return application;
	}

	public String getKey() {
		return key;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Builds a new object on each call, so later changes to this Extension do not reach an object
	 * already returned.
	 */
	public LCProfileExtensionVO toLCVO() {
		LCProfileExtensionVO extension = new LCProfileExtensionVO();
		extension.application = application;
		extension.keyName = key;
		extension.keyValue = value;
		extension.keyType = type;
		extension.accountCode = accountCode;
		return extension;
	}

	/**
	 * Returns this object itself, so a caller holding the VO sees any later setter calls.
	 */
	public ExtensionVO toVO() {
		return this;
	}

}
