/*
 * Parses the reply to a contacts update. It extends ServiceMessage, and its load reads only the
 * BookingUpdateResponseData child, storing it through the setter.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class UpdateContactsResponse extends ServiceMessage {
	private BookingUpdateResponseData bookingUpdateResponseData;

	public static UpdateContactsResponse loadFrom(Element xml) {
		// A null element gives null.
		if (xml == null) {
			return null;
		}
		UpdateContactsResponse result = new UpdateContactsResponse();
		result.load(xml);
		return result;
	}

	public BookingUpdateResponseData getBookingUpdateResponseData() {
		return bookingUpdateResponseData;
	}

	@Override
	protected void load(Element el) {
		setBookingUpdateResponseData(BookingUpdateResponseData
				.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData")));
	}

	public void setBookingUpdateResponseData(
			BookingUpdateResponseData bookingUpdateResponseData) {
		this.bookingUpdateResponseData = bookingUpdateResponseData;
	}

}
