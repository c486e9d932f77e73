/*
 * Describes one participant for availability and quote exchanges; it is read from response
 * elements and written into requests. loadFrom drops a missing or nil-flagged element and
 * otherwise has load fill the fields, including a nested Name taken from Name.loadFrom. fillXML
 * writes the fields back in the same order and emits the Name subtree only when one is set.
 * Instances appear in ItemAvailability results and in the participant lists of
 * ItemAvailabilityFind and QuoteRequest.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ParticipantAvailability extends WSObject {

    public Date birthDate;

    public String participantTypeCode;

    public String participantTypeDescription;

    public Integer participantSequence;

    public Boolean primaryFlag;

    /**
     * Null whenever Name.loadFrom receives no element or a nil-flagged one.
     */
    public Name name;

    public String residentCountry;

    public static ParticipantAvailability loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        if ( WSHelper.getBooleanNS ( node, "nil", true ) ) {
            return null;
        }

        ParticipantAvailability participantAvailability = new ParticipantAvailability();
        participantAvailability.load ( node );

        return participantAvailability;
    }


    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // birthDate is formatted by helper.stringValueOf, not String.valueOf.
        helper.addChild(parent, "n17:BirthDate", helper.stringValueOf(birthDate), false);
        helper.addChild(parent, "n17:ParticipantTypeCode", String.valueOf(participantTypeCode), false);
        helper.addChild(parent, "n17:ParticipantTypeDescription", String.valueOf(participantTypeDescription), false);
        helper.addChild(parent, "n17:ParticipantSequence", String.valueOf(participantSequence), false);
        // Null and false both become "false"; the null check runs first, so an unset flag is never
        // unboxed.
        helper.addChild(parent, "n17:PrimaryFlag", (primaryFlag != null && primaryFlag) ? "true" : "false", false);
        // Without a name the n17:Name child is left out altogether, unlike the scalar fields,
        // which are always written.
        if (name != null) {
            helper.addChildNode(parent, "n17:Name", null, name);
        }
        helper.addChild(parent, "n17:ResidentCountry", String.valueOf(residentCountry), false);
    }

    protected void load ( Element node ) {
        birthDate = WSHelper.getDate ( node, "BirthDate", false );
        participantTypeCode = WSHelper.getString ( node, "ParticipantTypeCode", false );
        participantTypeDescription = WSHelper.getString ( node, "ParticipantTypeDescription", false );
        participantSequence = WSHelper.getInteger ( node, "ParticipantSequence", false );
        primaryFlag = WSHelper.getBoolean ( node, "PrimaryFlag", false );
        name = Name.loadFrom ( WSHelper.getElement ( node, "Name" ) );
        residentCountry = WSHelper.getString ( node, "ResidentCountry", false );
    }


    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The parent argument is not read; the filled element is returned.
        Element element = helper.createElement("n17:ParticipantAvailability");
        fillXML(helper, element);
        return element;
    }
}
