/*
 * Carries a fee code, a currency code and a payment amount for a payment fee price lookup. The
 * constructor sets all three, and toXMLElement creates an ns9:paymentFeePriceReqData element that
 * fillXML fills with FeeCode, CurrencyCode and PaymentAmount in that order. No loadFrom exists, so
 * instances are only built in code.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class GetPaymentFeePriceRequest extends WSObject {

	private String mFeeCode;
	private String mCurrencyCode;
	private BigDecimal mPaymentAmount;

	public GetPaymentFeePriceRequest(String a_feeCode, String a_currencyCode, BigDecimal a_paymentAmount) {
		this.mFeeCode = a_feeCode;
		this.mCurrencyCode = a_currencyCode;
		this.mPaymentAmount = a_paymentAmount;
	}

	@Override
	public void fillXML(WSHelper a_oHelper, Element a_oRoot) {
		a_oHelper.addChild(a_oRoot, "ns9:FeeCode", this.mFeeCode, false);
		a_oHelper.addChild(a_oRoot, "ns9:CurrencyCode", this.mCurrencyCode, false);
		// Only the amount goes through String.valueOf, which uses BigDecimal.toString: 12.50 gives
		// "12.50", 1E+3 keeps its exponent form, and a null amount gives "null"; the two codes are
		// passed as they are.
		a_oHelper.addChild(a_oRoot, "ns9:PaymentAmount", String.valueOf(this.mPaymentAmount), false);
	}
	

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public String getFeeCode() {
		return mFeeCode;
	}

	public BigDecimal getPaymentAmount() {
		return mPaymentAmount;
	}


	public void setCurrencyCode(String mCurrencyCode) {
		this.mCurrencyCode = mCurrencyCode;
	}

	public void setFeeCode(String mFeeCode) {
		this.mFeeCode = mFeeCode;
	}

	public void setPaymentAmount(BigDecimal mPaymentAmount) {
		this.mPaymentAmount = mPaymentAmount;
	}

	@Override
	public Element toXMLElement(WSHelper a_oHelper, 
			Element a_oRoot) {
		Element oElement = a_oHelper.createElement("ns9:paymentFeePriceReqData");
		this.fillXML(a_oHelper, oElement);
		return oElement;
	}

}
