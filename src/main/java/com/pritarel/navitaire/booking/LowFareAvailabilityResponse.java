/*
 * Holds the low-fare results as a list of DateMarketLowFare entries. load appends one entry for
 * each child of DateMarketLowFareList, and fillXML writes the list back.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareAvailabilityResponse extends WSObject {
	/**
	 * Starts empty and load appends, so a second load keeps the earlier entries.
	 */
	public List<DateMarketLowFare> dateMarketLowFareList = new ArrayList<DateMarketLowFare>();
	
	public static LowFareAvailabilityResponse loadFrom(Element el) {
		// Returns null for a missing element or one that getBooleanNS reports as nil.
		if (el==null || WSHelper.getBooleanNS(el,"nil",true)) return null;
		LowFareAvailabilityResponse obj = new LowFareAvailabilityResponse();
		obj.load(el);		
		return obj;
	}

	@Override
	public void fillXML(WSHelper wsh, Element el) {
		if (dateMarketLowFareList!=null) {
			wsh.addChildArray(el, "ns9:DateMarketLowFareList", dateMarketLowFareList);
		}
	}

	protected void load(Element el) {
		NodeList nodes = WSHelper.getElementChildren(el, "DateMarketLowFareList");
		// When the list element is absent, the response keeps an empty list.
		if (nodes!=null) {
			for (int i=0;i<nodes.getLength();++i) {
				Element item = (Element)nodes.item(i);
				dateMarketLowFareList.add(DateMarketLowFare.loadFrom(item));
			}
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:LowFareAvailabilityResponse");
		fillXML(wsh,el);
		return el;
	}	
	
}
