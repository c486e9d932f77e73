/*
 * Wraps one BookingQueue as the body of a commit call: an n29 request element with the queue
 * nested inside as n15:BookingQueue. QueueManager.commitBookingQueue serializes it into sr.method.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CommitBookingQueueRequest extends WSObject {
	
	public BookingQueue bookingQueue;	

	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
		// A null bookingQueue yields an empty request element rather than an exception.
		if (bookingQueue != null)
			wsh.addChildNode(wsnode, "n15:BookingQueue", null, bookingQueue);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		Element obj = wsh.createElement("n29:CommitBookingQueueRequest");
		fillXML(wsh, obj);
		return obj;
	}	

}
