/*
 * Models the operational status of one flight leg, covering gates, stations, passenger and crew
 * counts, fuel, and lists of nest counts, sold seats and leg operation times. loadFrom is the only
 * factory, and it reads child elements by plain name into a new instance. fillXML writes each
 * field back as one text child under the ns11 prefix, wrapped by toXMLElement. The constructor
 * creates the three lists before load runs, and load only appends to them.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FlightInformation extends WSObject{
    public String actualArrivalGate;
    public String actualDepartureGate;
    public String aircraftType;
    public String aircraftTypeSuffix;
    public String arrivalGate;
    public String arrivalNote;
    public String arrivalStation;
    public NavitaireEnums.ArrivalStatus arrivalStatus;
    public String baggageClaim;
    public Short boardingCount;
    public Short boardingSequence;
    public Short cabinCrewCount;
    public Short checkInCount;
    public Short checkInLid;
    public Short cockpitCrewCount;
    public String departureGate;
    public String departureNote;
    public String departureStation;
    public String departureStatus;
    public FlightDesignator flightDesignator;
    public Integer fuelOnboardIn;
    public Integer fuelOnboardOut;
    public Short infantCount;
    public String inventoryLegKey;
    public Boolean iROP;
    /**
     * The three list fields start empty and are never reassigned by load. Code reading them can
     * iterate without a null check.
     */
    public List<NestCounts> nestcounts;
    public Short nonRevCount;
    public Short revenueCount;
    public List<String> seatsSold;
    public NavitaireEnums.LegStatus status;
    public String tailNumber;
    public Integer upliftFuel;
    public Integer upliftWeight;
    public Boolean verified;
    public List<InventoryLegOpTime> inventoryLegOpTimes;

    /**
     * The lists are created here so load can append directly. Because load only appends, loading
     * twice into one object would duplicate entries, and loadFrom avoids that by always using a
     * new instance.
     */
    public FlightInformation() {
        inventoryLegOpTimes = new ArrayList<InventoryLegOpTime>();
        nestcounts = new ArrayList<NestCounts>();
        seatsSold = new ArrayList<String>();
    }

    /**
     * Returns null when the element is null or flagged nil. Otherwise a new instance is populated
     * by load.
     */
    public static FlightInformation loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true))
            return null;

        FlightInformation wsdata = new FlightInformation();
        wsdata.load(e);
        return wsdata;
    }

    @Override
    public void fillXML(WSHelper doc, Element element) {
        doc.addChild(element, "ns11:ActualArrivalGate", String.valueOf(actualArrivalGate), false);
        doc.addChild(element, "ns11:ActualDepartureGate", String.valueOf(actualDepartureGate), false);
        doc.addChild(element, "ns11:AircaftType", String.valueOf(aircraftType), false);
        doc.addChild(element, "ns11:AircraftTypeSuffix", String.valueOf(aircraftTypeSuffix), false);
        doc.addChild(element, "ns11:ArrivalGate", String.valueOf(arrivalGate), false);
        doc.addChild(element, "ns11:ArrivalNote", String.valueOf(arrivalNote), false);
        doc.addChild(element, "ns11:ArrivalStation", String.valueOf(arrivalStation), false);
        doc.addChild(element, "ns11:ArrivalStatus", String.valueOf(arrivalStatus), false);
        doc.addChild(element, "ns11:BaggageClaim", String.valueOf(baggageClaim), false);
        doc.addChild(element, "ns11:BoardingCount", String.valueOf(boardingCount), false);
        doc.addChild(element, "ns11:BoardingSequence", String.valueOf(boardingSequence), false);
        doc.addChild(element, "ns11:CabinCrewCount", String.valueOf(cabinCrewCount), false);
        doc.addChild(element, "ns11:CheckInCount", String.valueOf(checkInCount), false);
        doc.addChild(element, "ns11:CheckInLid", String.valueOf(checkInLid), false);
        doc.addChild(element, "ns11:CockpitCrewCount", String.valueOf(cockpitCrewCount), false);
        doc.addChild(element, "ns11:DepartureGate", String.valueOf(departureGate), false);
        doc.addChild(element, "ns11:DepartureNote", String.valueOf(departureNote), false);
        doc.addChild(element, "ns11:DepartureStation", String.valueOf(departureStation), false);
        doc.addChild(element, "ns11:DepartureStatus", String.valueOf(departureStatus), false);
        doc.addChild(element, "ns11:FlightDesignator", String.valueOf(flightDesignator), false);
        doc.addChild(element, "ns11:FuelOnboardIn", String.valueOf(fuelOnboardIn), false);
        doc.addChild(element, "ns11:FuelOnboardOut", String.valueOf(fuelOnboardOut), false);
        doc.addChild(element, "ns11:InfantCount", String.valueOf(infantCount), false);
        doc.addChild(element, "ns11:InventoryLegKey", String.valueOf(inventoryLegKey), false);
        doc.addChild(element, "ns11:IROP", String.valueOf(iROP), false);
        doc.addChild(element, "ns11:NestCounts", String.valueOf(nestcounts), false);
        doc.addChild(element, "ns11:NonRevCount", String.valueOf(nonRevCount), false);
        doc.addChild(element, "ns11:RevenueCount", String.valueOf(revenueCount), false);
        doc.addChild(element, "ns11:SeatsSold", String.valueOf(seatsSold), false);
        doc.addChild(element, "ns11:Status", String.valueOf(status), false);
        doc.addChild(element, "ns11:TailNumber", String.valueOf(tailNumber), false);
        doc.addChild(element, "ns11:UpliftFuel", String.valueOf(upliftFuel), false);
        doc.addChild(element, "ns11:UpliftWeight", String.valueOf(upliftWeight), false);
        doc.addChild(element, "ns11:Verified", String.valueOf(verified), false);

    }

    protected void load(Element e) {
        actualArrivalGate = WSHelper.getString(e, "ActualArrivalGate", false);
        actualDepartureGate = WSHelper.getString(e, "ActualDepartureGate", false);
        aircraftType = WSHelper.getString(e, "AircaftType", false);
        aircraftTypeSuffix = WSHelper.getString(e, "AircraftTypeSuffix", false);
        arrivalGate = WSHelper.getString(e, "ArrivalGate", false);
        arrivalNote = WSHelper.getString(e, "ArrivalNote", false);
        arrivalStation = WSHelper.getString(e, "ArrivalStation", false);
        // ArrivalStatus text must equal a constant name exactly. Any other value makes valueOf
        // throw, and the rest of the fields are then not loaded.
        arrivalStatus = NavitaireEnums.ArrivalStatus.valueOf(WSHelper.getString(e, "ArrivalStatus", false));
        baggageClaim = WSHelper.getString(e, "BaggageClaim", false);
        boardingCount = WSHelper.getShort(e, "BoardingCount", false);
        boardingSequence = WSHelper.getShort(e, "BoardingSequence", false);
        cabinCrewCount = WSHelper.getShort(e, "CabinCrewCount", false);
        checkInCount = WSHelper.getShort(e, "CheckInCount", false);
        checkInLid = WSHelper.getShort(e, "CheckInLid", false);
        cockpitCrewCount = WSHelper.getShort(e, "CockpitCrewCount", false);
        departureGate = WSHelper.getString(e, "DepartureGate", false);
        departureNote = WSHelper.getString(e, "DepartureNote", false);
        departureStation = WSHelper.getString(e, "DepartureStation", false);
        departureStatus = WSHelper.getString(e, "DepartureStatus", false);
        // FlightDesignator is parsed as a nested object. Its own loadFrom handles the nil case.
        flightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(e, "FlightDesignator"));
        fuelOnboardIn = WSHelper.getInteger(e, "FuelOnboardIn", false);
        fuelOnboardOut = WSHelper.getInteger(e, "FuelOnboardOut", false);
        infantCount = WSHelper.getShort(e, "InfantCount", false);
        inventoryLegKey = WSHelper.getString(e, "InventoryLegKey", false);
        iROP = WSHelper.getBoolean(e, "IROP", false);
        // getElementChildren supplies the NestCounts entries, and a null list leaves nestcounts
        // empty. Each node is cast to Element, so a non-element node in the list would throw
        // ClassCastException. For two entries, two results are appended, and an entry may be null
        // when its element is flagged nil.
        NodeList nl = WSHelper.getElementChildren(e, "NestCounts");
        if(nl != null){
            for(int i = 0; i < nl.getLength(); i++) {
                Element item = (Element) nl.item(i);
                nestcounts.add(NestCounts.loadFrom(item));
            }
        }
        nonRevCount = WSHelper.getShort(e, "NonRevCount", false);
        revenueCount = WSHelper.getShort(e, "RevenueCount", false);
        // nl is reused for each collection. Every loop reads only the list fetched just before it.
        nl = WSHelper.getElementChildren(e, "SeatsSold");
        if(nl != null) {     
            for(int i = 0; i < nl.getLength(); i++) {
                Element item = (Element) nl.item(i);
                seatsSold.add(String.valueOf(item));
            }
        }
        // LegStatus follows the same exact-name rule as ArrivalStatus. An unmatched status text
        // fails the load here, after the earlier fields are already set.
        status = NavitaireEnums.LegStatus.valueOf(WSHelper.getString(e, "Status", false));
        tailNumber = WSHelper.getString(e, "TailNumber", false);
        upliftFuel = WSHelper.getInteger(e, "UpliftFuel", false);
        upliftWeight = WSHelper.getInteger(e, "UpliftWeight", false);
        verified = WSHelper.getBoolean(e, "Verified", false);
        // Each InventoryLegOpTime element is parsed by InventoryLegOpTime.loadFrom and appended in
        // document order. A null NodeList leaves the list empty.
        nl = WSHelper.getElementChildren(e, "InventoryLegOpTimes");
        if(nl != null){
            for(int i = 0; i < nl.getLength(); i++) {
                Element item = (Element) nl.item(i);
                inventoryLegOpTimes.add(InventoryLegOpTime.loadFrom(item));
            }
        }
    }

    @Override
    public Element toXMLElement(WSHelper doc, Element parent) {
        // The wrapper is created detached. The parent argument is not used, so the caller attaches
        // the result.
        Element retVal = doc.createElement("ns11:FlightInformation");
        fillXML(doc, retVal);
        return retVal;
    }
}
