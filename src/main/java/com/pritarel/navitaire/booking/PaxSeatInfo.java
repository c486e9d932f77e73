/*
 * Reads the seat set, the deck and a list of string key/value properties for a seat, but writes
 * back only the set and the deck. loadFrom returns null for a missing or nil element, so a caller
 * such as PaxSeat can leave the nested node out.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.common.KeyValuePairOfstringstring;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PaxSeatInfo extends StateMessage {

    /**
     * Boxed so that null can mean unset; fillXML skips a null value.
     */
    public Short seatSet;

    public Short deck;

    public List<KeyValuePairOfstringstring> properties = new ArrayList<>();

    public static PaxSeatInfo loadFrom(Element node) {
        if (node == null || WSHelper.getBooleanNS(node, "nil", true)) return null;
        PaxSeatInfo retVal = new PaxSeatInfo();
        retVal.load(node);
        return retVal;
    }

    protected void load(Element node) {
        seatSet = WSHelper.getShort(node, "SeatSet", false);
        deck = WSHelper.getShort(node, "Deck", false);

        // Each Properties child becomes one key/value pair, appended to the list created with the
        // object; a missing Properties element leaves the list empty.
        NodeList props = WSHelper.getElementChildren(node, "Properties");
        if (props != null) {
            Element elem = null;
            for (int i = 0; i < props.getLength(); i++) {
                elem = (Element) props.item(i);
                properties.add(KeyValuePairOfstringstring.loadFrom(elem));
            }
        }
    }

    public Element toXMLElement(WSHelper doc, Element parent) {
        Element m_paxSeatInfo = doc.createElement("ns9:PaxSeatInfo");
        fillXML(doc, m_paxSeatInfo);
        return m_paxSeatInfo;
    }

    public void fillXML(WSHelper doc, Element parent) {
        // Only seat set and deck are written; properties read on load are not serialised, and an
        // unset value is not written.
        if (seatSet != null) doc.addChild(parent, "ns9:SeatSet", String.valueOf(seatSet), false);
        if (deck != null) doc.addChild(parent, "ns9:Deck", String.valueOf(deck), false);
    }
}
