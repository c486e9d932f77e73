/*
 * Read-only holder for the nest counts of one travel class: adjusted capacity, lid and sold seats
 * as boxed Integers, plus the class code. loadFrom returns null for a null or nil element and
 * otherwise returns a filled object.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class NestCounts {
	
	public Integer adjustedCapacity;
	public Integer lid;
	public Integer soldSeats;
	public String travelClassCode;
	
	protected void load(Element e) {
		adjustedCapacity = WSHelper.getInteger(e, "AdjustedCapacity", false);
		lid = WSHelper.getInteger(e, "Lid", false);
		soldSeats = WSHelper.getInteger(e, "SoldSeats", false);
		travelClassCode = WSHelper.getString(e, "TravelClassCode", false);
	}

	public static NestCounts loadFrom(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		NestCounts obj = new NestCounts();
		obj.load(e);
		return obj;
	}
	
}
