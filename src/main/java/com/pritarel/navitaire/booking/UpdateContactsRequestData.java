/*
 * Payload of a contacts update that holds the booking contacts. It is written to XML only, as an
 * ns9 array under an ns9:updateContactsRequestData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class UpdateContactsRequestData extends WSObject {
	private List<BookingContact> bookingContactList;

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// A null contact list adds no BookingContactList child, so the element is sent empty.
		if (bookingContactList != null) {
			helper.addChildArray(el, "ns9:BookingContactList",
					bookingContactList);
		}
	}

	public List<BookingContact> getBookingContactList() {
		// Returns the stored list itself, so later changes by the caller show up when it is
		// written.
		return bookingContactList;
	}

	public void setBookingContactList(List<BookingContact> bookingContactList) {
		this.bookingContactList = bookingContactList;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		Element el = helper.createElement("ns9:updateContactsRequestData");
		fillXML(helper, el);
		return el;
	}
}
