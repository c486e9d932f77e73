package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request body for assigning seats at check-in. The Boolean flags use null to mean "leave out of
 * the XML".
 */
public class AssignSeatAtCheckinRequest extends WSObject {
    private String _RecordLocator;
    private String _BlockType;
    private Boolean _SameSeatRequiredOnThruLegs;
    private Boolean _AssignNoSeatIfAlreadyTaken;
    private Boolean _IgnoreSeatSSRs;
    /**
     * Starts as an empty list, so load appends to it and fillXML sends an empty array rather than
     * nothing.
     */
    private List<SegmentSeatRequest> _SegmentSeatRequests = new ArrayList<SegmentSeatRequest>();
    
    protected void load(Element element) {
        setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
        setBlockType(WSHelper.getString(element, "BlockType", false));
        setSameSeatRequiredOnThruLegs(WSHelper.getBoolean(element, "SameSeatRequiredOnThruLegs", false));
        setAssignNoSeatIfAlreadyTaken(WSHelper.getBoolean(element, "AssignNoSeatIfAlreadyTaken", false));
        setIgnoreSeatSSRs(WSHelper.getBoolean(element, "IgnoreSeatSSRs", false));
        {
			// Each child of SegmentSeatRequests becomes one entry. A missing wrapper gives a null
			// list and adds nothing.
			NodeList nodes = WSHelper.getElementChildren(element, "SegmentSeatRequests");
			for (int i=0; nodes != null && i<nodes.getLength(); i++) {
				// Calling load twice on one object appends the requests again, duplicating them.
				_SegmentSeatRequests.add(SegmentSeatRequest.loadFrom((Element) nodes.item(i)));
			}
		}
        {
			// The EquipmentDeviations children are fetched but stored nowhere, so they are lost on
			// load.
			NodeList nodes = WSHelper.getElementChildren(element, "EquipmentDeviations");
		}
    }

    public static AssignSeatAtCheckinRequest loadFrom(Element element) {
        if (element == null)
            return null;
        AssignSeatAtCheckinRequest elm = new AssignSeatAtCheckinRequest();
        elm.load(element);
        return elm;
    }
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // An unset locator or block type is still written, as the text "null".
        helper.addChild(parent, "ns9:RecordLocator", String.valueOf(_RecordLocator), false);
        helper.addChild(parent, "ns9:BlockType", String.valueOf(_BlockType), false);
        // The flags are written only when set. "== true" unboxes a non-null Boolean, so it cannot
        // throw here.
        if (_SameSeatRequiredOnThruLegs != null) helper.addChild(parent, "ns9:SameSeatRequiredOnThruLegs", _SameSeatRequiredOnThruLegs == true ? "true" : "false", false);
        if (_AssignNoSeatIfAlreadyTaken != null) helper.addChild(parent, "ns9:AssignNoSeatIfAlreadyTaken", _AssignNoSeatIfAlreadyTaken == true ? "true" : "false", false);
        if (_IgnoreSeatSSRs != null) helper.addChild(parent, "ns9:IgnoreSeatSSRs", _IgnoreSeatSSRs == true ? "true" : "false", false);
        // Setting the list to null through the setter drops the element entirely. An empty list
        // still goes through addChildArray.
        if (_SegmentSeatRequests != null) helper.addChildArray(parent, "ns9:SegmentSeatRequests", _SegmentSeatRequests);
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The wrapper uses the ns11 prefix while its children use ns9, so the helper must define
        // both prefixes.
        Element elm = helper.createElement("ns11:AssignSeatsAtCheckinReqData");
        fillXML(helper, elm);
        return elm;
    }

	/**
	* Get AssignNoSeatIfAlreadyTaken
	* @return Value of property AssignNoSeatIfAlreadyTaken.
	*/
	public java.lang.Boolean getAssignNoSeatIfAlreadyTaken() {
		return _AssignNoSeatIfAlreadyTaken;
	}

	/**
	* Get BlockType
	*    /* The type of seat blocking requested. 
	* @return Value of property BlockType.
	*/
	public java.lang.String getBlockType() {
		return _BlockType;
	}

	/**
	* Get IgnoreSeatSSRs
	* @return Value of property IgnoreSeatSSRs.
	*/
	public java.lang.Boolean getIgnoreSeatSSRs() {
		return _IgnoreSeatSSRs;
	}

	/**
	* Get RecordLocator
	*    /* The record identifier for a booking. 
	* @return Value of property RecordLocator.
	*/
	public java.lang.String getRecordLocator() {
		return _RecordLocator;
	}

	/**
	* Get SameSeatRequiredOnThruLegs
	* @return Value of property SameSeatRequiredOnThruLegs.
	*/
	public java.lang.Boolean getSameSeatRequiredOnThruLegs() {
		return _SameSeatRequiredOnThruLegs;
	}

	/**
	* Get SegmentSeatRequests
	* @return Value of property SegmentSeatRequests.
	*/
	public List<SegmentSeatRequest> getSegmentSeatRequests() {
		// Returns the live list, so changes made by the caller change what fillXML sends.
		return _SegmentSeatRequests;
	}

	/**
	* Set AssignNoSeatIfAlreadyTaken.
	* @param value The new value for the AssignNoSeatIfAlreadyTaken property.
	*/
	public void setAssignNoSeatIfAlreadyTaken(java.lang.Boolean value) {
		_AssignNoSeatIfAlreadyTaken = value;
	}

	/**
	* Set BlockType.
	*    /* The type of seat blocking requested.
	* @param value The new value for the BlockType property.
	*/
	public void setBlockType(java.lang.String value) {
		_BlockType = value;
	}

	/**
	* Set IgnoreSeatSSRs.
	* @param value The new value for the IgnoreSeatSSRs property.
	*/
	public void setIgnoreSeatSSRs(java.lang.Boolean value) {
		_IgnoreSeatSSRs = value;
	}

	/**
	* Set RecordLocator.
	*    /* The record identifier for a booking.
	* @param value The new value for the RecordLocator property.
	*/
	public void setRecordLocator(java.lang.String value) {
		_RecordLocator = value;
	}

	/**
	* Set SameSeatRequiredOnThruLegs.
	* @param value The new value for the SameSeatRequiredOnThruLegs property.
	*/
	public void setSameSeatRequiredOnThruLegs(java.lang.Boolean value) {
		_SameSeatRequiredOnThruLegs = value;
	}

	/**
	* Set SegmentSeatRequests.
	* @param value The new value for the SegmentSeatRequests property.
	*/
	public void setSegmentSeatRequests(List<SegmentSeatRequest> value) {
		// Replaces the list by reference with no copy. Null is allowed and suppresses the element.
		_SegmentSeatRequests = value;
	}
}
