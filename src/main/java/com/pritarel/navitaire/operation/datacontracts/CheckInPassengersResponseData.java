/*
 * Reads the top-level check-in response: each child of CheckInMultiplePassengerResponseList is
 * parsed by CheckInMultiplePassengerResponse.loadFrom and appended in document order.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckInPassengersResponseData {

	public List<CheckInMultiplePassengerResponse> checkInMultiplePassengerResponseList = new ArrayList<>();

	public static CheckInPassengersResponseData loadFrom(Element reader) {
		if (reader == null) {
			return null;
		}
		CheckInPassengersResponseData obj = new CheckInPassengersResponseData();
		obj.load(reader);
		return obj;
	}

	protected void load(Element reader) {

		NodeList nodes = WSHelper.getElementChildren(reader, "CheckInMultiplePassengerResponseList");

		if (nodes != null) {
			for (int i=0; i < nodes.getLength(); i++) {
				// The cast assumes each returned child is an Element. Since e is non-null here,
				// loadFrom never returns null, so no null entries are added.
				Element e = (Element) nodes.item(i);
				CheckInMultiplePassengerResponse obj = CheckInMultiplePassengerResponse.loadFrom(e);
				checkInMultiplePassengerResponseList.add(obj);
			}
		}
	}
}
