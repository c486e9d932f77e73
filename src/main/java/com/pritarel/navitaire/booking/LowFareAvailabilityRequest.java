/*
 * Requests low fares for lists of departure and arrival stations over a date range. load appends
 * the station strings from the two list elements and reads the dates, while fillXML writes them
 * back as string arrays plus the two dates.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareAvailabilityRequest extends WSObject {
	/**
	 * Both lists start empty and load appends to them, so loading the same object twice
	 * accumulates entries.
	 */
	public List<String> departureStationList = new ArrayList<String>();
	public List<String> arrivalStationList = new ArrayList<String>();
	public Date beginDate;
	public Date endDate;
	
	public static LowFareAvailabilityRequest loadFrom(Element el) {
		// Returns null for a missing element or one that WSHelper.getBooleanNS reports as nil.
		if (el==null || WSHelper.getBooleanNS(el,"nil",true)) return null;
		LowFareAvailabilityRequest obj = new LowFareAvailabilityRequest();
		obj.load(el);		
		return obj;
	}

	@Override
	public void fillXML(WSHelper wsh, Element el) {
		if (departureStationList!=null) {
			// Each station is written as an ns4:string item. A list set to null omits the whole
			// element.
			wsh.addChildArray(el, "ns9:DepartureStationList", "ns4:string", departureStationList);
		}
		if (arrivalStationList!=null) {
			wsh.addChildArray(el, "ns9:ArrivalStationList", "ns4:string", arrivalStationList);
		}
		// Dates are always written through wsh.stringValueOf, even when unset.
		wsh.addChild(el, "ns9:BeginDate", wsh.stringValueOf(beginDate), false);
		wsh.addChild(el, "ns9:EndDate", wsh.stringValueOf(endDate), false);
	}

	protected void load(Element el) {
		{
			NodeList departures=WSHelper.getElementChildren(el, "DepartureStationList");
			// A missing list element leaves the list unchanged.
			if (departures!=null) {
				for (int i=0;i<departures.getLength();++i) {
					Element item = (Element)departures.item(i);
					departureStationList.add(WSHelper.getString(item, null, false));
				}
			}
		}
		{
			NodeList arrivals=WSHelper.getElementChildren(el, "ArrivalStationList");
			if (arrivals!=null) {
				for (int i=0;i<arrivals.getLength();++i) {
					Element item = (Element)arrivals.item(i);
					arrivalStationList.add(WSHelper.getString(item, null, false));
				}
			}
		}
		beginDate=WSHelper.getDate(el, "BeginDate", false);
		endDate=WSHelper.getDate(el, "EndDate", false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:LowFareAvailabilityRequest");
		fillXML(wsh,el);
		return el;
	}	
	
}
