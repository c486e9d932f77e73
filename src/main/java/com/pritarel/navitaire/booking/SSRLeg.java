package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A leg on which an available SSR can be sold (an entry of AvailablePaxSSR's SSRLegList). No
 * caller reads its fields, so it keeps the element it was read from and writes that element's
 * children back unchanged.
 */
public class SSRLeg extends WSObject {

	private Element mElement;

	public static SSRLeg loadFrom(Element element) {
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		SSRLeg obj = new SSRLeg();
		obj.load(element);
		return obj;
	}

	@Override
	protected void load(Element element) {
		mElement = element;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		if (mElement == null)
			return;
		for (Node child = mElement.getFirstChild(); child != null; child = child.getNextSibling())
			element.appendChild(helper.document.importNode(child, true));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element element = helper.createElement("ns9:SSRLeg");
		fillXML(helper, element);
		return element;
	}
}
