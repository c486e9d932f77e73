/*
 * Parses the reply to a cancel call: loadFrom builds an instance, and load reads its
 * BookingUpdateResponseData child, which carries the success, warning, error and service
 * information parts.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CancelResponse extends ServiceMessage {
	private BookingUpdateResponseData _BookingUpdateResponseData;

	public static CancelResponse loadFrom(final Element elem) {
		final CancelResponse res;

		if (elem == null) {
			res = null;
		} else {
			res = new CancelResponse();
			res.load(elem);
		}

		return res;
	}

    public BookingUpdateResponseData getBookingUpdateResponseData() {
		return _BookingUpdateResponseData;
	}

	@Override
	protected void load(final Element elem) {
		// If the element lookup yields null, BookingUpdateResponseData.loadFrom returns null, so
		// the field stays null and callers must check it.
		_BookingUpdateResponseData = BookingUpdateResponseData
				.loadFrom(WSHelper.getElement(elem, "BookingUpdateResponseData"));
	}

	public void setBookingUpdateResponseData(
			final BookingUpdateResponseData _BookingUpdateResponseData) {
		this._BookingUpdateResponseData = _BookingUpdateResponseData;
	}
}
