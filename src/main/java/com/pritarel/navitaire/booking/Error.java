/*
 * Wraps a single error text read from or written to an ns9:Error element. load sets the text
 * through setErrorText and fillXML writes it back, so a null text appears as the string "null".
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Error extends WSObject {
	private String _ErrorText;

	/**
	 * Only a null element gives null; unlike the booking types above, there is no nil check here.
	 */
	public static Error loadFrom(Element e) {
		if (e == null) {
			return null;
		}
		Error value = new Error();
		value.load(e);
		return value;
	}

	@Override
	public void fillXML(WSHelper helper, Element e) {
		helper.addChild(e, "ns9:ErrorText", _ErrorText+"", false);
	}

	public String getErrorText() {
		return this._ErrorText;
	}

	protected void load(Element e) {
		setErrorText(WSHelper.getString(e, "ErrorText", false));
	}

	public void setErrorText(String _ErrorText) {
		this._ErrorText = _ErrorText;
	}

	public Element toXMLElement(WSHelper helper, Element e) {
		Element c = helper.createElement("ns9:Error");
		fillXML(helper, c);
		return c;
	}
}
