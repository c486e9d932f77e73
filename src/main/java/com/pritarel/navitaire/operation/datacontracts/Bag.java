package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSRawObject;

import org.w3c.dom.Element;

/**
 * A checked bag of a boarding-pass leg. No caller reads its fields, so it keeps the element it was
 * read from and writes that element's children back unchanged.
 */
public class Bag extends WSRawObject {

	public static Bag loadFrom(Element element) {
		// An element marked xsi:nil gives null just as a missing one does.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		Bag obj = new Bag();
		obj.load(element);
		return obj;
	}

	public static Bag loadFromNS(Element element) {
		// Identical to loadFrom.
		return loadFrom(element);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// Written under the ns8 prefix.
		return toXMLElement(helper, "ns8:Bag");
	}
}
