/*
 * Reads a departure date, a station pair and a taxes flag from a received element, together with
 * every InventoryJourney found beneath it. Unlike the journey and leg types, it only loads and has
 * no XML output.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InventoryJourneyDateMarket {
	public java.util.Date DepartureDate;
	public String DepartureStation;
	public String ArrivalStation;
	public boolean IncludesTaxesAndFees;
	public List<InventoryJourney> Journeys;

	public static InventoryJourneyDateMarket loadFrom(final Element element){
		if(element==null)
			return null;

		InventoryJourneyDateMarket item = new InventoryJourneyDateMarket();
		item.load(element);
		return item;
	}
	
	protected void load(final Element root){
		DepartureDate = WSHelper.getDate(root, "DepartureDate", false);
		DepartureStation = WSHelper.getString(root, "DepartureStation", false);
		ArrivalStation = WSHelper.getString(root, "ArrivalStation", false);
		IncludesTaxesAndFees = WSHelper.getBoolean(root, "IncludesTaxesAndFees", false);
		
		// getElementsByTagName searches all descendants in document order, not just direct
		// children, so InventoryJourney elements at any depth below root are collected.
		NodeList nodes = root.getElementsByTagName("InventoryJourney");
		final int count = nodes.getLength();
		Journeys = new ArrayList<InventoryJourney>(count);
		for(int i =0;i<count;i++){
			Journeys.add(InventoryJourney.loadFrom((Element)nodes.item(i)));
		}
	}
}
