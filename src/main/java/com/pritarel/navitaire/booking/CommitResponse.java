/*
 * Reads a commit reply. load looks up the BookingUpdateResponseData child of the given element and
 * passes it to that type's loadFrom. The result is kept in a public field that the getter and
 * setter also expose.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CommitResponse extends ServiceMessage  {
	
	public BookingUpdateResponseData _BookingUpdateResponseData;

	/**
	 * Returns null for a null element; otherwise it returns a fresh instance filled by load.
	 */
	public static CommitResponse loadFrom(Element docElm) {
        if(docElm == null) return null;
        CommitResponse obj = new CommitResponse();
        obj.load(docElm);
        return obj;
    }

	public BookingUpdateResponseData getBookingUpdateResponseData() {
		return _BookingUpdateResponseData;
	}

	@Override
	protected void load(Element docElm) {
		_BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(docElm, "BookingUpdateResponseData"));
	}

	public void setBookingUpdateResponseData(BookingUpdateResponseData bookingUpdateResponseData) {
		this._BookingUpdateResponseData = bookingUpdateResponseData;
	}

}
