/*
 * Parses the commit reply by taking the returned BookingQueue from a child of the first body
 * element. This type only reads XML; it has no serializing side.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CommitBookingQueueResponse {
	
	public BookingQueue bookingQueue;
	
	
	protected void load(Element node) {
		// When getElement yields null, BookingQueue.loadFrom turns it into a null field instead of
		// throwing.
		bookingQueue = BookingQueue.loadFrom(WSHelper.getElement(node, "BookingQueue"));
	}
	

	public static CommitBookingQueueResponse loadFrom(Element node) {
		if (node == null)
			return null;
		CommitBookingQueueResponse o = new CommitBookingQueueResponse();
		o.load(node);
		return o;
	}

}
