/*
 * Carries one fee request: passenger number, fee number, net amount and currency. loadFrom reads
 * it from an element, and toXMLElement writes it as an ns9:FeeRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class FeeRequest extends WSObject
{
	private BigDecimal mNetAmount;
	private Integer mFeeNumber;
	private Integer mPassengerNumber;
	private String mCurrencyCode;

	public static FeeRequest loadFrom(Element element)
	{
		if (element == null)
			return null;

		FeeRequest object = new FeeRequest();
		object.load(element);
		return object;
	}

	@Override
	public void fillXML(WSHelper doc, Element element)
	{
		// Children are written as PassengerNumber, FeeNumber, NetAmount, CurrencyCode, which
		// differs from the field order above; no superclass fields are written.
		doc.addChild(element, "ns9:PassengerNumber", String.valueOf(mPassengerNumber), false);
		doc.addChild(element, "ns9:FeeNumber", String.valueOf(mFeeNumber), false);
		// NetAmount is the only optional child: a null amount leaves the element out.
		if(mNetAmount != null)
			doc.addChild(element, "ns9:NetAmount", String.valueOf(mNetAmount), false);
		doc.addChild(element, "ns9:CurrencyCode", String.valueOf(mCurrencyCode), false);
	}

	public BigDecimal getNetAmount()
	{
		return mNetAmount;
	}
	
	public Integer getFeeNumber()
	{
		return mFeeNumber;
	}

	public Integer getPassengerNumber()
	{
		return mPassengerNumber;
	}

	public String getCurrencyCode()
	{
		return mCurrencyCode;
	}

	protected void load(Element element)
	{
		// Values go through the setters, so any logic added there also runs when loading.
		setPassengerNumber(WSHelper.getInteger(element, "PassengerNumber", false));
		setFeeNumber(WSHelper.getInteger(element, "FeeNumber", false));
		setNetAmount(WSHelper.getBigDecimal(element, "NetAmount", false));
		setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
	}

	public void setCurrencyCode(String pCurrencyCode)
	{
		mCurrencyCode = pCurrencyCode;
	}

	public void setFeeNumber(Integer pFeeNumber)
	{
		mFeeNumber = pFeeNumber;
	}

	public void setNetAmount(BigDecimal pNetAmount)
	{
		mNetAmount = pNetAmount;
	}

	public void setPassengerNumber(Integer pPassengerNumber)
	{
		mPassengerNumber = pPassengerNumber;
	}

	@Override
	public Element toXMLElement(WSHelper doc, Element element)
	{
		// The element argument is ignored; the new element is built and filled on its own.
		Element object = doc.createElement("ns9:FeeRequest");
		fillXML(doc, object);
		return object;
	}
}
