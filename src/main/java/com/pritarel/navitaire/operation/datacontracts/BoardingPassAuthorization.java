/*
 * Maps a boarding pass authorization to and from XML elements through WSHelper. The two static
 * factories build an instance from a received element. loadFrom uses plain lookups through load,
 * and loadFromNS uses namespace-aware lookups through loadNS. toXMLElement creates a fresh element
 * and fills it with fillXML. Both factories return null for a null element or for one whose nil
 * flag WSHelper reports as true, so callers must allow a null result.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BoardingPassAuthorization extends WSObject {

	public String authorizationStatus;
	
	public String boardingPassPrintText;

	public String driverName;

	public Boolean isInfant;

	public String screeningTypeCode;
	
	public static BoardingPassAuthorization loadFrom(Element reader) {
		if (reader != null && !WSHelper.getBooleanNS(reader, "nil", true)) {
			BoardingPassAuthorization obj = new BoardingPassAuthorization();
			obj.load(reader);
			return obj;
		}
		return null;
	}

	/**
	 * Follows the same null and nil rule as loadFrom and differs only in filling the object
	 * through loadNS.
	 */
	public static BoardingPassAuthorization loadFromNS(Element reader) {
		if (reader != null && !WSHelper.getBooleanNS(reader, "nil", true)) {
			BoardingPassAuthorization obj = new BoardingPassAuthorization();
			obj.loadNS(reader);
			return obj;
		}
		return null;
	}

	@Override
	public void fillXML(WSHelper writer, Element node) {
		
		// Every field is written even when null, because String.valueOf(Object) turns a null into
		// the text null; an unset isInfant is therefore sent as null, not false.
		writer.addChild(node, "ns8:IsInfant", String.valueOf(isInfant), false);
		writer.addChild(node, "ns8:AuthorizationStatus", String.valueOf(authorizationStatus), false);
		writer.addChild(node, "ns8:DriverName", String.valueOf(driverName), false);
		writer.addChild(node, "ns8:BoardingPassPrintText", String.valueOf(boardingPassPrintText), false);
		writer.addChild(node, "ns8:ScreeningTypeCode", String.valueOf(screeningTypeCode), false);
	}
	
	protected void load(Element reader) {
		
		this.isInfant = WSHelper.getBoolean(reader, "IsInfant", false);
		this.authorizationStatus = WSHelper.getString(reader, "AuthorizationStatus", false);
		this.driverName = WSHelper.getString(reader, "DriverName", false);
		this.boardingPassPrintText = WSHelper.getString(reader, "BoardingPassPrintText", false);
		this.screeningTypeCode = WSHelper.getString(reader, "ScreeningTypeCode", false);
	}
	
	protected void loadNS(Element reader) {
		
		this.isInfant = WSHelper.getBooleanNS(reader, "IsInfant", false);
		this.authorizationStatus = WSHelper.getStringNS(reader, "AuthorizationStatus", false);
		this.driverName = WSHelper.getStringNS(reader, "DriverName", false);
		this.boardingPassPrintText = WSHelper.getStringNS(reader, "BoardingPassPrintText", false);
		this.screeningTypeCode = WSHelper.getStringNS(reader, "ScreeningTypeCode", false);
	}
	
	public Element toXMLElement(WSHelper writer, Element parent) {
		// The element and all the children fillXML adds carry the ns8 prefix.
		Element e = writer.createElement("ns8:BoardingPassAuthorization");
		this.fillXML(writer, e);
		return e;
	}

}
