package com.pritarel.navitaire.soapclient;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the data contracts whose fields no caller reads: it keeps the element it was read from
 * and writes that element's children back unchanged.
 */
public abstract class WSRawObject extends WSObject {

	/**
	 * This stays null until load runs. Until then fillXML writes nothing.
	 */
	private Element mElement;

	@Override
	protected void load(Element element) {
		mElement = element;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		if (mElement == null)
			return;
		// Each child is deep-imported into helper.document because a DOM node cannot be appended
		// to another document. The element that was read stays untouched, and text and whitespace
		// nodes are copied too.
		for (Node child = mElement.getFirstChild(); child != null; child = child.getNextSibling())
			element.appendChild(helper.document.importNode(child, true));
	}

	/**
	 * The element named qualifiedName (with its namespace prefix), holding what was read.
	 */
	protected Element toXMLElement(WSHelper helper, String qualifiedName) {
		Element element = helper.createElement(qualifiedName);
		fillXML(helper, element);
		return element;
	}
}
