/*
 * Carries one special service request tied to a passenger, segment and leg, with its code, detail,
 * note and number. There are two readers: loadFrom pairs with load, and loadFromNS pairs with
 * loadNS, the second pair using the namespace-aware getters. fillXML writes every field back as an
 * ns8 child, and toXMLElement wraps them in an ns8 ManifestLegSSR element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ManifestLegSSR extends WSObject {

    /**
     * The numeric fields are boxed types, so each can hold null as well as a number.
     */
    public Short legNumber;
    public Long passengerID;
    public Long segmentID;
    public String sSRCode;
    public String sSRDetail;
    public String note;
    public Short sSRNumber;

    protected void load(Element e) {
        legNumber = WSHelper.getShort(e, "LegNumber", false);
        passengerID = WSHelper.getLong(e, "PassengerID", false);
        segmentID = WSHelper.getLong(e, "SegmentID", false);
        sSRCode = WSHelper.getString(e, "SSRCode", false);
        sSRDetail = WSHelper.getString(e, "SSRDetail", false);
        note = WSHelper.getString(e, "Note", false);
        sSRNumber = WSHelper.getShort(e, "SSRNumber", false);
    }

    /**
     * All fields here are read through the namespace-aware getters.
     */
    protected void loadNS(Element e) {
        legNumber = WSHelper.getShortNS(e, "LegNumber", false);
        passengerID = WSHelper.getLongNS(e, "PassengerID", false);
        segmentID = WSHelper.getLongNS(e, "SegmentID", false);
        sSRCode = WSHelper.getStringNS(e, "SSRCode", false);
        sSRDetail = WSHelper.getStringNS(e, "SSRDetail", false);
        note = WSHelper.getStringNS(e, "Note", false);
        sSRNumber = WSHelper.getShortNS(e, "SSRNumber", false);
    }

    public static ManifestLegSSR loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
        ManifestLegSSR obj = new ManifestLegSSR();
        obj.load(e);
        return obj;
    }

    /**
     * Same nil check as loadFrom; only the field reader differs, loadNS here instead of load.
     */
    public static ManifestLegSSR loadFromNS(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
        ManifestLegSSR obj = new ManifestLegSSR();
        obj.loadNS(e);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element e) {
        // String.valueOf turns a null field into the text "null", so all seven children are passed
        // to addChild even when their fields were never set.
        helper.addChild(e, "ns8:LegNumber", String.valueOf(legNumber), false);
        helper.addChild(e, "ns8:PassengerID", String.valueOf(passengerID), false);
        helper.addChild(e, "ns8:SegmentID", String.valueOf(segmentID), false);
        helper.addChild(e, "ns8:SSRCode", String.valueOf(sSRCode), false);
        helper.addChild(e, "ns8:SSRDetail", String.valueOf(sSRDetail), false);
        helper.addChild(e, "ns8:Note", String.valueOf(note), false);
        helper.addChild(e, "ns8:SSRNumber", String.valueOf(sSRNumber), false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
        Element node = helper.createElement("ns8:ManifestLegSSR");
        fillXML(helper, node);
        return node;
    }
    
 }
