/*
 * Builds the outgoing XML for one check-in request covering several passengers and only
 * serializes, since it has no load methods. toXMLElement creates the ns11 element. fillXML then
 * adds the record locator, leg key, flags, status, destination and departure time, and hands the
 * CheckInPaxRequest list to addChildArray.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class CheckInMultiplePassengerRequest extends WSObject {

	public Boolean allowPartialCheckIn;

	public Boolean bySegment;

	public String checkInDestination;

	public Boolean checkSameDayReturn;

	/**
	 * The list starts empty rather than null, so fillXML passes it to addChildArray unless a
	 * caller replaces it with null.
	 */
	public List<CheckInPaxRequest> checkInPaxRequestList = new ArrayList<>();

	public InventoryLegKey inventoryLegKey;

	public Date inventoryLegKeyDepartureDateTime;

	public NavitaireEnums.LiftStatus liftStatus;

	public Boolean otherAirlineCheckin;

	public String passengerStatusCode;

	public Boolean processDownlineIATCI;

	public String recordLocator;

	public Boolean retrieveBoardingZone;

	public Boolean seatRequired;

	@Override
	public void fillXML(WSHelper writer, Element node) {

			// These strings are written unconditionally, so a null recordLocator,
			// passengerStatusCode or checkInDestination is sent as the text null, since
			// String.valueOf(Object) yields that.
			writer.addChild(node, "ns11:RecordLocator", String.valueOf(recordLocator), false);

			if (inventoryLegKey != null) {
				writer.addChildNode(node, "ns11:InventoryLegKey", null, inventoryLegKey);
			}

			if (liftStatus != null) {
				writer.addChild(node, "ns11:LiftStatus", liftStatus.name(), false);
			}

			// Every optional flag follows one rule: a null Boolean omits the element, and
			// otherwise the flag is written as true or false. Leaving a flag unset is therefore
			// not the same as setting it false.
			if (bySegment != null) {
				writer.addChild(node, "ns11:BySegment", bySegment ? "true" : "false", false);
			}

			writer.addChild(node, "ns11:PassengerStatusCode", String.valueOf(passengerStatusCode), false);

			if (processDownlineIATCI != null) {
				writer.addChild(node, "ns11:ProcessDownlineIATCI", processDownlineIATCI ? "true" : "false", false);
			}

			if (checkSameDayReturn != null) {
				writer.addChild(node, "ns11:CheckSameDayReturn", checkSameDayReturn ? "true" : "false", false);
			}

			if (seatRequired != null) {
				writer.addChild(node, "ns11:SeatRequired", seatRequired ? "true" : "false", false);
			}

			if (retrieveBoardingZone != null) {
				writer.addChild(node, "ns11:RetrieveBoardingZone", retrieveBoardingZone ? "true" : "false", false);
			}

			if (allowPartialCheckIn != null) {
				writer.addChild(node, "ns11:AllowPartialCheckIn", allowPartialCheckIn ? "true" : "false", false);
			}

			if (otherAirlineCheckin != null) {
				writer.addChild(node, "ns11:OtherAirlineCheckin", otherAirlineCheckin ? "true" : "false", false);
			}

			writer.addChild(node, "ns11:CheckInDestination", String.valueOf(checkInDestination), false);
			// The departure time goes to stringValueOf even when null, so how a null is rendered
			// is decided by WSHelper.
			writer.addChild(node, "ns11:InventoryLegKeyDepartureDateTime", writer.stringValueOf(inventoryLegKeyDepartureDateTime), false);

			if (checkInPaxRequestList != null) {
				writer.addChildArray(node, "ns11:CheckInPaxRequestList", checkInPaxRequestList);
			}
	}

	public Element toXMLElement(WSHelper writer, Element parent) {
		Element e = writer.createElement("ns11:CheckInMultiplePassengerRequest");
		this.fillXML(writer, e);
		return e;
	}

}
