/*
 * Wraps one duration, kept as a whole number of minutes, and maps it to and from an ns9:Time
 * element that has a single TotalMinutes child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Time extends WSObject {

	/**
	 * Boxed, so it can hold null. fillXML then writes the text null; a value of 90 is written as
	 * 90.
	 */
	private Integer _TotalMinutes;

	@SuppressWarnings("unchecked")
	public static Time loadFrom(Element xml) {
		if (xml == null) {
			return null;
		}
		Time result = new Time();
		result.load(xml);
		return result;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		helper.addChild(el, "ns9:TotalMinutes",
				String.valueOf(_TotalMinutes), false);
	}

	public Integer getTotalMinutes() {
		return _TotalMinutes;
	}

	protected void load(Element el) {
		// Read through the setter with getInteger, so the XML text must parse as an integer.
		setTotalMinutes(WSHelper.getInteger(el, "TotalMinutes", false));
	}

	public void setTotalMinutes(Integer totalMinutes) {
		_TotalMinutes = totalMinutes;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		Element el = helper.createElement("ns9:Time");
		fillXML(helper, el);
		return el;
	}

}
