/*
 * Holds a person's name parts and converts them in both directions between a DOM element and
 * fields. loadFrom returns null for a missing or nil-flagged element; otherwise load reads the
 * five string children. fillXML writes the same five children under whatever element it is given,
 * and toXMLElement wraps them in n17:Name. ParticipantAvailability reads and writes its nested
 * name through this class.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Name extends WSObject {

    public String firstName;

    public String lastName;

    public String middleName;

    public String suffix;

    public String title;

    public static Name loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        if ( WSHelper.getBooleanNS ( node, "nil", true ) ) {
            return null;
        }

        Name name = new Name();
        name.load ( node );

        return name;
    }


    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // Children go out in the order first, last, middle, suffix, title, the same order load
        // reads them. An unset part is written as the text "null" by String.valueOf.
        helper.addChild(parent, "n17:FirstName", String.valueOf(firstName), false);
        helper.addChild(parent, "n17:LastName", String.valueOf(lastName), false);
        helper.addChild(parent, "n17:MiddleName", String.valueOf(middleName), false);
        helper.addChild(parent, "n17:Suffix", String.valueOf(suffix), false);
        helper.addChild(parent, "n17:Title", String.valueOf(title), false);
    }

    protected void load ( Element node ) {
        firstName = WSHelper.getString ( node, "FirstName", false );
        lastName = WSHelper.getString ( node, "LastName", false );
        middleName = WSHelper.getString ( node, "MiddleName", false );
        suffix = WSHelper.getString ( node, "Suffix", false );
        title = WSHelper.getString ( node, "Title", false );
    }


    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The parent argument is not read; the element is created, filled and returned.
        Element element = helper.createElement("n17:Name");
        fillXML(helper, element);
        return element;
    }
}
