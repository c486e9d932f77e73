/*
 * Maps an inventory segment between a SOAP XML element and public fields. loadFrom checks for a
 * null or nil element, then load reads the scalar children, the two flight designators and the
 * Legs list into this object. fillXML writes the fields back as ns11 and ns8 children of a given
 * element, and toXMLElement wraps that output in a new InventorySegment element. Legs are held as
 * an InventoryLeg array, which load builds and fillXML walks one element at a time.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InventorySegment extends WSObject {
	
    public String arrivalStation;
	public String cabinOfservice;
	public String changeReasonCode;
	public String departureStation;
	public FlightDesignator flightDesignator;
	public boolean international;
	public String priorityCode;
	public String segmentType;
	public Date STA;
	public Date STD;
	public FlightDesignator xRefFlightDesignator;
	public InventoryLeg[] inventoryLegs;
	
	protected void load(Element e)
	{
		arrivalStation = WSHelper.getString(e, "ArrivalStation", false);
		cabinOfservice = WSHelper.getString(e, "CabinOfService", false);
		changeReasonCode = WSHelper.getString(e, "ChangeReasonCode", false);
		departureStation = WSHelper.getString(e, "DepartureStation", false);
		priorityCode = WSHelper.getString(e, "PriorityCode", false);
		segmentType = WSHelper.getString(e, "SegmentType", false);
		STA = WSHelper.getDate(e, "STA", false);
		STD = WSHelper.getDate(e, "STD", false);
		international = WSHelper.getBoolean(e, "International", false);
		flightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(e, "FlightDesignator"));
		xRefFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(e, "XrefFlightDesignator"));
	    NodeList children = WSHelper.getElementChildren(e, "Legs");
	    // Without a Legs child the array is never assigned, so a fresh object keeps inventoryLegs
	    // null and fillXML then writes no Legs element.
	    if( children != null ) {
	    	// The array length equals the number of child nodes. InventoryLeg.loadFrom may give
	    	// null for a nil child, and that null is stored in its slot; for example, three
	    	// children with one nil give a length-3 array holding one null.
	    	inventoryLegs = new InventoryLeg[children.getLength()];
		    for( int i=0;i<children.getLength();i++ ) {
		        inventoryLegs[i] = InventoryLeg.loadFrom((Element)children.item(i));
		    }    
	    }
	    
		xRefFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(e, "XrefFlightDesignator"));
	}

	// Returns null for a missing element or one marked xsi:nil
	public static InventorySegment loadFrom(Element e)
	{
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		InventorySegment obj = new InventorySegment();
		obj.load(e);
		return obj;
	}	
    
    @Override
    public void fillXML(WSHelper helper, Element e) {
	   	helper.addChild(e, "ns11:ArrivalStation", String.valueOf(arrivalStation), false);
		helper.addChild(e, "ns11:CabinOfService", String.valueOf(cabinOfservice), false);
		helper.addChild(e, "ns11:ChangeReasonCode", String.valueOf(changeReasonCode), false);
		helper.addChild(e, "ns11:DepartureStation", String.valueOf(departureStation), false);    	    	
    	if (flightDesignator != null) {
	    	helper.addChildNode(e, "ns8:FlightDesignator", null, flightDesignator);
    	}
    	
	   	helper.addChild(e, "ns11:International", String.valueOf(international), false);
		// The Legs child holds one element per inventory leg and is only written when legs are present.
		if (inventoryLegs != null) {
			Element legs = helper.createElement("ns11:Legs");
			for (InventoryLeg leg : inventoryLegs) {
				// Null slots are skipped, so the three-slot array from the example above writes
				// two leg elements.
				if (leg != null) {
					legs.appendChild(leg.toXMLElement(helper, legs));
				}
			}
			// appendChild puts Legs after every child e already holds, so its place in the output
			// follows from where this block sits among the surrounding writes.
			e.appendChild(legs);
		}
		helper.addChild(e, "ns11:PriorityCode", String.valueOf(priorityCode), false);
		helper.addChild(e, "ns11:SegmentType", String.valueOf(segmentType), false);
		helper.addChild(e, "ns11:STA", helper.stringValueOf(STA), false);
		helper.addChild(e, "ns11:STD", helper.stringValueOf(STD), false);
    	if (xRefFlightDesignator != null) {
	    	helper.addChildNode(e, "ns8:XrefFlightDesignator", null, xRefFlightDesignator);
    	}
    	
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
    	Element node = helper.createElement("ns11:InventorySegment");
    	fillXML(helper, node);
    	return node;
    }
	
}
