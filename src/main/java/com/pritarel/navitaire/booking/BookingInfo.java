/*
 * Holds a booking's status, date, owning carrier, channel type and paid status on top of
 * StateMessage, and maps them to and from XML. load assigns the five fields directly from the
 * element's children after StateMessage's part. fillXML writes them back after StateMessage's
 * children. Unlike the other classes here, toXMLElement creates no element of its own and defers
 * to StateMessage.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingInfo extends StateMessage {

	private Date	mBookingDate;
	private String	mBookingStatus;
	private String	mChannelType;
	private String	mOwningCarrierCode;
	private String	mPaidStatus;

	public static BookingInfo loadFrom(Element el) {
		if (el == null) return null;
		BookingInfo m = new BookingInfo();
		m.load(el);
		return m;
	}

	public void fillXML(WSHelper wsh, Element de) {
		super.fillXML(wsh, de);
		// String fields are passed as they are, so a null field reaches addChild as null rather
		// than as the text null. Only BookingDate goes through addChildOrEmpty, the rest through
		// addChild.
		wsh.addChild(de, "ns9:BookingStatus", mBookingStatus, false);
		wsh.addChildOrEmpty(de, "ns9:BookingDate", wsh.stringValueOf(mBookingDate), false);
		wsh.addChild(de, "ns9:OwningCarrierCode", mOwningCarrierCode, false);
		wsh.addChild(de, "ns9:ChannelType", mChannelType, false);
		wsh.addChild(de, "ns9:PaidStatus", mPaidStatus, false);
	}

	public Date getBookingDate() {
		return mBookingDate;
	}

	public String getBookingStatus() {
		return mBookingStatus;
	}

	public String getChannelType() {
		return mChannelType;
	}

	public String getOwningCarrierCode() {
		return mOwningCarrierCode;
	}

	public String getPaidStatus() {
		return mPaidStatus;
	}

	protected void load(Element el) {
		super.load(el);
		mBookingStatus = WSHelper.getString(el, "BookingStatus", false);
		mBookingDate = WSHelper.getDate(el, "BookingDate", false);
		mOwningCarrierCode = WSHelper.getString(el, "OwningCarrierCode", false);
		mChannelType = WSHelper.getString(el, "ChannelType", false);
		mPaidStatus = WSHelper.getString(el, "PaidStatus", false);
	}

	public void setBookingDate(Date bookingDate) {
		mBookingDate = bookingDate;
	}

	public void setBookingStatus(String bookingStatus) {
		mBookingStatus = bookingStatus;
	}

	public void setChannelType(String channelType) {
		mChannelType = channelType;
	}

	public void setPaidStatus(String aPaidStatus) {
		mPaidStatus = aPaidStatus;
	}

	/**
	 * Delegates entirely to StateMessage's version; this class sets no ns9:BookingInfo element
	 * name.
	 */
	public Element toXMLElement(WSHelper wsh, Element ie) {
		return super.toXMLElement(wsh, ie);
	}

}
