/*
 * Holds the parameters of a low-fare trip availability query and copies them between public fields
 * and ns9 DOM elements. loadFrom builds an instance and fills it through load, which reads the
 * scalar children, three string lists, the nested request entries, two enum filters and the
 * passenger price types. toXMLElement creates the ns9:LowFareTripAvailabilityRequest element and
 * fillXML appends its children. Which optional children are written depends on whether the
 * Boolean, list and filter fields are null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareTripAvailabilityRequest extends WSObject {

	/**
	 * Stays null until load finds a LowFareAvailabilityRequestList child, so fillXML leaves that
	 * element out for an instance that was never loaded or filled in.
	 */
	public List<LowFareAvailabilityRequest> lowFareAvailabilityRequestList;
	/**
	 * Unlike the other lists this one starts empty, so fillXML writes a PaxPriceTypeList element
	 * even when no types were added, and load appends to any entries already present.
	 */
	public List<PaxPriceType> paxPriceTypeList = new ArrayList<PaxPriceType>();
	public List<String> bookingClassList;
	public List<String> productClassList;
	public List<String> fareTypeList;
	
	/**
	 * Both filters are written with Enum.name and read back with valueOf, so the constant names
	 * must match the XML text exactly.
	 */
	public NavitaireEnums.LoyaltyFilter loyaltyFilter;
	public NavitaireEnums.LowFareFlightFilter flightFilter;
	/**
	 * paxCount, parameterSetID and the string fields are always written; String.valueOf turns a
	 * null reference into the text "null" rather than omitting the element.
	 */
	public Integer paxCount;
	public Integer parameterSetID;
	public String sourceOrganizationCode;
	public String currencyCode;
	public String paxResidentCountry;
	/**
	 * The Boolean flags have three states: null leaves the element out, otherwise "true" or
	 * "false" is written.
	 */
	public Boolean bypassCache;
	public Boolean getAllDetails;
	public Boolean includeTaxesAndFees;
	public Boolean groupBydate;
	public String promotionCode;
	
	public static LowFareTripAvailabilityRequest loadFrom(Element e) {
		// Returns null for a null element or one that WSHelper.getBooleanNS reports as nil, rather
		// than an empty request.
		if(e == null || WSHelper.getBooleanNS(e, "nil", true))
			return null;
		LowFareTripAvailabilityRequest c = new LowFareTripAvailabilityRequest();
		c.load(e);
		return c;
	}
	@Override
	public void fillXML(WSHelper h, Element e) {
		if(bypassCache != null) h.addChild(e, "ns9:BypassCache", ((bypassCache == true) ? "true" : "false"), false);
		if(includeTaxesAndFees != null) h.addChild(e, "ns9:IncludeTaxesAndFees", ((includeTaxesAndFees == true) ? "true" : "false"), false);
		if(groupBydate != null) h.addChild(e, "ns9:GroupBydate", ((groupBydate == true) ? "true" : "false"), false);
		h.addChild(e, "ns9:ParameterSetID", String.valueOf(parameterSetID), false);
		h.addChild(e, "ns9:CurrencyCode", String.valueOf(currencyCode), false);
		h.addChild(e, "ns9:SourceOrganizationCode", String.valueOf(sourceOrganizationCode), false);
		h.addChild(e, "ns9:PaxResidentCountry", String.valueOf(paxResidentCountry), false);
		h.addChild(e, "ns9:PromotionCode", String.valueOf(promotionCode), false);
		if(lowFareAvailabilityRequestList != null) h.addChildArray(e, "ns9:LowFareAvailabilityRequestList", lowFareAvailabilityRequestList);
		if(bookingClassList != null) h.addChildArray(e, "ns9:BookingClassList",  "ns4:string", bookingClassList);
		if(productClassList != null) h.addChildArray(e, "ns9:ProductClassList", "ns4:string", productClassList);
		if(fareTypeList != null) h.addChildArray(e, "ns9:FareTypeList", "ns4:string", fareTypeList);
		if(loyaltyFilter != null) h.addChild(e, "ns9:LoyaltyFilter", loyaltyFilter.name(), false);
		if(flightFilter != null) h.addChild(e, "ns9:FlightFilter", flightFilter.name(), false);
		if(getAllDetails != null) h.addChild(e, "ns9:GetAllDetails",(getAllDetails) ? "true" : "false", false);
		h.addChild(e, "ns9:PaxCount", String.valueOf(paxCount), false);
		if(paxPriceTypeList != null) h.addChildArray(e, "ns9:PaxPriceTypeList", paxPriceTypeList);			
	}

	/**
	 * Every scalar field is reassigned from its child element, but the lists are only appended to,
	 * so loading the same instance twice duplicates every list entry.
	 */
	protected void load(Element e) {
		bypassCache = WSHelper.getBoolean(e, "BypassCache", false);
		includeTaxesAndFees = WSHelper.getBoolean(e, "IncludeTaxesAndFees", false);
		groupBydate = WSHelper.getBoolean(e, "GroupBydate", false);
		parameterSetID = WSHelper.getInteger(e, "ParameterSetID", false);
		currencyCode = WSHelper.getString(e, "CurrencyCode", false);
		sourceOrganizationCode = WSHelper.getString(e, "SourceOrganizationCode", false);
		paxResidentCountry = WSHelper.getString(e, "PaxResidentCountry", false);
		promotionCode = WSHelper.getString(e, "PromotionCode", false);
		NodeList lowfare = WSHelper.getElementChildren(e, "LowFareAvailabilityRequestList");
		// A list field is created only when its wrapper element is present, so an absent wrapper
		// leaves the field null and fillXML then skips it.
		if (lowfare != null) {
			if (lowFareAvailabilityRequestList == null)
				lowFareAvailabilityRequestList = new ArrayList<LowFareAvailabilityRequest>();
			for (int i = 0; i < lowfare.getLength(); i++) {
				Element child = (Element) lowfare.item(i);
				// Each entry is whatever LowFareAvailabilityRequest.loadFrom returns for the
				// child, added as is, so a null result also becomes an entry.
				lowFareAvailabilityRequestList.add(LowFareAvailabilityRequest.loadFrom(child));
			}
		}
		NodeList booking = WSHelper.getElementChildren(e, "BookingClassList");
		if (booking != null) {
			if (bookingClassList == null)
				bookingClassList = new ArrayList<String>();
			for (int i = 0; i < booking.getLength(); i++) {
				Element child = (Element) booking.item(i);
				// Each child adds one string in document order; for example, three children with
				// Y, M and B give the list [Y, M, B].
				bookingClassList.add(WSHelper.getString(child, null, false));
			}
		}
		NodeList productClass = WSHelper.getElementChildren(e, "ProductClassList");
		if (productClass != null) {
			if (productClassList == null)
				productClassList = new ArrayList<String>();
			for (int i = 0; i < productClass.getLength(); i++) {
				Element child = (Element) productClass.item(i);
				productClassList.add(WSHelper.getString(child, null, false));
			}
		}
		NodeList fareType = WSHelper.getElementChildren(e, "FareTypeList");
		if(fareType != null){
			if (fareTypeList == null)
				fareTypeList = new ArrayList<String>();
			for (int i = 0; i < fareType.getLength(); i++) {
				Element child = (Element) fareType.item(i);
				fareTypeList.add(WSHelper.getString(child, null, false));
			}
		}		
		// A missing filter stays null; Enum.valueOf throws IllegalArgumentException on an
		// unknown name, so an unrecognised filter aborts the whole load.
		String loyalty = WSHelper.getString(e, "LoyaltyFilter", false);
		loyaltyFilter = (loyalty == null) ? null : NavitaireEnums.LoyaltyFilter.valueOf(loyalty);		
		String flight = WSHelper.getString(e, "FlightFilter", false);
		flightFilter = (flight == null) ? null : NavitaireEnums.LowFareFlightFilter.valueOf(flight);
		getAllDetails = WSHelper.getBoolean(e, "GetAllDetails", false);
		paxCount = WSHelper.getInteger(e, "PaxCount", false);	
		NodeList MPTD = WSHelper.getElementChildren(e, "PaxPriceTypeList");
		// No list is created here because paxPriceTypeList is non-null from construction unless a
		// caller reassigns it.
		if (MPTD != null) {
			for (int i = 0; i < MPTD.getLength(); i++) {
				Element child = (Element) MPTD.item(i);
				paxPriceTypeList.add(PaxPriceType.loadFrom(child));
			}
		}
		
	}

	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		// The root tag is fixed here while fillXML supplies the children, so calling fillXML
		// directly would write the same children under a different element.
		Element e = h.createElement("ns9:LowFareTripAvailabilityRequest");
		fillXML(h, e);
		return e;
	}
}
