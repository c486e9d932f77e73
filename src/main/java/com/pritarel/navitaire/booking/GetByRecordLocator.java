/*
 * Wraps one record locator for a lookup: loadFrom builds an instance from an element's
 * RecordLocator child, and toXMLElement creates an ns9:GetByRecordLocator element that fillXML
 * fills with that value as an ns9:RecordLocator child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetByRecordLocator extends WSObject {
	private String _RecordLocator;

	public static GetByRecordLocator loadFrom(Element a_oRoot) {
		if (a_oRoot == null)
			return null;

		GetByRecordLocator oRet = new GetByRecordLocator();
		oRet.load(a_oRoot);

		return oRet;
	}

	public void fillXML(WSHelper a_oHelper, Element a_oRoot) {

		Element oRecordLocatorParent = a_oRoot;
		// String.valueOf turns an unset locator into the four-letter text "null", so addChild
		// receives that text rather than null.
		String sRecordLocator = String.valueOf(_RecordLocator);
		a_oHelper.addChild(oRecordLocatorParent, "ns9:RecordLocator", sRecordLocator, false);

	}

	/**
	 * Returns the recordLocator
	 */
	public String getRecordLocator() {
		return _RecordLocator;
	}

	protected void load(Element a_oRoot) {
		setRecordLocator(WSHelper.getString(a_oRoot, "RecordLocator", false));
	}

	/**
	 * Sets the recordLocator
	 */
	public void setRecordLocator(String a_addedObj) {
		_RecordLocator = a_addedObj;
	}

	public Element toXMLElement(WSHelper a_oHelper, Element a_oRoot) {
		Element oElement = a_oHelper.createElement("ns9:GetByRecordLocator");
		fillXML(a_oHelper, oElement);
		return oElement;
	}

}
