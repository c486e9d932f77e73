/*
 * Groups the journeys offered for one departure date between two stations. load fills the scalar
 * fields and then builds a Journey for each Journey element found. The lowest-fare and carrier
 * queries aggregate over those journeys.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JourneyDateMarket {
	public boolean IncludesTaxesAndFees;
	public List<Journey> Journeys;
	
	public String ArrivalStation;
	public Date DepartureDate;
	public String DepartureStation;
	
	public static JourneyDateMarket loadFrom(Element el) {
		if (el == null) return null;
		JourneyDateMarket jdm = new JourneyDateMarket();
		jdm.load(el);
		return jdm;
	}
	public Set<String> getCarrierCodes() {
		final Set<String> carrierCodes = new HashSet<String>(3);
		// The union of each journey's carrier codes across the day.
		for (Journey journey : Journeys) {
			carrierCodes.addAll(journey.getCarrierCodes());
		}
		return carrierCodes;
	}
	
	public BigDecimal getLowestFarePrice() {
		// Keeps the smallest non-null getLowestPrice over the journeys, skipping sold-out ones
		// that return null. Prices 120, null and 95 give 95. It returns null when no journey is
		// priced or the list is empty.
		BigDecimal lowestDayFare = null;
		if (Journeys!=null && Journeys.size()!=0) {
			for (Journey journey:Journeys) {
				BigDecimal currentDayFare = journey.getLowestPrice();
				if (currentDayFare!=null) {
					if (lowestDayFare==null) {
						lowestDayFare = currentDayFare;
					} else if (currentDayFare.compareTo(lowestDayFare)<0) {
						lowestDayFare = currentDayFare;
					}
				}
			}
		}
		return lowestDayFare;
	}
	
	protected void load(Element el) {
		DepartureDate = WSHelper.getDate(el, "DepartureDate", false);
		DepartureStation=WSHelper.getString(el, "DepartureStation", false);
		ArrivalStation=WSHelper.getString(el, "ArrivalStation", false);
		IncludesTaxesAndFees=WSHelper.getBoolean(el, "IncludesTaxesAndFees", false);
		
		// getElementsByTagName searches all descendants, so any nested element named Journey is
		// loaded as well as direct children.
		NodeList nodes = el.getElementsByTagName("Journey");
		int count = nodes.getLength();
		Journeys = new ArrayList<Journey>(count);
		for(int i=0;i<count;i++) {
			Journeys.add(Journey.loadFrom((Element)nodes.item(i)));
		}
	}
}
