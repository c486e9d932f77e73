package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSRawObject;

import org.w3c.dom.Element;

/**
 * A leg on which an available SSR can be sold (an entry of AvailablePaxSSR's SSRLegList). No
 * caller reads its fields (WSRawObject).
 */
public class SSRLeg extends WSRawObject {

	public static SSRLeg loadFrom(Element element) {
		// An element marked xsi:nil gives null just as a missing one does.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		SSRLeg obj = new SSRLeg();
		obj.load(element);
		return obj;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// Written under the ns9 prefix, like the other booking contracts.
		return toXMLElement(helper, "ns9:SSRLeg");
	}
}
