package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

/**
 * Class representing a response to a Sell service request.
 */
public class SellResponse extends ServiceMessage {
	private BookingUpdateResponseData _BookingUpdateResponseData;

	public BookingUpdateResponseData getBookingUpdateResponseData() {
		return this._BookingUpdateResponseData;
	}

	/**
	 * Load data into object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return The new SellResponse object with the data from the given XML
	 *         DOMElement.
	 */
	public static SellResponse loadFrom(Element el) {
		// Null input gives a null response, not an empty one.
		if (el == null) {
			return null;
		}
		
		SellResponse obj = new SellResponse();
		obj.load(el);
		return obj;
	}

	/**
	 * Load data into object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 */
	@Override
	protected void load(Element el) {
		// Only this element is read, and super.load is not called, so ServiceMessage's own fields
		// are not filled from the XML.
		_BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));
	}

	public void setBookingUpdateResponseData(BookingUpdateResponseData value) {
		_BookingUpdateResponseData = value;
	}
}
