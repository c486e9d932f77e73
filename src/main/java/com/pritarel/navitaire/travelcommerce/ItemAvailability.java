/*
 * Reads an item-availability record out of a response DOM element into public fields; this class
 * has no way to write it back as XML. The static loadFrom returns null for a missing or
 * nil-flagged element. Otherwise it builds a fresh object and hands the element to load. load
 * copies thirteen text children as strings, then walks three list wrappers and passes each entry
 * to the loadFrom of SkuAvailability, Location or ParticipantAvailability.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ItemAvailability {

    public String companyCode;

    public String cRL;

    public String cultureCode;

    public String sourceCode;

    public String vendorCode;

    public String itemId;

    public String itemTypeCode;

    public String currencyCode;

    public String promoCode;

    public String vendorDescription;

    public String thumbFilename;

    public String descriptionShort;

    public String descriptionLong;

    /**
     * Starts empty and is only ever appended to by load, so an element without a
     * SkuAvailabilityList leaves an empty list, not null.
     */
    public List<SkuAvailability> skuAvailabilityList = new ArrayList<SkuAvailability>();

    public List<Location> locationList = new ArrayList<Location>();

    public List<ParticipantAvailability> participantAvailabilityList = new ArrayList<ParticipantAvailability>();

    public static ItemAvailability loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        // A nil-flagged element is handled the same way as a null one: no object is built and the
        // caller gets null.
        if ( WSHelper.getBooleanNS ( node, "nil", true ) ) {
            return null;
        }

        ItemAvailability itemAvailability = new ItemAvailability();
        itemAvailability.load ( node );

        return itemAvailability;
    }

    /**
     * Every list loop appends, so a second load on the same object would double the entries;
     * loadFrom never does this because it always loads into a new instance.
     */
    protected void load ( Element node ) {
        companyCode = WSHelper.getString ( node, "CompanyCode", false );
        cRL = WSHelper.getString ( node, "CRL", false );
        cultureCode = WSHelper.getString ( node, "CultureCode", false );
        sourceCode = WSHelper.getString ( node, "SourceCode", false );
        vendorCode = WSHelper.getString ( node, "VendorCode", false );
        itemId = WSHelper.getString ( node, "ItemId", false );
        itemTypeCode = WSHelper.getString ( node, "ItemTypeCode", false );
        currencyCode = WSHelper.getString ( node, "CurrencyCode", false );
        promoCode = WSHelper.getString ( node, "PromoCode", false );
        vendorDescription = WSHelper.getString ( node, "VendorDescription", false );
        thumbFilename = WSHelper.getString ( node, "ThumbFilename", false );
        descriptionShort = WSHelper.getString ( node, "DescriptionShort", false );
        descriptionLong = WSHelper.getString ( node, "DescriptionLong", false );
        NodeList skuAvailabilityListNodes = WSHelper.getElementChildren ( node, "SkuAvailabilityList" );
        // A null result from getElementChildren skips the loop and leaves this list empty.
        if ( skuAvailabilityListNodes != null ) {
            for ( int i = 0; i < skuAvailabilityListNodes.getLength(); ++i ) {
                Element e = (Element) skuAvailabilityListNodes.item ( i );
                skuAvailabilityList.add ( SkuAvailability.loadFrom ( e ) );
            }
        }
        NodeList locationListNodes = WSHelper.getElementChildren ( node, "LocationList" );
        if ( locationListNodes != null ) {
            for ( int i = 0; i < locationListNodes.getLength(); ++i ) {
                Element e = (Element) locationListNodes.item ( i );
                // Location.loadFrom returns null for a nil-flagged entry, and that null is added
                // as is. For example, a wrapper with three entries, one of them nil, gives a list
                // of size 3 holding one null.
                locationList.add ( Location.loadFrom ( e ) );
            }
        }
        NodeList participantAvailabilityListNodes = WSHelper.getElementChildren ( node, "ParticipantAvailabilityList" );
        if ( participantAvailabilityListNodes != null ) {
            for ( int i = 0; i < participantAvailabilityListNodes.getLength(); ++i ) {
                Element e = (Element) participantAvailabilityListNodes.item ( i );
                // Same as the location loop: a nil-flagged participant entry is stored as a null
                // element, not skipped.
                participantAvailabilityList.add ( ParticipantAvailability.loadFrom ( e ) );
            }
        }

    }

}
