/*
 * Reads one passenger's check-in result from a response element. The identity, messages, flags,
 * boarding zone and both BPPR strings are read field by field, and each ErrorList child becomes a
 * CheckInError. loadFrom returns null for a null or nil element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckInPaxResponse {

	public String connectingMsg;
	/**
	 * Starts empty and is filled only through load, so a response with no ErrorList children
	 * leaves it empty, not null.
	 */
	public List<CheckInError> errorList = new ArrayList<CheckInError>();
	public String infBPPR;
	public Boolean isSelecteePax;
	public Name name;
	public Long passengerID;
	public String paxBPPR;
	public Short boardingZone;
	public Boolean promptForSameDayReturnSeatAssign;

	public static CheckInPaxResponse loadFrom(Element reader) {
		if (reader != null && !WSHelper.getBooleanNS(reader, "nil", true)) {
			CheckInPaxResponse obj = new CheckInPaxResponse();
			obj.load(reader);
			return obj;
		}
		return null;
	}

	protected void load(Element reader) {

		passengerID = WSHelper.getLong(reader, "PassengerID", false);
		name = Name.loadFrom(WSHelper.getElement(reader, "Name"));
		connectingMsg = WSHelper.getString(reader, "ConnectingMsg", false);
		promptForSameDayReturnSeatAssign = WSHelper.getBoolean(reader, "PromptForSameDayReturnSeatAssign", false);
		isSelecteePax = WSHelper.getBoolean(reader, "IsSelecteePax", false);
		boardingZone = WSHelper.getShort(reader, "BoardingZone", false);
		paxBPPR = WSHelper.getString(reader, "PaxBPPR", false);
		infBPPR = WSHelper.getString(reader, "InfBPPR", false);

		NodeList nodes = WSHelper.getElementChildren(reader, "ErrorList");

		if (nodes != null) {
			for (int i=0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// CheckInError.loadFrom returns null only for a null element, so each entry added
				// here is an object.
				CheckInError obj = CheckInError.loadFrom(e);
				errorList.add(obj);
			}
		}
	}
}
