/*
 * Holds the answer to a seat availability query. On top of what ServiceMessage carries, it keeps
 * lists of equipment info, seat group passenger fees and legs. load lets the parent read its part
 * first, then fills each list from the children of the matching wrapper element using that type's
 * loadFrom. fillXML likewise writes the parent's content before the three arrays, in the same
 * order that load reads them.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeatAvailabilityResponse extends ServiceMessage {

	private List<EquipmentInfo> _EquipmentInfos = new ArrayList<EquipmentInfo>();
	private List<SeatGroupPassengerFee> _SeatGroupPassengerFees = new ArrayList<SeatGroupPassengerFee>();
	/**
	 * All three lists start empty so that load can append to them; load adds to any existing
	 * entries and never clears them.
	 */
	private List<SeatAvailabilityLeg> _Legs = new ArrayList<SeatAvailabilityLeg>();

	public static SeatAvailabilityResponse loadFrom(Element element)
	{
		if (element == null)
			return null;

		SeatAvailabilityResponse seatAvailabilityResponse = new SeatAvailabilityResponse();
		seatAvailabilityResponse.load(element);

		return seatAvailabilityResponse;
	}

	@Override
	public void fillXML(WSHelper wshelper, Element element)
	{
		// The parent's content comes first in the output, ahead of the lists added here.
		super.fillXML(wshelper, element);
		if(_EquipmentInfos != null)
			wshelper.addChildArray(element, "ns9:EquipmentInfos", _EquipmentInfos);

		if(_SeatGroupPassengerFees != null)
			wshelper.addChildArray(element, "ns9:SeatGroupPassengerFees", _SeatGroupPassengerFees);

		if(_Legs != null)
			wshelper.addChildArray(element, "ns9:Legs", _Legs);
	}

	public List<EquipmentInfo> getEquipmentInfos() {
		return _EquipmentInfos;
	}

	public List<SeatAvailabilityLeg> getLegs() {
		return _Legs;
	}

	public List<SeatGroupPassengerFee> getSeatGroupPassengerFees() {
		return _SeatGroupPassengerFees;
	}

	protected void load(Element element)
	{
		super.load(element);

		NodeList nodelist = WSHelper.getElementChildren(element, "EquipmentInfos");
		// One index and one element variable serve all three loops, and each loop resets i to 0
		// before using it.
		int i;
		Element element1;
		if(nodelist != null)
			for(i = 0; i < nodelist.getLength(); i++)
			{
				element1 = (Element)nodelist.item(i);
				_EquipmentInfos.add(EquipmentInfo.loadFrom(element1));
			}

		nodelist = WSHelper.getElementChildren(element, "SeatGroupPassengerFees");
		if(nodelist != null)
			for(i = 0; i < nodelist.getLength(); i++)
			{
				element1 = (Element)nodelist.item(i);
				_SeatGroupPassengerFees.add(SeatGroupPassengerFee.loadFrom(element1));
			}

		nodelist = WSHelper.getElementChildren(element, "Legs");
		if(nodelist != null)
			for(i = 0; i < nodelist.getLength(); i++)
			{
				element1 = (Element)nodelist.item(i);
				_Legs.add(SeatAvailabilityLeg.loadFrom(element1));
			}
	}

	public void setEquipmentInfos(List<EquipmentInfo> _EquipmentInfos) {
		this._EquipmentInfos = _EquipmentInfos;
	}

	public void setLegs(List<SeatAvailabilityLeg> _Legs) {
		this._Legs = _Legs;
	}

	public void setSeatGroupPassengerFees(
			List<SeatGroupPassengerFee> _SeatGroupPassengerFees) {
		this._SeatGroupPassengerFees = _SeatGroupPassengerFees;
	}

	public Element toXMLElement(WSHelper wshelper, Element element)
	{
		// The element argument is not used; a new response element is created, filled and
		// returned.
		Element element1 = wshelper.createElement("ns9:SeatAvailabilityResponse");
		fillXML(wshelper, element1);
		return element1;
	}


}
