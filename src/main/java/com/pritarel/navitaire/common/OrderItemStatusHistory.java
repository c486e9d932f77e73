/*
 * Converts one order item status history record between a DOM element and six public fields.
 * loadFrom and loadFromNS return null for a missing or nil-flagged element; otherwise they build
 * an instance and fill it through load or loadNS. Those two differ only in using WSHelper's plain
 * or namespace-aware getters. toXMLElement creates a fresh ns8:OrderItemStatusHistory element and
 * hands it to fillXML, which appends one child per field.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class OrderItemStatusHistory extends WSObject {
	public Date dateCreated;

	/**
	 * fillXML unboxes this with the conditional operator, so it must be set before the object is
	 * serialised.
	 */
	public Boolean hasError;

	public Integer historySequence;

	public String noteText;

	public String orderStatusCode;

	public String previousOrderStatusCode;

	public static OrderItemStatusHistory loadFrom(Element el) {
		if (el == null) return null;
		// An element flagged nil yields null, not an instance whose fields are all empty.
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;
		OrderItemStatusHistory data = new OrderItemStatusHistory();
		data.load(el);
		return data;
	}

	public static OrderItemStatusHistory loadFromNS(Element el) {
		if (el == null) return null;
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;
		OrderItemStatusHistory data = new OrderItemStatusHistory();
		data.loadNS(el);
		return data;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// Children are appended in a fixed order, and load and loadNS read them back in that same
		// sequence. Moving a line here changes the element order in the output.
		helper.addChild(el, "ns8:HistorySequence", String.valueOf(historySequence), false);
		helper.addChild(el, "ns8:OrderStatusCode", String.valueOf(orderStatusCode), false);
		helper.addChild(el, "ns8:NoteText", String.valueOf(noteText), false);
		// The date goes through helper.stringValueOf rather than String.valueOf, so its text form
		// is whatever that helper produces.
		helper.addChild(el, "ns8:DateCreated", helper.stringValueOf(dateCreated), false);
		helper.addChild(el, "ns8:HasError", hasError ? "true" : "false", false);
		helper.addChild(el, "ns8:PreviousOrderStatusCode", String.valueOf(previousOrderStatusCode), false);
	}

	protected void load(Element el) {
		historySequence = WSHelper.getInteger(el, "HistorySequence", false);
		orderStatusCode = WSHelper.getString(el, "OrderStatusCode", false);
		noteText = WSHelper.getString(el, "NoteText", false);
		dateCreated = WSHelper.getDate(el, "DateCreated", false);
		hasError = WSHelper.getBoolean(el, "HasError", false);
		previousOrderStatusCode = WSHelper.getString(el, "PreviousOrderStatusCode", false);
	}

	protected void loadNS(Element el) {
		historySequence = WSHelper.getIntegerNS(el, "HistorySequence", false);
		orderStatusCode = WSHelper.getStringNS(el, "OrderStatusCode", false);
		noteText = WSHelper.getStringNS(el, "NoteText", false);
		dateCreated = WSHelper.getDateNS(el, "DateCreated", false);
		hasError = WSHelper.getBooleanNS(el, "HasError", false);
		previousOrderStatusCode = WSHelper.getStringNS(el, "PreviousOrderStatusCode", false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element el) {
		// The el argument is ignored, and a new element is created on every call.
		el = helper.createElement("ns8:OrderItemStatusHistory");
		fillXML(helper, el);
		return el;
	}
}
