/*
 * Maps an address attached to an order item, with coordinates, codes, address lines and phone
 * numbers, between DOM elements and fields. Every field is a plain String or BigDecimal, so load
 * and loadNS read each child directly through WSHelper. fillXML writes all fourteen children back
 * without any null checks. The static loaders return null for a null or nil element, and
 * toXMLElement wraps the output in ns8:OrderItemAddress.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class OrderItemAddress extends WSObject {
    public String externalCountryCode;
    public String externalStateCode;
    /**
     * Longitude and latitude are BigDecimal values. They are read with getBigDecimal or
     * getBigDecimalNS and written with String.valueOf, so their output text comes from
     * BigDecimal.toString.
     */
    public BigDecimal longitude;
    public BigDecimal latitude;
    public String description;
    public String countryCode;
    public String address1;
    public String address2;
    public String city;
    public String stateCode;
    public String zipCode;
    public String phoneHome;
    public String phoneFax;
    public String phoneWork;


    /**
     * Returns null for a null element or for one whose nil attribute WSHelper reports as true.
     * Code holding an OrderItemAddress reference must allow for null.
     */
    public static OrderItemAddress loadFrom(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderItemAddress dst = new OrderItemAddress();
            dst.load(e);
            return dst;
        }
        return null;
    }

    public static OrderItemAddress loadFromNS(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderItemAddress dst = new OrderItemAddress();
            dst.loadNS(e);
            return dst;
        }
        return null;
    }

    /**
     * Unlike OrderCustomer, no field here is guarded. Each of the fourteen children is appended on
     * every call, in the same order that load reads them.
     */
    public void fillXML(final WSHelper helper, final Element parent) {
        helper.addChild(parent, "ns8:ExternalCountryCode", String.valueOf(this.externalCountryCode), false);
        helper.addChild(parent, "ns8:ExternalStateCode", String.valueOf(this.externalStateCode), false);
        helper.addChild(parent, "ns8:Longitude", String.valueOf(this.longitude), false);
        helper.addChild(parent, "ns8:Latitude", String.valueOf(this.latitude), false);
        helper.addChild(parent, "ns8:Description", String.valueOf(this.description), false);
        helper.addChild(parent, "ns8:CountryCode", String.valueOf(this.countryCode), false);
        helper.addChild(parent, "ns8:Address1", String.valueOf(this.address1), false);
        helper.addChild(parent, "ns8:Address2", String.valueOf(this.address2), false);
        helper.addChild(parent, "ns8:City", String.valueOf(this.city), false);
        helper.addChild(parent, "ns8:StateCode", String.valueOf(this.stateCode), false);
        helper.addChild(parent, "ns8:ZipCode", String.valueOf(this.zipCode), false);
        helper.addChild(parent, "ns8:PhoneHome", String.valueOf(this.phoneHome), false);
        helper.addChild(parent, "ns8:PhoneFax", String.valueOf(this.phoneFax), false);
        helper.addChild(parent, "ns8:PhoneWork", String.valueOf(this.phoneWork), false);
    }

    protected void load(Element e) {
        this.externalCountryCode = WSHelper.getString(e, "ExternalCountryCode", false);
        this.externalStateCode = WSHelper.getString(e, "ExternalStateCode", false);
        // Coordinates go through the BigDecimal reader rather than a string reader, so their
        // parsing is left to WSHelper.getBigDecimal.
        this.longitude = WSHelper.getBigDecimal(e, "Longitude", false);
        this.latitude = WSHelper.getBigDecimal(e, "Latitude", false);
        this.description = WSHelper.getString(e, "Description", false);
        this.countryCode = WSHelper.getString(e, "CountryCode", false);
        this.address1 = WSHelper.getString(e, "Address1", false);
        this.address2 = WSHelper.getString(e, "Address2", false);
        this.city = WSHelper.getString(e, "City", false);
        this.stateCode = WSHelper.getString(e, "StateCode", false);
        this.zipCode = WSHelper.getString(e, "ZipCode", false);
        this.phoneHome = WSHelper.getString(e, "PhoneHome", false);
        this.phoneFax = WSHelper.getString(e, "PhoneFax", false);
        this.phoneWork = WSHelper.getString(e, "PhoneWork", false);
    }

    /**
     * Reads the same fields in the same order as load. Unlike the nested lookups in the other
     * order classes, every call here passes only a local name, with no namespace URI.
     */
    protected void loadNS(Element e) {
        this.externalCountryCode = WSHelper.getStringNS(e, "ExternalCountryCode", false);
        this.externalStateCode = WSHelper.getStringNS(e, "ExternalStateCode", false);
        this.longitude = WSHelper.getBigDecimalNS(e, "Longitude", false);
        this.latitude = WSHelper.getBigDecimalNS(e, "Latitude", false);
        this.description = WSHelper.getStringNS(e, "Description", false);
        this.countryCode = WSHelper.getStringNS(e, "CountryCode", false);
        this.address1 = WSHelper.getStringNS(e, "Address1", false);
        this.address2 = WSHelper.getStringNS(e, "Address2", false);
        this.city = WSHelper.getStringNS(e, "City", false);
        this.stateCode = WSHelper.getStringNS(e, "StateCode", false);
        this.zipCode = WSHelper.getStringNS(e, "ZipCode", false);
        this.phoneHome = WSHelper.getStringNS(e, "PhoneHome", false);
        this.phoneFax = WSHelper.getStringNS(e, "PhoneFax", false);
        this.phoneWork = WSHelper.getStringNS(e, "PhoneWork", false);
    }

    /**
     * Builds a new ns8:OrderItemAddress element, fills it through fillXML and returns it.
     */
    public Element toXMLElement(final WSHelper helper, final Element parent) {
        Element node = helper.createElement("ns8:OrderItemAddress");
        fillXML(helper, node);
        return node;
    }
}
