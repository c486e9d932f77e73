package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSRawObject;

import org.w3c.dom.Element;

/**
 * The dynamic currency conversion offer of a payment. No caller reads its fields, so it keeps the
 * element it was read from and writes that element's children back unchanged.
 */
public class DCC extends WSRawObject {

	public static DCC loadFrom(Element element) {
		// An element marked xsi:nil gives null just as a missing one does, so callers must expect
		// no DCC.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		DCC obj = new DCC();
		obj.load(element);
		return obj;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// Written under the ns9 prefix, like the other booking contracts.
		return toXMLElement(helper, "ns9:DCC");
	}
}
