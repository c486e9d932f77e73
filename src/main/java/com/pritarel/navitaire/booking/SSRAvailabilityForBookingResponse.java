/*
 * Reads a service response that lists SSRSegment entries. loadFrom makes an instance, and load
 * lets ServiceMessage read its part before appending one SSRSegment for each child of
 * SSRSegmentList, in document order. No XML writer is defined here.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRAvailabilityForBookingResponse extends ServiceMessage {

	/**
	 * Starts empty, so a response with no SSRSegmentList gives an empty list rather than null.
	 */
	private List<SSRSegment> mSSRSegmentList = new ArrayList<SSRSegment>();

	public static SSRAvailabilityForBookingResponse loadFrom(Element el) {
		if (el == null) return null;

		SSRAvailabilityForBookingResponse ret = new SSRAvailabilityForBookingResponse();
		ret.load(el);
		return ret;
	}

	public List<SSRSegment> getSSRSegmentList() {
		return mSSRSegmentList;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.ServiceMessage#load(org.w3c.dom.Element)
	 */
	@Override
	protected void load(Element el) {
        // The base fields are read first, then the segment list.
        super.load(el);
        
        NodeList nl1 = WSHelper.getElementChildren(el, "SSRSegmentList");
        if (nl1 != null) {
        	for(int i = 0; i < nl1.getLength(); i++) {
        		Element xel = (Element)nl1.item(i);
        		this.mSSRSegmentList.add(SSRSegment.loadFrom(xel));
        	}
        }
    }

	public void setSSRSegmentList(List<SSRSegment> value) {
		mSSRSegmentList = value;
	}

}
