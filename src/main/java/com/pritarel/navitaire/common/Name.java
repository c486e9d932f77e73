/*
 * Holds a person's title, first, middle and last names and suffix as plain strings. It loads them
 * from reply XML through loadFrom or loadFromNS and writes them as ns8 children of ns8:Name. Both
 * loaders return null for a missing or nil element before creating an instance, and fillXML adds
 * all five children without null checks.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Name extends WSObject {
		
	public String title;
	public String firstName;
	public String middleName;
	public String lastName;
	public String suffix;

	
	public static Name loadFrom(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		Name result = new Name();
		result.load(data);
		return result;
	}
	
	/**
	 * Uses the same guard as loadFrom and differs only in calling loadNS, which reads through
	 * WSHelper's NS getters.
	 */
	public static Name loadFromNS(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		Name result = new Name();
		result.loadNS(data);
		return result;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		// No field is checked for null; each goes through String.valueOf, so an unset name part is
		// still added as a child.
		wsHelper.addChild(parent, "ns8:Title", String.valueOf(title), false);
		wsHelper.addChild(parent, "ns8:FirstName", String.valueOf(firstName), false);
		wsHelper.addChild(parent, "ns8:MiddleName", String.valueOf(middleName), false);
		wsHelper.addChild(parent, "ns8:LastName", String.valueOf(lastName), false);
		wsHelper.addChild(parent, "ns8:Suffix", String.valueOf(suffix), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns8:Name");
		fillXML(wsHelper, element);
		return element;
	}
	
	protected void load(Element data) {
		title = WSHelper.getString(data, "Title", false);
		firstName = WSHelper.getString(data, "FirstName", false);
		middleName = WSHelper.getString(data, "MiddleName", false);
		lastName = WSHelper.getString(data, "LastName",  false);
		suffix = WSHelper.getString(data, "Suffix", false);
	}
	
	protected void loadNS(Element data) {
		title = WSHelper.getStringNS(data, "Title", false);
		firstName = WSHelper.getStringNS(data, "FirstName", false);
		middleName = WSHelper.getStringNS(data, "MiddleName", false);
		lastName = WSHelper.getStringNS(data, "LastName",  false);
		suffix = WSHelper.getStringNS(data, "Suffix", false);
	}
}
