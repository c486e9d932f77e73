/*
 * Holds a date value together with a UseStatus string, and converts them to and from a DOM
 * element. The static loaders return null for a null or nil-flagged element; otherwise they fill
 * the fields through load or loadNS. fillXML writes Data followed by UseStatus.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class RequestedFieldOfdateTime extends WSObject {
	/**
	 * May be null after loading. Participant then omits its BirthDate child even if useStatus is
	 * set.
	 */
	public Date data;

	public String useStatus;

	public static RequestedFieldOfdateTime loadFrom(Element el) {
		if (el == null) return null;
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;
		RequestedFieldOfdateTime data = new RequestedFieldOfdateTime();
		data.load(el);
		return data;
	}

	public static RequestedFieldOfdateTime loadFromNS(Element el) {
		if (el == null) return null;
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;
		RequestedFieldOfdateTime data = new RequestedFieldOfdateTime();
		data.loadNS(el);
		return data;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// The date text comes from helper.stringValueOf, the same route the other date fields in
		// this package use.
		helper.addChild(el, "ns8:Data", helper.stringValueOf(data), false);
		helper.addChild(el, "ns8:UseStatus", String.valueOf(useStatus), false);
	}

	protected void load(Element el) {
		data = WSHelper.getDate(el, "Data", false);
		useStatus = WSHelper.getString(el, "UseStatus", false);
	}

	protected void loadNS(Element el) {
		data = WSHelper.getDateNS(el, "Data", false);
		useStatus = WSHelper.getStringNS(el, "UseStatus", false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element el) {
		// Unlike the other types here, this fills and returns the element it is given instead of
		// creating a new one, so el must refer to an existing element.
		fillXML(helper, el);
		return el;
	}
}
