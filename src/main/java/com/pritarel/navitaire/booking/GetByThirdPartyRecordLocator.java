/*
 * Holds a system code and a record locator for a lookup. loadFrom reads the SystemCode and
 * RecordLocator children of an element into the two fields. toXMLElement creates an
 * ns9:GetByThirdPartyRecordLocator element and has fillXML write both values back as children, so
 * a loaded instance serializes again with the same element names.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetByThirdPartyRecordLocator extends WSObject {
	private String _RecordLocator;
	private String _SystemCode;

	public static GetByThirdPartyRecordLocator loadFrom(Element a_oRoot) {
		if (a_oRoot == null)
			return null;

		GetByThirdPartyRecordLocator oRet = new GetByThirdPartyRecordLocator();
		oRet.load(a_oRoot);

		return oRet;
	}

	public void fillXML(WSHelper a_oHelper, Element a_oRoot) {

		// SystemCode is written before RecordLocator, matching the read order in load; swapping
		// these blocks swaps the child order in the produced element.
		Element oSystemCodeParent = a_oRoot;
		// String.valueOf turns an unset field into the text "null", so addChild never receives
		// null for either value.
		String sSystemCode = String.valueOf(_SystemCode);
		a_oHelper.addChild(oSystemCodeParent, "ns9:SystemCode", sSystemCode, false);

		Element oRecordLocatorParent = a_oRoot;
		String sRecordLocator = String.valueOf(_RecordLocator);
		a_oHelper.addChild(oRecordLocatorParent, "ns9:RecordLocator", sRecordLocator, false);

	}

	/**
	 * Returns the recordLocator
	 */
	public String getRecordLocator() {
		return _RecordLocator;
	}

	/**
	 * Returns the systemCode
	 */
	public String getSystemCode() {
		return _SystemCode;
	}

	protected void load(Element a_oRoot) {
		setSystemCode(WSHelper.getString(a_oRoot, "SystemCode", false));

		setRecordLocator(WSHelper.getString(a_oRoot, "RecordLocator", false));
	}

	/**
	 * Sets the recordLocator
	 */
	public void setRecordLocator(String a_addedObj) {
		_RecordLocator = a_addedObj;
	}

	/**
	 * Sets the systemCode
	 */
	public void setSystemCode(String a_addedObj) {
		_SystemCode = a_addedObj;
	}

	public Element toXMLElement(WSHelper a_oHelper, Element a_oRoot) {
		Element oElement = a_oHelper.createElement("ns9:GetByThirdPartyRecordLocator");
		fillXML(a_oHelper, oElement);
		return oElement;
	}

}
