/*
 * Ties a seat group number and a passenger number to a nested PassengerFee, and converts that
 * triple between XML and object form. load reads the seat group, the fee and the passenger number
 * in the order that fillXML writes them. The fee is built by PassengerFee.loadFrom from its own
 * child element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SeatGroupPassengerFee extends WSObject{

	private Integer _SeatGroup;
	private PassengerFee _PassengerFee;
	private Integer _PassengerNumber;

	public static SeatGroupPassengerFee loadFrom(Element element)
	{
		if (element == null)
			return null;

		SeatGroupPassengerFee seatGroupPassengerFee = new SeatGroupPassengerFee();
		seatGroupPassengerFee.load(element);

		return seatGroupPassengerFee;
	}

	@Override
	public void fillXML(WSHelper wshelper, Element element)
	{
		wshelper.addChild(element, "ns9:SeatGroup", String.valueOf(_SeatGroup), false);

		// The fee is nested, so it is added as a child node only when present. The two integers
		// are always written through String.valueOf.
		if(_PassengerFee != null)
			wshelper.addChildNode(element, "ns9:PassengerFee", null, _PassengerFee);
		wshelper.addChild(element, "ns9:PassengerNumber", String.valueOf(_PassengerNumber), false);
	}

	public PassengerFee getPassengerFee() {
		return _PassengerFee;
	}

	public Integer getPassengerNumber() {
		return _PassengerNumber;
	}

	public Integer getSeatGroup() {
		return _SeatGroup;
	}

	protected void load(Element element)
	{
		setSeatGroup(WSHelper.getInteger(element, "SeatGroup", false));
		setPassengerFee(PassengerFee.loadFrom(WSHelper.getElement(element, "PassengerFee")));
		setPassengerNumber(WSHelper.getInteger(element, "PassengerNumber", false));
	}

	public void setPassengerFee(PassengerFee _PassengerFee) {
		this._PassengerFee = _PassengerFee;
	}

	public void setPassengerNumber(Integer _PassengerNumber) {
		this._PassengerNumber = _PassengerNumber;
	}

	public void setSeatGroup(Integer _SeatGroup) {
		this._SeatGroup = _SeatGroup;
	}

	public Element toXMLElement(WSHelper wshelper, Element element)
	{
		// The element argument is not used; the fee element is created new, filled and returned.
		Element element1 = wshelper.createElement("ns9:SeatGroupPassengerFee");
		fillXML(wshelper, element1);
		return element1;
	}

}
