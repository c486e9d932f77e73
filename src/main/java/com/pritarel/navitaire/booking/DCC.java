package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The dynamic currency conversion offer of a payment. No caller reads its fields, so it keeps the
 * element it was read from and writes that element's children back unchanged.
 */
public class DCC extends WSObject {

	private Element mElement;

	public static DCC loadFrom(Element element) {
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		DCC obj = new DCC();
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
		Element element = helper.createElement("ns9:DCC");
		fillXML(helper, element);
		return element;
	}
}
