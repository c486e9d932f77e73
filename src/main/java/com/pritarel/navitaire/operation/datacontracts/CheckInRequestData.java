/*
 * Holds the options for one passenger check-in and converts them to and from XML. The two static
 * factories build an instance from a DOM element: loadFrom reads child elements by their plain
 * names through load, and loadFromNS reads them through the namespace-aware lookups in loadNS. For
 * output, toXMLElement creates the ns11:CheckInRequestData wrapper and fillXML appends one child
 * per field. Every field except name and inventoryLegKey is written unconditionally, so a caller
 * has to set all of them before serializing.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInRequestData extends WSObject {
    public Name name;
    /**
     * These flags are boxed Booleans, but fillXML unboxes each one in a ternary. Any of them left
     * null makes serialization throw a NullPointerException, unlike CheckInResponseData, which
     * skips null flags.
     */
    public Boolean bySegment;
    public Boolean checkSameDayReturn;
    public Boolean checkinAll;
    public Boolean printSameDayReturn;
    public Boolean seatRequired;
    public Boolean retrieveBoardingZone;
    public Boolean allowPartialCheckIn;
    public Boolean otherAirlineCheckin;
    public Boolean verifiedID;
    public Boolean overrideESTAReq;
    public String passengerStatusCode;
    public String recordLocator;
    public String verifiedDocs;
    public String checkInDestination;
    public NavitaireEnums.LiftStatus liftStatus;
    public InventoryLegKey inventoryLegKey;

    /**
     * Returns null when the element is null or WSHelper.getBooleanNS reports its nil flag as true.
     * Otherwise it fills a new instance, so repeated calls never share state.
     */
    public static CheckInRequestData loadFrom(Element e)
    {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true))
            return null;

        CheckInRequestData wsdata = new CheckInRequestData();
        wsdata.load(e);
        return wsdata;
    }

    /**
     * Same guard as loadFrom, but the new instance is populated by loadNS rather than load.
     */
    public static CheckInRequestData loadFromNS(Element e)
    {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true))
            return null;

        CheckInRequestData wsdata = new CheckInRequestData();
        wsdata.loadNS(e);
        return wsdata;
    }

    @Override
    public void fillXML(WSHelper doc, Element parent) {
        // Children are appended in the order of these calls, so moving a line changes the element
        // sequence sent to the service.
        doc.addChild(parent, "ns11:RecordLocator", String.valueOf(recordLocator), false);
        // Name and InventoryLegKey are the only fields skipped when null. They are written as
        // nested objects through addChildNode rather than as text.
        if (name != null) doc.addChildNode(parent, "ns11:Name", null, name);
        if (inventoryLegKey != null) doc.addChildNode(parent, "ns11:InventoryLegKey", null, inventoryLegKey);
        // liftStatus must be non-null here. The enum constant's name is written, which is the same
        // text load and loadNS parse back with valueOf.
        doc.addChild(parent, "ns11:LiftStatus", liftStatus.name(), false);
        doc.addChild(parent, "ns11:BySegment", bySegment ? "true" : "false", false);
        doc.addChild(parent, "ns11:PassengerStatusCode", String.valueOf(passengerStatusCode), false);
        doc.addChild(parent, "ns11:VerifiedDocs", String.valueOf(verifiedDocs), false);
        doc.addChild(parent, "ns11:CheckSameDayReturn", checkSameDayReturn ? "true" : "false", false);
        doc.addChild(parent, "ns11:CheckinAll", checkinAll ? "true" : "false", false);
        doc.addChild(parent, "ns11:PrintSameDayReturn", printSameDayReturn ? "true" : "false", false);
        doc.addChild(parent, "ns11:SeatRequired", seatRequired ? "true" : "false", false);
        doc.addChild(parent, "ns11:RetrieveBoardingZone", retrieveBoardingZone ? "true" : "false", false);
        doc.addChild(parent, "ns11:AllowPartialCheckIn", allowPartialCheckIn ? "true" : "false", false);
        doc.addChild(parent, "ns11:OtherAirlineCheckin", otherAirlineCheckin ? "true" : "false", false);
        doc.addChild(parent, "ns11:CheckInDestination", String.valueOf(checkInDestination), false);
        doc.addChild(parent, "ns11:VerifiedID", verifiedID ? "true" : "false", false);
        doc.addChild(parent, "ns11:OverrideESTAReq", overrideESTAReq ? "true" : "false", false);
    }

    protected void load(Element e) {
        recordLocator = WSHelper.getString(e, "RecordLocator", false);
        name = Name.loadFrom(WSHelper.getElement(e, "Name"));
        inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(e, "InventoryLegKey"));
        // The LiftStatus text must match a constant name exactly, case included. An unmatched
        // value makes valueOf throw IllegalArgumentException, which aborts the whole load.
        liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getString(e, "LiftStatus", false));
        bySegment = WSHelper.getBoolean(e, "BySegment", false);
        passengerStatusCode = WSHelper.getString(e, "PassengerStatusCode", false);
        verifiedDocs = WSHelper.getString(e, "VerifiedDocs", false);
        checkSameDayReturn = WSHelper.getBoolean(e, "CheckSameDayReturn", false);
        checkinAll = WSHelper.getBoolean(e, "CheckinAll", false);
        printSameDayReturn = WSHelper.getBoolean(e, "PrintSameDayReturn", false);
        seatRequired = WSHelper.getBoolean(e, "SeatRequired", false);
        retrieveBoardingZone = WSHelper.getBoolean(e, "RetrieveBoardingZone", false);
        allowPartialCheckIn = WSHelper.getBoolean(e, "AllowPartialCheckIn", false);
        otherAirlineCheckin = WSHelper.getBoolean(e, "OtherAirlineCheckin", false);
        checkInDestination = WSHelper.getString(e, "CheckInDestination", false);
        verifiedID = WSHelper.getBoolean(e, "VerifiedID", false);
        overrideESTAReq = WSHelper.getBoolean(e, "OverrideESTAReq", false);

    }

    protected void loadNS(Element e) {
        recordLocator = WSHelper.getStringNS(e, "RecordLocator", false);
        // Name and InventoryLegKey are looked up under the Common data-contract namespace URI,
        // while the scalar fields use getStringNS and getBooleanNS without one.
        name = Name.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
        // Applies the same exact-name rule for LiftStatus as load, so an unknown value ends loadNS
        // with an exception.
        liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getStringNS(e, "LiftStatus", false));
        bySegment = WSHelper.getBooleanNS(e, "BySegment", false);
        passengerStatusCode = WSHelper.getStringNS(e, "PassengerStatusCode", false);
        verifiedDocs = WSHelper.getStringNS(e, "VerifiedDocs", false);
        checkSameDayReturn = WSHelper.getBooleanNS(e, "CheckSameDayReturn", false);
        checkinAll = WSHelper.getBooleanNS(e, "CheckinAll", false);
        printSameDayReturn = WSHelper.getBooleanNS(e, "PrintSameDayReturn", false);
        seatRequired = WSHelper.getBooleanNS(e, "SeatRequired", false);
        retrieveBoardingZone = WSHelper.getBooleanNS(e, "RetrieveBoardingZone", false);
        allowPartialCheckIn = WSHelper.getBooleanNS(e, "AllowPartialCheckIn", false);
        otherAirlineCheckin = WSHelper.getBooleanNS(e, "OtherAirlineCheckin", false);
        checkInDestination = WSHelper.getStringNS(e, "CheckInDestination", false);
        verifiedID = WSHelper.getBooleanNS(e, "VerifiedID", false);
        overrideESTAReq = WSHelper.getBooleanNS(e, "OverrideESTAReq", false);
    }

    @Override
    public Element toXMLElement(WSHelper doc, Element parent) {
        // The parent argument is not used. The returned wrapper is detached, and the caller must
        // append it wherever it belongs.
        Element retVal = doc.createElement("ns11:CheckInRequestData");
        fillXML(doc, retVal);
        return retVal;
    }
}
