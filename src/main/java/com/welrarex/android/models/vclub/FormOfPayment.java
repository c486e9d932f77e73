/*
 * Plain field holder for one payment account: method code and type, account number and name,
 * numeric account id and expiry.
 */
package com.welrarex.android.models.vclub;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FormOfPayment {
	/**
	 * Jackson maps the key "default", a Java keyword, onto this field.
	 */
	@JsonProperty("default")
	public boolean defaultAccount;
	public int fopID;
	public String paymentMethodCode;
	public String paymentMethodType;
	public String accountNumber;
	public String accountName;
	public Long accountNumberID;
	public String expirationDate;
}
