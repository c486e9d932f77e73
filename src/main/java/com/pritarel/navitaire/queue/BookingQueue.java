/*
 * Maps one queue entry between public Java fields and an XML element whose children carry the n15
 * prefix. On the way out, toXMLElement creates the n15:BookingQueue wrapper and fillXML appends
 * one child per field in a fixed order. On the way in, loadFrom builds an instance and load reads
 * each child back by its unprefixed local name. The fields are public and mutable, so callers set
 * them before serializing and read them after parsing.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingQueue extends WSObject {
	
	/**
	 * Boxed types let each field hold null. fillXML passes a null through String.valueOf, which
	 * yields the four-letter text null rather than skipping the child.
	 */
	public Long bookingID, passengerID;
	public String queueCode, notes, callStatus;
	/**
	 * These two dates are written with wsh.stringValueOf rather than String.valueOf, so their text
	 * format is whatever WSHelper produces, not Date.toString.
	 */
	public Date callStatusReset, priorityDate;
	public String domainCode, queueEventType;
	public Long watchListID;
	public String recordLocator,queueRestriction, password;
	public Long bookingQueueID;
	public String segmentKey;
	public Integer processState, processStatus;
	public String subQueueCode;
	
	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
		// Children are appended in the order of these lines, and that becomes their order inside
		// the element. Moving or adding a line changes the element sequence that is sent.
		wsh.addChild(wsnode, "n15:BookingID", String.valueOf(bookingID), false);
		wsh.addChild(wsnode, "n15:PassengerID", String.valueOf(passengerID), false);
		wsh.addChild(wsnode, "n15:QueueCode", String.valueOf(queueCode), false);
		wsh.addChild(wsnode, "n15:Notes", String.valueOf(notes), false);
		wsh.addChild(wsnode, "n15:CallStatus", String.valueOf(callStatus), false);
		wsh.addChild(wsnode, "n15:CallStatusReset", wsh.stringValueOf(callStatusReset), false);
		wsh.addChild(wsnode, "n15:PriorityDate", wsh.stringValueOf(priorityDate), false);
		wsh.addChild(wsnode, "n15:DomainCode", String.valueOf(domainCode), false);
		wsh.addChild(wsnode, "n15:QueueEventType", String.valueOf(queueEventType), false);
		wsh.addChild(wsnode, "n15:WatchListID", String.valueOf(watchListID), false);
		wsh.addChild(wsnode, "n15:RecordLocator", String.valueOf(recordLocator), false);
		wsh.addChild(wsnode, "n15:QueueRestriction", String.valueOf(queueRestriction), false);
		wsh.addChild(wsnode, "n15:Password", String.valueOf(password), false);
		wsh.addChild(wsnode, "n15:BookingQueueID", String.valueOf(bookingQueueID), false);
		wsh.addChild(wsnode, "n15:SegmentKey", String.valueOf(segmentKey), false);
		wsh.addChild(wsnode, "n15:ProcessState", String.valueOf(processState), false);
		wsh.addChild(wsnode, "n15:ProcessStatus", String.valueOf(processStatus), false);
		wsh.addChild(wsnode, "n15:SubQueueCode", String.valueOf(subQueueCode), false);
	}

	/**
	 * Uses the same names as fillXML without the n15 prefix. Every field is overwritten, including
	 * with whatever the getter returns for a missing child.
	 */
	protected void load(Element node) {		
		bookingID = WSHelper.getLong(node, "BookingID", false);
		passengerID = WSHelper.getLong(node, "PassengerID", false);
		queueCode = WSHelper.getString(node, "QueueCode", false);
		notes = WSHelper.getString(node, "Notes", false);
		callStatus = WSHelper.getString(node, "CallStatus", false);
		callStatusReset = WSHelper.getDate(node, "CallStatusReset", false);
		priorityDate = WSHelper.getDate(node, "PriorityDate", false);
		domainCode = WSHelper.getString(node, "DomainCode", false);
		queueEventType = WSHelper.getString(node, "QueueEventType", false);
		watchListID = WSHelper.getLong(node, "WatchListID", false);
		recordLocator = WSHelper.getString(node, "RecordLocator", false);
		queueRestriction = WSHelper.getString(node, "QueueRestriction", false);
		password = WSHelper.getString(node, "Password", false);
		bookingQueueID = WSHelper.getLong(node, "BookingQueueID", false);
		segmentKey = WSHelper.getString(node, "SegmentKey", false);
		processState = WSHelper.getInteger(node, "ProcessState", false);
		processStatus = WSHelper.getInteger(node, "ProcessStatus", false);
		subQueueCode = WSHelper.getString(node, "SubQueueCode", false);
	}

	/**
	 * A null node gives null, so an optional child lookup can be passed straight in, as
	 * CommitBookingQueueResponse does.
	 */
	public static BookingQueue loadFrom(Element node) {
		if (node == null)
			return null;
		BookingQueue o = new BookingQueue();
		o.load(node);
		return o;
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		// The new element is not appended to wsnode here. The caller places it, for example
		// through addChildNode in CommitBookingQueueRequest.
		Element obj = wsh.createElement("n15:BookingQueue");
		fillXML(wsh, obj);
		return obj;
	}	

}
