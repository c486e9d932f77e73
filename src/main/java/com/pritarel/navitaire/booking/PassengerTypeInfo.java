/*
 * Pairs a passenger type code with a date of birth and converts the two to and from an
 * ns9:PassengerTypeInfo DOM element, reading and writing the StateMessage part first.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PassengerTypeInfo extends StateMessage{
	private Date _DOB;
	private String _PaxType;

	public static PassengerTypeInfo loadFrom(Element element) {
		if (element == null)
			return null;
		else 
		{
			PassengerTypeInfo t = new PassengerTypeInfo();
			t.load(element);
			return t;
		}
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		super.fillXML(helper, element);
		// The date is formatted by helper.stringValueOf, while the type code goes through
		// String.valueOf.
		helper.addChild(element, "ns9:DOB", helper.stringValueOf(_DOB), false);
		helper.addChild(element, "ns9:PaxType", String.valueOf(_PaxType), false);
	}

	public Date getDOB() {
		return _DOB;
	}

	public String getPaxType() {
		return _PaxType;
	}

	@Override
	protected void load(Element element) {
		super.load(element);
		setDOB(WSHelper.getDate(element, "DOB", false));
		setPaxType(WSHelper.getString(element, "PaxType", false));
	}

	public void setDOB(Date pDOB) {
		_DOB = pDOB;
	}

	public void setPaxType(String pPaxType) {
		_PaxType = pPaxType;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// The argument is not used; a new element is created and filled.
		Element messageElement = helper.createElement("ns9:PassengerTypeInfo");
		fillXML(helper, messageElement);
		return messageElement;
	}
}
