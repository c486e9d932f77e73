/*
 * Represents one passenger's seat on a leg between two stations: the passenger number, station
 * codes, unit and compartment designators, and an optional PaxSeatInfo. load reads the inherited
 * part and then each field from the element's children, and hands the nested PaxSeatInfo to that
 * class's own loadFrom. fillXML writes the same fields back under ns9, in the same order, after
 * the inherited part. toXMLElement creates the ns9:PaxSeat wrapper and fills it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PaxSeat extends StateMessage {

    /**
     * A primitive int, so a seat that was never loaded or set defaults to 0, and fillXML still
     * writes that 0.
     */
    private int mPassengerNumber;

    private String mArrivalStation;
    private String mDepartureStation;
    private String mUnitDesignator;
    private String mCompartmentDesignator;

    private PaxSeatInfo mPaxSeatInfo;

    public static PaxSeat loadFrom(Element elem) {
        if (elem == null) return null;
        PaxSeat paxSeat = new PaxSeat();
        paxSeat.load(elem);
        return paxSeat;
    }

    public int getPassengerNumber() {
        return mPassengerNumber;
    }

    public String getArrivalStation() {
        return mArrivalStation;
    }

    public String getDepartureStation() {
        return mDepartureStation;
    }

    public String getUnitDesignator() {
        return mUnitDesignator;
    }

    public String getCompartmentDesignator() {
        return mCompartmentDesignator;
    }

    public PaxSeatInfo getPaxSeatInfo() {
        return mPaxSeatInfo;
    }

    @Override
    protected void load(Element elem) {
        super.load(elem);
        mPassengerNumber = WSHelper.getInteger(elem, "PassengerNumber", false);
        mArrivalStation = WSHelper.getString(elem, "ArrivalStation", false);
        mDepartureStation = WSHelper.getString(elem, "DepartureStation", false);
        mUnitDesignator = WSHelper.getString(elem, "UnitDesignator", false);
        mCompartmentDesignator = WSHelper.getString(elem, "CompartmentDesignator", false);

        // Stays null when PaxSeatInfo.loadFrom is given no element or a nil one.
        mPaxSeatInfo = PaxSeatInfo.loadFrom(WSHelper.getElement(elem, "PaxSeatInfo"));
    }

    @Override
    public Element toXMLElement(WSHelper doc, Element parent) {
        Element obj = null;
        obj = doc.createElement("ns9:PaxSeat");
        fillXML(doc, obj);
        return obj;
    }

    @Override
    public void fillXML(WSHelper doc, Element parent) {
        // The inherited part is written first, so its elements come before the seat fields.
        super.fillXML(doc, parent);
        doc.addChild(parent, "ns9:PassengerNumber", String.valueOf(mPassengerNumber),false);
        doc.addChild(parent, "ns9:ArrivalStation", mArrivalStation,false);
        doc.addChild(parent, "ns9:DepartureStation", mDepartureStation,false);
        doc.addChild(parent, "ns9:UnitDesignator", mUnitDesignator, false);
        doc.addChild(parent, "ns9:CompartmentDesignator", mCompartmentDesignator, false);
        // An absent seat info produces no element at all, while the scalar fields above are
        // written every time.
        if (mPaxSeatInfo != null)
            doc.addChildNode(parent, "ns9:PaxSeatInfo", null, mPaxSeatInfo);
    }

    public void setPassengerNumber(int mPassengerNumber) {
        this.mPassengerNumber = mPassengerNumber;
    }

    public void setArrivalStation(String mArrivalStation) {
        this.mArrivalStation = mArrivalStation;
    }

    public void setDepartureStation(String mDepartureStation) {
        this.mDepartureStation = mDepartureStation;
    }

    public void setUnitDesignator(String mUnitDesignator) {
        this.mUnitDesignator = mUnitDesignator;
    }

    public void setCompartmentDesignator(String mCompartmentDesignator) {
        this.mCompartmentDesignator = mCompartmentDesignator;
    }

    public void setPaxSeatInfo(PaxSeatInfo mPaxSeatInfo) {
        this.mPaxSeatInfo = mPaxSeatInfo;
    }
}
