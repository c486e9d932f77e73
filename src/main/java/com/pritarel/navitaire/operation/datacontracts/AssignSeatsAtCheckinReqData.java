/*
 * Holds a check-in seat-assignment request: a record locator, optional flags, an optional block
 * type and per-segment seat requests. loadFrom parses it from an element and returns null for a
 * missing element or one whose nil flag reads true. fillXML always writes RecordLocator, writes
 * each other field only when non-null, and writes the seat requests as one array child. It has no
 * WSObject superclass, and its wrapper element uses the ns11 prefix while its children use ns9.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums.UnitHoldType;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssignSeatsAtCheckinReqData {
   
    public Boolean ignoreSeatSSRs;
    
    public String recordLocator;
    
    /**
     * A collection of segment/pax combinations and seats to assign
     */
    public List<SegmentSeatRequest> segmentSeatRequests = new ArrayList();
    
    /**
     * if true then all through legs must have the same seat.
     */
    public Boolean sameSeatRequiredOnThruLegs;

    public Boolean assignNoSeatIfAlreadyTaken;

    public UnitHoldType blockType;

    public AssignSeatsAtCheckinReqData() {
    }
    
    public static AssignSeatsAtCheckinReqData loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            return null;
        }
        AssignSeatsAtCheckinReqData obj = new AssignSeatsAtCheckinReqData();
        obj.load(e);
        return obj;
    }
    
    public void fillXML(WSHelper helper, Element e) {
       // String.valueOf writes the text "null" when the record locator is unset.
       helper.addChild(e, "ns9:RecordLocator", String.valueOf(this.recordLocator), false);
       if (this.blockType != null) {
          helper.addChild(e, "ns9:BlockType", this.blockType.name(), false);
       }
       if (this.sameSeatRequiredOnThruLegs != null) {
          // Each Boolean is written only when set, so null omits the element instead of sending
          // false.
          helper.addChild(e, "ns9:SameSeatRequiredOnThruLegs", this.sameSeatRequiredOnThruLegs ? "true" : "false", false);
       }
       if (this.assignNoSeatIfAlreadyTaken != null) {
          helper.addChild(e, "ns9:AssignNoSeatIfAlreadyTaken", this.assignNoSeatIfAlreadyTaken ? "true" : "false", false);
       }
       if (this.ignoreSeatSSRs != null) {
          helper.addChild(e, "ns9:IgnoreSeatSSRs", this.ignoreSeatSSRs ? "true" : "false", false);
       }
       // The list starts empty, so it is null only if a caller assigns null, in which case no
       // SegmentSeatRequests child is written.
       if (this.segmentSeatRequests != null) {
          helper.addChildArray(e, "ns9:SegmentSeatRequests", this.segmentSeatRequests);
       }
    }

    protected void load(Element e) {
        this.recordLocator = WSHelper.getString(e, "RecordLocator", false);
        // An absent BlockType leaves blockType unset, as fillXML treats it as optional; valueOf
        // throws if it is present but not an exact UnitHoldType name.
        String blockTypeText = WSHelper.getString(e, "BlockType", false);
        this.blockType = blockTypeText == null ? null : UnitHoldType.valueOf(blockTypeText);
        this.sameSeatRequiredOnThruLegs = WSHelper.getBoolean(e, "SameSeatRequiredOnThruLegs", false);
        this.assignNoSeatIfAlreadyTaken = WSHelper.getBoolean(e, "AssignNoSeatIfAlreadyTaken", false);
        this.ignoreSeatSSRs = WSHelper.getBoolean(e, "IgnoreSeatSSRs", false);
        // Parsed requests are appended to the existing list, so calling load twice on one object
        // duplicates them.
        NodeList elements = WSHelper.getElementChildren(e, "SegmentSeatRequests");
        if (elements != null) {
            for (int i = 0; i < elements.getLength(); i++) {
                this.segmentSeatRequests.add(SegmentSeatRequest.loadFrom((Element)elements.item(i)));
            }
        }
    }
    
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element e = helper.createElement("ns11:AssignSeatsAtCheckinReqData");
        fillXML(helper, e);
        return e;
    }
}
