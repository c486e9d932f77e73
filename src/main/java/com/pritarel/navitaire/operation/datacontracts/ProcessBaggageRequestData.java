/*
 * Gathers the inputs for a baggage request: record locator and last code, passenger name, the
 * action flags, bag count, tagged-to station, printer settings, current time and the inventory
 * leg. Reading goes from loadFrom to load or from loadFromNS to loadNS, and each hands the nested
 * Name, ProcessBaggageAction and InventoryLegKey elements to the matching loader on those classes.
 * fillXML writes the fields back in a fixed order, and toXMLElement wraps them in an ns11
 * ProcessBaggageRequestData element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ProcessBaggageRequestData extends WSObject {
    
    public String lastCode;
    public String cultureCode;
    /**
     * processBaggageAction is null whenever ProcessBaggageAction.loadFrom gets a null or nil
     * element, and fillXML then leaves that child out.
     */
    public ProcessBaggageAction processBaggageAction;
    public String recordLocator;
    public Name name;
    public Integer count;
    public String taggedToStation;
    public Integer iataIdentifier;
    public String printerLocation;
    public String printerName;
    public String printerOn;
    public String printerOff;
    public String printerLineFeed;
    public Date currentTime;
    public InventoryLegKey inventoryLegKey;
    
    protected void load(Element e) {
    	lastCode = WSHelper.getString(e, "LastCode", false);
    	cultureCode = WSHelper.getString(e, "CultureCode", false);
    	recordLocator = WSHelper.getString(e, "RecordLocator", false);
    	name = Name.loadFrom(WSHelper.getElement(e, "Name"));
    	processBaggageAction = ProcessBaggageAction.loadFrom(WSHelper.getElement(e, "ProcessBaggageAction"));
		count = WSHelper.getInteger(e, "Count", false);
		taggedToStation = WSHelper.getString(e, "TaggedToStation", false);
		iataIdentifier = WSHelper.getInteger(e, "IataIdentifier", false);
		printerLocation = WSHelper.getString(e, "PrinterLocation", false);
		printerName = WSHelper.getString(e, "PrinterName", false);
		printerOn = WSHelper.getString(e, "PrinterOn", false);
		printerOff = WSHelper.getString(e, "PrinterOff", false);
		printerLineFeed = WSHelper.getString(e, "PrinterLineFeed", false);
		currentTime = WSHelper.getDate(e, "CurrentTime", false);
		inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(e, "InventoryLegKey"));
    }

    protected void loadNS(Element e){
    	lastCode = WSHelper.getStringNS(e, "LastCode", false);
    	cultureCode = WSHelper.getStringNS(e, "CultureCode", false);
    	recordLocator = WSHelper.getStringNS(e, "RecordLocator", false);
    	// Nested elements are looked up by namespace URI: Name and InventoryLegKey in the Common
    	// contracts namespace, and ProcessBaggageAction in the Booking one.
    	name = Name.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
    	processBaggageAction = ProcessBaggageAction.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Booking", "ProcessBaggageAction"));
		// Scalars use the NS getters with only a local name, while the nested lookups above pass
		// the URI explicitly.
		count = WSHelper.getIntegerNS(e, "Count", false);
		taggedToStation = WSHelper.getStringNS(e, "TaggedToStation", false);
		iataIdentifier = WSHelper.getIntegerNS(e, "IataIdentifier", false);
		printerLocation = WSHelper.getStringNS(e, "PrinterLocation", false);
		printerName = WSHelper.getStringNS(e, "PrinterName", false);
		printerOn = WSHelper.getStringNS(e, "PrinterOn", false);
		printerOff = WSHelper.getStringNS(e, "PrinterOff", false);
		printerLineFeed = WSHelper.getStringNS(e, "PrinterLineFeed", false);
		currentTime = WSHelper.getDateNS(e, "CurrentTime", false);
		inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
    }
	
	public static ProcessBaggageRequestData loadFrom(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		ProcessBaggageRequestData obj = new ProcessBaggageRequestData();
		obj.load(e);
		return obj;
	}
	
	public static ProcessBaggageRequestData loadFromNS(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		ProcessBaggageRequestData obj = new ProcessBaggageRequestData();
		obj.loadNS(e);
		return obj;
	}

    @Override
    public void fillXML(WSHelper helper, Element e) {
    	// LastCode and CultureCode carry the ns8 prefix; every later child, nested ones included,
    	// uses ns11.
    	helper.addChild(e, "ns8:LastCode", String.valueOf(lastCode), false);
    	helper.addChild(e, "ns8:CultureCode", String.valueOf(cultureCode), false);
    	if (processBaggageAction != null) {
    		helper.addChildNode(e, "ns11:ProcessBaggageAction", null, processBaggageAction);
    	}
    	helper.addChild(e, "ns11:RecordLocator", String.valueOf(recordLocator), false);
    	if (name != null) {
    		helper.addChildNode(e, "ns11:Name", null, name);
    	}
    	// Count and IataIdentifier are boxed Integers, so an unset one reaches addChild as the
    	// text "null" from String.valueOf rather than as 0.
    	helper.addChild(e, "ns11:Count", String.valueOf(count), false);
    	helper.addChild(e, "ns11:TaggedToStation", String.valueOf(taggedToStation), false);
    	helper.addChild(e, "ns11:IataIdentifier", String.valueOf(iataIdentifier), false);
    	helper.addChild(e, "ns11:PrinterLocation", String.valueOf(printerLocation), false);
    	helper.addChild(e, "ns11:PrinterName", String.valueOf(printerName), false);
    	helper.addChild(e, "ns11:PrinterOn", String.valueOf(printerOn), false);
    	helper.addChild(e, "ns11:PrinterOff", String.valueOf(printerOff), false);
    	helper.addChild(e, "ns11:PrinterLineFeed", String.valueOf(printerLineFeed), false);
    	// currentTime goes through helper.stringValueOf, like the other Date fields in this
    	// package, so WSHelper sets its text form.
    	helper.addChild(e, "ns11:CurrentTime", helper.stringValueOf(currentTime), false);
    	// Nested children are written only when set, so a request without a leg key simply has no
    	// InventoryLegKey element.
    	if (inventoryLegKey != null) {
    		helper.addChildNode(e, "ns11:InventoryLegKey", null, inventoryLegKey);
    	}
    	
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
    	Element node = helper.createElement("ns11:ProcessBaggageRequestData");
    	fillXML(helper, node);
    	return node;
    }    

}
