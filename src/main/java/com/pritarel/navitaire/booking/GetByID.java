package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Booking lookup by booking id, optionally in the archive.
 */
public class GetByID extends WSObject {
	private Long _BookingID;
	private boolean _RetrieveFromArchive;

	public static GetByID loadFrom(Element element) {
		if (element == null)
			return null;
		GetByID by = new GetByID();
		by.load(element);
		return by;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// String.valueOf writes a null booking id as the text "null" rather than leaving the child
		// out.
		helper.addChild(element, "ns9:BookingID", String.valueOf(_BookingID), false);
		// Always written, as "true" or "false".
		helper.addChild(element, "ns9:RetrieveFromArchive", String.valueOf(_RetrieveFromArchive), false);
	}

	@Override
	protected void load(Element element) {
		// Blank text reads as null. Non-numeric text throws NumberFormatException.
		setBookingID(WSHelper.getLong(element, "BookingID", false));
		Boolean archive = WSHelper.getBoolean(element, "RetrieveFromArchive", false);
		// A missing, nil or blank RetrieveFromArchive reads as false.
		setRetrieveFromArchive(archive != null && archive);
	}

	public void setBookingID(Long bookingID) {
		_BookingID = bookingID;
	}

	public void setRetrieveFromArchive(boolean retrieveFromArchive) {
		_RetrieveFromArchive = retrieveFromArchive;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element element = helper.createElement("ns9:GetByID");
		fillXML(helper, element);
		return element;
	}
}
