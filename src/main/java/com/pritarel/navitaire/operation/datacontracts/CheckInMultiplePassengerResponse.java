/*
 * Reads one multi-passenger check-in result from a response element. The leg key and the return
 * flight designator go to their own factories, and the return stations are read as text. Each
 * child of CheckInPaxResponseList becomes a CheckInPaxResponse.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckInMultiplePassengerResponse {

	/**
	 * Filled only by load, which appends to it; it starts empty on each new object.
	 */
	public List<CheckInPaxResponse> checkInPaxResponseList = new ArrayList<>();
	public InventoryLegKey inventoryLegKey;
	public FlightDesignator returnFlightDesignator;
	public String returnDepartureStation;
	public String returnArrivalStation;

	public static CheckInMultiplePassengerResponse loadFrom(Element reader) {
		if (reader == null) {
			return null;
		}
		CheckInMultiplePassengerResponse obj = new CheckInMultiplePassengerResponse();
		obj.load(reader);
		return obj;
	}

	protected void load(Element reader) {

		inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(reader, "InventoryLegKey"));
		returnFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(reader, "ReturnFlightDesignator"));
		returnDepartureStation = WSHelper.getString(reader, "ReturnDepartureStation", false);
		returnArrivalStation = WSHelper.getString(reader, "ReturnArrivalStation", false);

		NodeList nodes = WSHelper.getElementChildren(reader, "CheckInPaxResponseList");

		if (nodes != null ) {
			// A nil child makes CheckInPaxResponse.loadFrom return null, and that null is still
			// added, so list positions match the XML children and entries may be null.
			for (int i=0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				CheckInPaxResponse obj = CheckInPaxResponse.loadFrom(e);
				checkInPaxResponseList.add(obj);
			}
		}
	}
}
