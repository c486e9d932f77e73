/*
 * Turns a reply element into an UpdatePassengersResponse by reading its BookingUpdateResponseData
 * child. The static loadFrom creates the instance and calls load, and it returns null when the
 * element itself is null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class UpdatePassengersResponse extends ServiceMessage{
	
	private BookingUpdateResponseData bookingUpdateResponseData;
	
	public BookingUpdateResponseData getBookingUpdateResponseData() {
		return bookingUpdateResponseData;
	}
	
	public void setBookingUpdateResponseData(BookingUpdateResponseData updatePassengersResponse) {
		this.bookingUpdateResponseData = updatePassengersResponse;
	}
	
	public static UpdatePassengersResponse loadFrom(Element element) {
		if (element == null)
			return null;
		UpdatePassengersResponse response = new UpdatePassengersResponse();
		response.load(element);
		return response;
	}
	
	@Override
	protected void load(Element data) {
		// Whatever BookingUpdateResponseData.loadFrom returns for the looked-up child, including
		// null, is stored as is.
		bookingUpdateResponseData =  BookingUpdateResponseData.loadFrom(WSHelper.getElement(data, "BookingUpdateResponseData"));
	}

}
