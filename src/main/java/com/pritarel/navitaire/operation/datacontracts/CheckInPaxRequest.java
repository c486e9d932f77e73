/*
 * Describes one passenger within a check-in request and writes that passenger as ns11 XML.
 * loadFrom rebuilds one from an element and returns null for a null or nil element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInPaxRequest extends WSObject {

	/**
	 * The IATCI seat preference of the passenger.
	 */
	public String iATCISeatPreference;

	/**
	 * The name of the passenger.
	 */
	public Name name;

	/**
	 * The ID of the passenger.
	 */
	public Long passengerID;

	public String verifiedDocs;

	/**
	 * Whether the passenger ID was verified.
	 */
	public Boolean verifiedID;

	public static CheckInPaxRequest loadFrom(Element reader) {
		if (reader != null && !WSHelper.getBooleanNS(reader, "nil", true)) {
			CheckInPaxRequest obj = new CheckInPaxRequest();
			obj.load(reader);
			return obj;
		}
		return null;
	}

	@Override
	public void fillXML(WSHelper writer, Element node) {
			// verifiedID must be set, because the ternary below unboxes it and a null throws
			// NullPointerException. A null passengerID, verifiedDocs or iATCISeatPreference is
			// written as the text null, while a null name omits the Name element.
			if (name != null) {
				writer.addChildNode(node, "ns11:Name", null, name);
			}

			writer.addChild(node, "ns11:VerifiedDocs", String.valueOf(verifiedDocs), false);
			writer.addChild(node, "ns11:VerifiedID", verifiedID ? "true" : "false", false);
			writer.addChild(node, "ns11:PassengerID", String.valueOf(passengerID), false);
			writer.addChild(node, "ns11:IATCISeatPreference", String.valueOf(iATCISeatPreference), false);
	}

	/**
	 * Reads the same five fields that fillXML writes, using plain lookups that are not
	 * namespace-aware.
	 */
	protected void load(Element reader) {

		name = Name.loadFrom(WSHelper.getElement(reader, "Name"));
		verifiedDocs = WSHelper.getString(reader, "VerifiedDocs", false);
		verifiedID = WSHelper.getBoolean(reader, "VerifiedID", false);
		passengerID = WSHelper.getLong(reader, "PassengerID", false);
		iATCISeatPreference = WSHelper.getString(reader, "IATCISeatPreference", false);
	}

	public Element toXMLElement(WSHelper writer, Element parent) {
		Element e = writer.createElement("ns11:CheckInPaxRequest");
		this.fillXML(writer, e);
		return e;
	}

}
