package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * Query for flights by carrier, number, stations and time window. Unset string and integer fields
 * are left out.
 */
public class GetFlightsRequest extends WSObject {
    private String _CarrierCode;
    private String _FlightNumber;
    private String _DepartureStation;
    private String _ArrivalStation;
    private Date _StationDateTime;
    /**
     * Integer rather than int, so an absent HoursForward reads as null instead of zero.
     */
    private Integer _HoursForward;
    
    protected void load(Element element) {
        setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
        setFlightNumber(WSHelper.getString(element, "FlightNumber", false));
        setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
        setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
        // getDate returns whatever the helper parses. Time zone handling is left to WSHelper on
        // both read and write.
        setStationDateTime(WSHelper.getDate(element, "StationDateTime", false));
        setHoursForward(WSHelper.getInteger(element, "HoursForward", false));
    }

    public static GetFlightsRequest loadFrom(Element element) {
        if (element == null)
            return null;
        GetFlightsRequest elm = new GetFlightsRequest();
        elm.load(element);
        return elm;
    }
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // A null string field is skipped rather than written.
        if (_CarrierCode != null)
            helper.addChild(parent, "ns11:CarrierCode", String.valueOf(_CarrierCode), false);
        if (_FlightNumber != null)
            helper.addChild(parent, "ns11:FlightNumber", String.valueOf(_FlightNumber), false);
        if (_DepartureStation != null)
            helper.addChild(parent, "ns11:DepartureStation", String.valueOf(_DepartureStation), false);
        if (_ArrivalStation != null)
            helper.addChild(parent, "ns11:ArrivalStation", String.valueOf(_ArrivalStation), false);
        // Formatting goes through helper.stringValueOf so the date matches what getDate reads
        // back.
        helper.addChild(parent, "ns11:StationDateTime", helper.stringValueOf(_StationDateTime), false);
        // A null HoursForward is left out.
        if (_HoursForward != null)
            helper.addChild(parent, "ns11:HoursForward", String.valueOf(_HoursForward), false);
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The wrapper and its children share the ns11 prefix.
        Element elm = helper.createElement("ns11:getFlightsReqData");
        fillXML(helper, elm);
        return elm;
    }

    /**
     * Get ArrivalStation
     *    /* The Three-Character Code (IATA) for the arrival station. 
     * @return Value of property ArrivalStation.
     */
    public java.lang.String getArrivalStation() {
        return _ArrivalStation;
    }

    /**
     * Get CarrierCode
     * @return Value of property CarrierCode.
     */
    public java.lang.String getCarrierCode() {
        return _CarrierCode;
    }

    /**
     * Get DepartureStation
     *    /* The Three-Character Code (IATA) for the departure station. 
     * @return Value of property DepartureStation.
     */
    public java.lang.String getDepartureStation() {
        return _DepartureStation;
    }

    /**
     * Get FlightNumber
     * @return Value of property FlightNumber.
     */
    public java.lang.String getFlightNumber() {
        return _FlightNumber;
    }

    /**
     * Get HoursForward
     * @return Value of property HoursForward.
     */
    public java.lang.Integer getHoursForward() {
        return _HoursForward;
    }

    /**
     * Get StationDateTime
     *    /* The date of the flight at the origination station. 
     * @return Value of property StationDateTime.
     */
    public java.util.Date getStationDateTime() {
        return _StationDateTime;
    }

    /**
     * Set ArrivalStation.
     *    /* The Three-Character Code (IATA) for the arrival station.
     * @param value The new value for the ArrivalStation property.
     */
    public void setArrivalStation(java.lang.String value) {
        _ArrivalStation = value;
    }

    /**
     * Set CarrierCode.
     * @param value The new value for the CarrierCode property.
     */
    public void setCarrierCode(java.lang.String value) {
        _CarrierCode = value;
    }

    /**
     * Set DepartureStation.
     *    /* The Three-Character Code (IATA) for the departure station.
     * @param value The new value for the DepartureStation property.
     */
    public void setDepartureStation(java.lang.String value) {
        _DepartureStation = value;
    }

    /**
     * Set FlightNumber.
     * @param value The new value for the FlightNumber property.
     */
    public void setFlightNumber(java.lang.String value) {
        _FlightNumber = value;
    }

    /**
     * Set HoursForward.
     * @param value The new value for the HoursForward property.
     */
    public void setHoursForward(java.lang.Integer value) {
        _HoursForward = value;
    }

    /**
     * Set StationDateTime.
     *    /* The date of the flight at the origination station.
     * @param value The new value for the StationDateTime property.
     */
    public void setStationDateTime(java.util.Date value) {
        _StationDateTime = value;
    }
}
