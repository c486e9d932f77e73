/*
 * Holds the passenger list and the name-change fee waiver flag for an update-passengers call, and
 * writes them as ns9 children of an ns9:UpdatePassengersRequestData element. A field left null is
 * omitted, so a caller can send passengers without the flag, or the flag without passengers.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class UpdatePassengersRequestData extends WSObject {
	
	private List<Passenger> passengers;
	private Boolean waiveNameChangeFee;
	
	public List<Passenger> getPassengers() {
		return passengers;
	}

	public Boolean getWaiveNameChangeFee() {
		return waiveNameChangeFee;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public void setWaiveNameChangeFee(Boolean waiveNameChangeFee) {
		this.waiveNameChangeFee = waiveNameChangeFee;
	}

	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		if (passengers != null)
			wsHelper.addChildArray(parent, "ns9:Passengers", passengers);
		// The Boolean is written as the text true or false by String.valueOf.
		if (waiveNameChangeFee != null)
			wsHelper.addChild(parent, "ns9:WaiveNameChangeFee", String.valueOf(waiveNameChangeFee), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns9:UpdatePassengersRequestData");
		fillXML(wsHelper, element);
		return element;
	}

}
