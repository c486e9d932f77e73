/*
 * Adds one Date, HoldDateTime, to StateMessage and converts it to and from ns9 XML. load reads
 * StateMessage's part and then the HoldDateTime child as a Date. toXMLElement creates an
 * ns9:BookingHold element, and fillXML writes StateMessage's children followed by HoldDateTime,
 * turned into text by WSHelper.stringValueOf.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingHold extends StateMessage {

	private Date _HoldDateTime;

	public static BookingHold loadFrom(Element el) {
		if (el == null) return null;
		BookingHold m = new BookingHold();
		m.load(el);
		return m;
	}

	public void fillXML(WSHelper wsh, Element de) {
		super.fillXML(wsh, de);
		wsh.addChild(de, "ns9:HoldDateTime", wsh.stringValueOf(_HoldDateTime), false);
	}

	public Date getHoldDateTime() {
		return _HoldDateTime;
	}

	protected void load(Element el) {
		super.load(el);
		setHoldDateTime(WSHelper.getDate(el, "HoldDateTime", false));
	}

	public void setHoldDateTime(Date holdDateTime) {
		_HoldDateTime = holdDateTime;
	}

	public Element toXMLElement(WSHelper wsh, Element ie) {
		Element e = wsh.createElement("ns9:BookingHold");
		fillXML(wsh, e);
		return e;
	}

}
