/*
 * Carries a boarding pass request to and from XML through WSHelper, in the same way as
 * BoardingPassAuthorization. loadFrom and loadFromNS read a received element and hand the nested
 * Name and InventoryLegKey to those types' own factories. toXMLElement writes a request through
 * fillXML. The request element and CultureCode take the ns8 prefix, and the other children take
 * ns11.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class BoardingPassRequest extends WSObject {

	public NavitaireEnums.BarCodeType barCodeType;

	public Boolean bySegment;

	public String cultureCode;

	public Date currentTime;

	public InventoryLegKey inventoryLegKey;

	public Name name;

	public String recordLocator;

	public static BoardingPassRequest loadFrom(Element reader) {
		if (reader != null && !WSHelper.getBooleanNS(reader, "nil", true)) {
			BoardingPassRequest obj = new BoardingPassRequest();
			obj.load(reader);
			return obj;
		}
		return null;
	}

	public static BoardingPassRequest loadFromNS(Element reader) {
		if (reader != null && !WSHelper.getBooleanNS(reader, "nil", true)) {
			BoardingPassRequest obj = new BoardingPassRequest();
			obj.loadNS(reader);
			return obj;
		}
		return null;
	}

	/**
	 * barCodeType and bySegment must be set before this call, because name() on a null enum and
	 * unboxing a null Boolean both throw NullPointerException. A null cultureCode or recordLocator
	 * is written as the text null, while a null name or inventoryLegKey is left out.
	 */
	public void fillXML(WSHelper writer, Element node) {
		writer.addChild(node, "ns8:CultureCode", String.valueOf(cultureCode), false);
		writer.addChild(node, "ns11:BarCodeType", barCodeType.name(), false);
		writer.addChild(node, "ns11:RecordLocator", String.valueOf(recordLocator), false);

		if (name != null) {
			writer.addChildNode(node, "ns11:Name", null, name);
		}

		if (inventoryLegKey != null) {
			writer.addChildNode(node, "ns11:InventoryLegKey", null, inventoryLegKey);
		}

		writer.addChild(node, "ns11:BySegment", bySegment ? "true" : "false", false);
		writer.addChild(node, "ns11:CurrentTime", writer.stringValueOf(currentTime), false);
	}

	protected void load(Element reader) {

		this.cultureCode = WSHelper.getString(reader, "CultureCode", false);
		// valueOf throws IllegalArgumentException when the BarCodeType text matches no constant
		// name and NullPointerException when the text is null, so either case makes the whole load
		// fail.
		this.barCodeType = NavitaireEnums.BarCodeType.valueOf(WSHelper.getString(reader, "BarCodeType", false));
		this.recordLocator = WSHelper.getString(reader, "RecordLocator", false);
		this.name = Name.loadFrom(WSHelper.getElement(reader, "Name"));
		this.inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(reader, "InventoryLegKey"));
		this.bySegment = WSHelper.getBoolean(reader, "BySegment", false);
		this.currentTime = WSHelper.getDate(reader, "CurrentTime", false);
	}

	protected void loadNS(Element reader) {

		this.cultureCode = WSHelper.getStringNS(reader, "CultureCode", false);
		this.barCodeType = NavitaireEnums.BarCodeType.valueOf(WSHelper.getStringNS(reader, "BarCodeType", false));
		this.recordLocator = WSHelper.getStringNS(reader, "RecordLocator", false);
		// Name and InventoryLegKey are looked up by the Common data contracts namespace URI and
		// their local name, and each field holds whatever that type's loadFromNS returns, which
		// may be null.
		this.name = Name.loadFromNS(WSHelper.getElementNS(reader, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
		this.inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(reader, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
		this.bySegment = WSHelper.getBooleanNS(reader, "BySegment", false);
		this.currentTime = WSHelper.getDateNS(reader, "CurrentTime", false);
	}

	public Element toXMLElement(WSHelper writer, Element parent) {
		Element e = writer.createElement("ns8:BoardingPassRequest");
		fillXML(writer, e);
		return e;
	}
}
