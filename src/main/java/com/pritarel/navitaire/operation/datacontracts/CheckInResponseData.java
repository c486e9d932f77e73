/*
 * Carries the result of a check-in for one passenger and converts it to and from XML. Instances
 * come from loadFrom, which uses plain child names, or loadFromNS, which uses namespace-aware
 * lookups. toXMLElement wraps the fields in an ns8:CheckInResponseData element. Unlike the request
 * type, fillXML writes only the fields that are set, so a partly filled response still serializes.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInResponseData extends WSObject{
    public Name name;
    public String connectingMsg;
    public Boolean isSelecteePax;
    public Short boardingZone;
    public String paxBPPR;
    public String infBPPR;
    public String returnDepartureStation;
    public String returnArrivalStation;
    public FlightDesignator returnFlightDesignator;
    public Boolean promptForSameDayReturnSeatAssign;

    /**
     * Returns null for a missing element or one whose nil flag reads true. Otherwise a fresh
     * instance is filled by load.
     */
    public static CheckInResponseData loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true))
            return null;

        CheckInResponseData wsdata = new CheckInResponseData();
        wsdata.load(e);
        return wsdata;
    }

    /**
     * Same null and nil guard as loadFrom, then populates through loadNS.
     */
    public static CheckInResponseData loadFromNS(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true))
            return null;

        CheckInResponseData wsdata = new CheckInResponseData();
        wsdata.loadNS(e);
        return wsdata;
    }


    @Override
    public void fillXML(WSHelper doc, Element parent) {
        // Fields that are null are omitted.
        if (name != null) doc.addChildNode(parent, "ns8:Name", null, name);
        if (returnDepartureStation != null) doc.addChild(parent, "ns8:ReturnDepartureStation", String.valueOf(returnDepartureStation), false);
        if (returnArrivalStation != null) doc.addChild(parent, "ns8:ReturnArrivalStation", String.valueOf(returnArrivalStation), false);
        if (connectingMsg != null) doc.addChild(parent, "ns8:ConnectingMsg", String.valueOf(connectingMsg), false);
        // Both Boolean flags are written only when set.
        if (promptForSameDayReturnSeatAssign != null) doc.addChild(parent, "ns8:PromptForSameDayReturnSeatAssign", promptForSameDayReturnSeatAssign ? "true" : "false", false);
        if (isSelecteePax != null) doc.addChild(parent, "ns8:IsSelecteePax", isSelecteePax ? "true" : "false", false);
        // The Short is written as decimal text, for example a zone of 3 becomes "3".
        if (boardingZone != null) doc.addChild(parent, "ns8:BoardingZone", String.valueOf(boardingZone), false);
        if (paxBPPR != null) doc.addChild(parent, "ns8:PaxBPPR", String.valueOf(paxBPPR), false);
        if (infBPPR != null) doc.addChild(parent, "ns8:InfBPPR", String.valueOf(infBPPR), false);
    }

    protected void load(Element e) {
        // Fields are read in the same order fillXML writes them. Keeping the two lists aligned
        // makes it easy to check that every field round-trips.
        name = Name.loadFrom(WSHelper.getElement(e, "Name"));
        returnDepartureStation = WSHelper.getString(e, "ReturnDepartureStation", false);
        returnArrivalStation = WSHelper.getString(e, "ReturnArrivalStation", false);
        connectingMsg = WSHelper.getString(e, "ConnectingMsg", false);
        promptForSameDayReturnSeatAssign = WSHelper.getBoolean(e, "PromptForSameDayReturnSeatAssign", false);
        isSelecteePax = WSHelper.getBoolean(e, "IsSelecteePax", false);
        // BoardingZone is read as a Short through WSHelper.getShort. Any range or format check
        // belongs to that helper.
        boardingZone = WSHelper.getShort(e, "BoardingZone", false);
        paxBPPR = WSHelper.getString(e, "PaxBPPR", false);
        infBPPR = WSHelper.getString(e, "InfBPPR", false);
    }

    protected void loadNS(Element e) {
        // Only Name is resolved under the Common namespace URI. The remaining children are read
        // with the namespace-aware getters without one.
        name = Name.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        returnDepartureStation = WSHelper.getStringNS(e, "ReturnDepartureStation", false);
        returnArrivalStation = WSHelper.getStringNS(e, "ReturnArrivalStation", false);
        connectingMsg = WSHelper.getStringNS(e, "ConnectingMsg", false);
        promptForSameDayReturnSeatAssign = WSHelper.getBooleanNS(e, "PromptForSameDayReturnSeatAssign", false);
        isSelecteePax = WSHelper.getBooleanNS(e, "IsSelecteePax", false);
        boardingZone = WSHelper.getShort(e, "BoardingZone", false);
        paxBPPR = WSHelper.getStringNS(e, "PaxBPPR", false);
        infBPPR = WSHelper.getStringNS(e, "InfBPPR", false);
    }

    @Override
    public Element toXMLElement(WSHelper doc, Element parent) {
        // Uses the ns8 prefix for the wrapper and its children, unlike the ns11 prefix of the
        // request types. The parent argument is ignored.
        Element retVal = doc.createElement("ns8:CheckInResponseData");
        fillXML(doc, retVal);
        return retVal;
    }
    
    
}
