/*
 * Wraps several CheckInMultiplePassengerRequest objects in one ns11 request element for sending.
 * fillXML hands the whole list to addChildArray, and a null list leaves the element without that
 * child.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CheckInMultiplePassengersRequest extends WSObject {

	/**
	 * The list starts empty, so a request built without adding entries still passes an empty list
	 * to addChildArray.
	 */
	public List<CheckInMultiplePassengerRequest> checkInMultiplePassengerRequestList = new ArrayList<CheckInMultiplePassengerRequest>();

	public CheckInMultiplePassengersRequest() {
	}

	@Override
	public void fillXML(WSHelper writer, Element node) {
		if (checkInMultiplePassengerRequestList != null) {
			writer.addChildArray(node, "ns11:CheckInMultiplePassengerRequestList", checkInMultiplePassengerRequestList);
		}
	}

	public Element toXMLElement(WSHelper writer, Element parent) {
		Element e = writer.createElement("ns11:CheckInMultiplePassengersRequest");
		this.fillXML(writer, e);
		return e;
	}

}
