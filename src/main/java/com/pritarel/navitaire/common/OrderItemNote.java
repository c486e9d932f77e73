/*
 * Represents one order item note and converts it between DOM XML and fields. loadFrom and
 * loadFromNS drop a null or nil element, then populate a new note through load or loadNS.
 * toXMLElement creates an ns8:OrderItemNote element and appends the five children through fillXML.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class OrderItemNote extends WSObject {
    public Integer noteSequence;
    public String description;
    public String noteText;
    /**
     * Both dates are read with the date getters and written with wshelper.stringValueOf, so
     * WSHelper controls their text form rather than Date.toString.
     */
    public Date dateCreated;
    public Date dateChanged;

    public OrderItemNote() {}

    /**
     * Null or nil input gives null instead of an empty note, and the caller has to handle that.
     */
    public static OrderItemNote loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemNote orderitemnote = new OrderItemNote();
        orderitemnote.load(element);
        return orderitemnote;
    }

    public static OrderItemNote loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemNote orderitemnote = new OrderItemNote();
        orderitemnote.loadNS(element);
        return orderitemnote;
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element) {
        // Every child is appended unconditionally. A null noteSequence or string field is written
        // as the text "null" by String.valueOf.
        wshelper.addChild(element, "ns8:NoteSequence", String.valueOf(
            noteSequence), false);
        wshelper.addChild(element, "ns8:Description", String.valueOf(
            description), false);
        wshelper.addChild(element, "ns8:NoteText", String.valueOf(
            noteText), false);
        wshelper.addChild(element, "ns8:DateCreated", wshelper.stringValueOf(
            dateCreated), false);
        wshelper.addChild(element, "ns8:DateChanged", wshelper.stringValueOf(
            dateChanged), false);
    }

    protected void load(Element element) {
        noteSequence = WSHelper.getInteger(element, "NoteSequence", false);
        description = WSHelper.getString(element, "Description", false);
        noteText = WSHelper.getString(element, "NoteText", false);
        dateCreated = WSHelper.getDate(element, "DateCreated", false);
        dateChanged = WSHelper.getDate(element, "DateChanged", false);
    }

    /**
     * Reads the same five children as load, in the same order, through the NS getters.
     */
    protected void loadNS(Element element) {
        noteSequence = WSHelper.getIntegerNS(element, "NoteSequence", false);
        description = WSHelper.getStringNS(element, "Description", false);
        noteText = WSHelper.getStringNS(element, "NoteText", false);
        dateCreated = WSHelper.getDateNS(element, "DateCreated", false);
        dateChanged = WSHelper.getDateNS(element, "DateChanged", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element) {
        Element element1 = wshelper.createElement("ns8:OrderItemNote");
        fillXML(wshelper, element1);
        return element1;
    }
}
