/*
 * Maps a location record in both directions between a DOM element and public fields: loadFrom and
 * load read it from a response, and fillXML and toXMLElement write it into a request. loadFrom
 * returns null for a missing or nil-flagged element; otherwise it fills a new instance through
 * load, which converts each child with the matching typed WSHelper getter. Location objects are
 * read inside ItemAvailability results and written in the location lists of ItemAvailabilityFind
 * and QuoteRequest, so both directions use the same element names.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

public class Location extends WSObject {

    public BigDecimal longitude;

    public BigDecimal latitude;

    public String locationCode;

    public String parentCode;

    public String countryCode;

    /**
     * Nullable: load stores whatever getBoolean returns, and fillXML turns null into "false".
     */
    public Boolean activeStatus;

    public String description;

    public Integer displaySequence;

    public String cultureCode;

    public Date usageDate;

    public String timeZoneCode;

    public static Location loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        // A nil-flagged element gives null, just as a null element does.
        if ( WSHelper.getBooleanNS ( node, "nil", true ) ) {
            return null;
        }

        Location location = new Location();
        location.load ( node );

        return location;
    }


    /**
     * Writes the children in the same order as load reads them; the write order is what reaches
     * the wire.
     */
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // A null coordinate is sent as the text "null". A set value is written with
        // BigDecimal.toString, which keeps its scale, so 12.50 is sent as "12.50", not "12.5".
        helper.addChild(parent, "n17:Longitude", String.valueOf(longitude), false);
        helper.addChild(parent, "n17:Latitude", String.valueOf(latitude), false);
        helper.addChild(parent, "n17:LocationCode", String.valueOf(locationCode), false);
        helper.addChild(parent, "n17:ParentCode", String.valueOf(parentCode), false);
        helper.addChild(parent, "n17:CountryCode", String.valueOf(countryCode), false);
        // Both null and false are written as "false": the null check short-circuits before
        // unboxing, so an unset flag never throws, and only a true value gives "true".
        helper.addChild(parent, "n17:ActiveStatus", (activeStatus != null && activeStatus) ? "true" : "false", false);
        helper.addChild(parent, "n17:Description", String.valueOf(description), false);
        helper.addChild(parent, "n17:DisplaySequence", String.valueOf(displaySequence), false);
        helper.addChild(parent, "n17:CultureCode", String.valueOf(cultureCode), false);
        // The date goes through helper.stringValueOf rather than String.valueOf, so the helper
        // decides its text format.
        helper.addChild(parent, "n17:UsageDate", helper.stringValueOf(usageDate), false);
        helper.addChild(parent, "n17:TimeZoneCode", String.valueOf(timeZoneCode), false);
    }

    protected void load ( Element node ) {
        longitude = WSHelper.getBigDecimal ( node, "Longitude", false );
        latitude = WSHelper.getBigDecimal ( node, "Latitude", false );
        locationCode = WSHelper.getString ( node, "LocationCode", false );
        parentCode = WSHelper.getString ( node, "ParentCode", false );
        countryCode = WSHelper.getString ( node, "CountryCode", false );
        // A Location written with activeStatus null arrives here as the text "false", so null does
        // not survive a write-then-read round trip.
        activeStatus = WSHelper.getBoolean ( node, "ActiveStatus", false );
        description = WSHelper.getString ( node, "Description", false );
        displaySequence = WSHelper.getInteger ( node, "DisplaySequence", false );
        cultureCode = WSHelper.getString ( node, "CultureCode", false );
        usageDate = WSHelper.getDate ( node, "UsageDate", false );
        timeZoneCode = WSHelper.getString ( node, "TimeZoneCode", false );
    }


    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // Wraps the children in n17:Location; the parent argument is not read.
        Element element = helper.createElement("n17:Location");
        fillXML(helper, element);
        return element;
    }
}
