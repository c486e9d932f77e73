/*
 * Holds one passenger's state on a flight segment: dates, baggage allowance, boarding and lift
 * status, and trip details. It is loaded from a DOM element and implements NVPaxSegment. load
 * fills the inherited part and then every field from a named child. fillXML writes back only the
 * inherited part, the lift status and the passenger number. isUnchecked and isCheckedIn compare
 * the lift status with LiftStatus enum names to classify the passenger.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVPaxSegment;

import java.util.Date;

import org.w3c.dom.Element;

public class PaxSegment extends StateMessage implements NVPaxSegment {

    /**
     * Every field is a reference type, so each one stays null until load or a caller sets it.
     */
    private Date _ActivityDate;
    private Boolean _BaggageAllowanceUsed;
    private Integer _BaggageAllowanceWeight;
    private String _BaggageAllowanceWeightType;
    private String _BoardingSequence;
    private Date _CreatedDate;
    private String _LiftStatus;
    private String _OverBookingIndicator;
    private Integer _PassengerNumber;
    private Date _PriorityDate;
    private String _TripType;
    private Boolean _TimeChanged;
    private Date _ModifiedDate;

    public static PaxSegment loadFrom(Element elem) {
        if (elem == null) return null;

        PaxSegment obj = new PaxSegment();
        obj.load(elem);

        return obj;
    }

    public Element toXMLElement(WSHelper doc, Element parent) {

        Element obj = null;
        obj = doc.createElement("ns9:PaxSegments");
        fillXML(doc, obj);
        return obj;

    }

    @Override
    public void fillXML(WSHelper doc, Element parent) {

        // Only the inherited part, LiftStatus and PassengerNumber are sent back. The dates,
        // baggage and boarding fields read by load are not written.
        super.fillXML(doc, parent);

        doc.addChild(parent, "ns9:LiftStatus", String.valueOf(_LiftStatus),false);
        doc.addChild(parent, "ns9:PassengerNumber", String.valueOf(_PassengerNumber),false);

    }

    public Date getActivityDate() {
        return _ActivityDate;
    }

    public Boolean getBaggageAllowanceUsed() {
        return _BaggageAllowanceUsed;
    }

    public Integer getBaggageAllowanceWeight() {
        return _BaggageAllowanceWeight;
    }

    public String getBaggageAllowanceWeightType() {
        return _BaggageAllowanceWeightType;
    }

    public String getBoardingSequence() {
        return _BoardingSequence;
    }

    public Date getCreatedDate() {
        return _CreatedDate;
    }

    public String getLiftStatus() {
        return _LiftStatus;
    }

    public Date getModifiedDate() {
        return _ModifiedDate;
    }

    public String getOverBookingIndicator() {
        return _OverBookingIndicator;
    }

    public Integer getPassengerNumber() {
        return _PassengerNumber;
    }

    public Date getPriorityDate() {
        return _PriorityDate;
    }

    public Boolean getTimeChanged() {
        return _TimeChanged;
    }

    public String getTripType() {
        return _TripType;
    }

    @Override
    protected void load(Element elem) {
        super.load(elem);

        this._BoardingSequence = WSHelper.getString(elem, "BoardingSequence", false);
        this._CreatedDate = WSHelper.getDate(elem, "CreatedDate", false);
        this._LiftStatus = WSHelper.getString(elem, "LiftStatus", false);
        this._OverBookingIndicator = WSHelper.getString(elem, "OverBookingIndicator", false);
        this._PassengerNumber = WSHelper.getInteger(elem, "PassengerNumber", false);
        this._PriorityDate = WSHelper.getDate(elem, "PriorityDate", false);
        this._TripType = WSHelper.getString(elem, "TripType", false);
        this._TimeChanged = WSHelper.getBoolean(elem, "TimeChanged", false);
        this._ModifiedDate = WSHelper.getDate(elem, "ModifiedDate", false);
        this._ActivityDate = WSHelper.getDate(elem, "ActivityDate", false);
        this._BaggageAllowanceWeight = WSHelper.getInteger(elem, "BaggageAllowanceWeight", false);
        this._BaggageAllowanceWeightType = WSHelper.getString(elem, "BaggageAllowanceWeightType", false);
        this._BaggageAllowanceUsed = WSHelper.getBoolean(elem, "BaggageAllowanceUsed", false);
    }

    @Override
    public boolean isUnchecked() {
        String liftStatus = getLiftStatus();
        return liftStatus != null && NavitaireEnums.LiftStatus.Default.name().equalsIgnoreCase(liftStatus);
    }

    @Override
    public boolean isCheckedIn() {
        // Case-sensitive, unlike isUnchecked. Either CheckedIn or Boarded counts, and a null
        // status gives false because equals is called on the enum name. Any other status gives
        // false from both this method and isUnchecked.
        String liftStatus = getLiftStatus();
        return NavitaireEnums.LiftStatus.CheckedIn.name().equals(liftStatus) || NavitaireEnums.LiftStatus.Boarded.name().equals(liftStatus);
    }
}
