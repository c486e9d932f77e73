package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A checked bag of a boarding-pass leg. No caller reads its fields, so it keeps the element it was
 * read from and writes that element's children back unchanged.
 */
public class Bag extends WSObject {

	private Element mElement;

	public static Bag loadFrom(Element element) {
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		Bag obj = new Bag();
		obj.load(element);
		return obj;
	}

	public static Bag loadFromNS(Element element) {
		return loadFrom(element);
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
		Element element = helper.createElement("ns8:Bag");
		fillXML(helper, element);
		return element;
	}
}
