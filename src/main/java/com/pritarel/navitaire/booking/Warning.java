/*
 * Carries a single warning text, read from a reply's WarningText child and written back as
 * ns9:WarningText inside ns9:Warning.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Warning  extends WSObject {
	
	private String _WarningText;

	public String getWarningText() {
		return _WarningText;
	}

	public void setWarningText(String value) {
		_WarningText = value;
	}

	/**
	 * Returns null only for a missing element; there is no nil check here, unlike UpdateType.
	 */
	public static Warning loadFrom(Element data) {
		if (data == null)
			return null;
		Warning result = new Warning();
		result.load(data);
		return result;
	}

	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		// The child is always added, with no null check on the text.
		wsHelper.addChild(parent, "ns9:WarningText", String.valueOf(_WarningText), false);
	}

	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns9:Warning");
		fillXML(wsHelper, element);
		return element;
	}

	protected void load(Element data) {
		setWarningText(WSHelper.getString(data, "WarningText", false));
	}
}
