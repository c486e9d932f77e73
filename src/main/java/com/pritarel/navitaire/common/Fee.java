package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSRawObject;

import org.w3c.dom.Element;

/**
 * A fee of a travel-commerce order item. No caller reads its fields (WSRawObject).
 */
public class Fee extends WSRawObject {

	public static Fee loadFrom(Element element) {
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		Fee obj = new Fee();
		obj.load(element);
		return obj;
	}

	/**
	 * Identical to loadFrom, since the nil check already matches by local name.
	 */
	public static Fee loadFromNS(Element element) {
		return loadFrom(element);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// Written under the ns8 prefix, unlike the ns9 booking contracts.
		return toXMLElement(helper, "ns8:Fee");
	}
}
