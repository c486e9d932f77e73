/*
 * Converts a seat sale request between a Java object and an ns9 DOM element. It holds optional
 * Boolean flags, two strings, a list of per-segment seat requests and a list of optimization
 * parameters. fillXML writes the strings unconditionally, each flag only when set, and the two
 * lists only when non-null. load reads the same children back in the same order through WSHelper.
 * Optimization parameters are built inline from their Code and Value children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SellSeatRequest extends WSObject {
	/**
	 * The flags are boxed Booleans so that null can mean unset; fillXML writes a flag only when it
	 * is non-null, and writes it as the literal text true or false.
	 */
	private Boolean _AllowSeatSwappingInPNR;
	private Boolean _AssignNoSeatIfAlreadyTaken;
	private String _BlockType;
	private Boolean _IgnoreSeatSSRs;
	/**
	 * This is the only public field, so callers can replace the list directly as well as through
	 * setOptimizationInputParameterList.
	 */
	public List<OptimizationInputParameter> _OptimizationInputParameterList;
	private Boolean _ReplaceSpecificSeatRequest;
	private Boolean _SameSeatRequiredOnThruLegs;
	private String _SeatAssignmentMode;
	/**
	 * Starts empty because load appends segment requests to it rather than creating a new list.
	 */
	private List<SegmentSeatRequest> _SegmentSeatRequests = new ArrayList<SegmentSeatRequest>();
	private Boolean _WaiveFee;

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// BlockType is written unconditionally, unlike the flags that follow.
		helper.addChild(element, "ns9:BlockType", String.valueOf(this._BlockType), false);
		if(this._SameSeatRequiredOnThruLegs != null) {
			helper.addChild(element, "ns9:SameSeatRequiredOnThruLegs", this._SameSeatRequiredOnThruLegs.booleanValue()?"true":"false", false);
		}

		if(this._AssignNoSeatIfAlreadyTaken != null) {
			helper.addChild(element, "ns9:AssignNoSeatIfAlreadyTaken", this._AssignNoSeatIfAlreadyTaken.booleanValue()?"true":"false", false);
		}

		if(this._AllowSeatSwappingInPNR != null) {
			helper.addChild(element, "ns9:AllowSeatSwappingInPNR", this._AllowSeatSwappingInPNR.booleanValue()?"true":"false", false);
		}

		if(this._WaiveFee != null) {
			helper.addChild(element, "ns9:WaiveFee", this._WaiveFee.booleanValue()?"true":"false", false);
		}

		if(this._ReplaceSpecificSeatRequest != null) {
			helper.addChild(element, "ns9:ReplaceSpecificSeatRequest", this._ReplaceSpecificSeatRequest.booleanValue()?"true":"false", false);
		}

		// SeatAssignmentMode is written unconditionally, between ReplaceSpecificSeatRequest and
		// IgnoreSeatSSRs.
		helper.addChild(element, "ns9:SeatAssignmentMode", String.valueOf(this._SeatAssignmentMode), false);
		if(this._IgnoreSeatSSRs != null) {
			helper.addChild(element, "ns9:IgnoreSeatSSRs", this._IgnoreSeatSSRs.booleanValue()?"true":"false", false);
		}

		if(this._SegmentSeatRequests != null) {
			helper.addChildArray(element, "ns9:SegmentSeatRequests", this._SegmentSeatRequests);
		}

		if(this._OptimizationInputParameterList != null) {
			helper.addChildArray(element, "ns9:OptimizationInputParameterList", this._OptimizationInputParameterList);
		}

	}

	public Boolean getAllowSeatSwappingInPNR() {
		return this._AllowSeatSwappingInPNR;
	}

	public Boolean getAssignNoSeatIfAlreadyTaken() {
		return this._AssignNoSeatIfAlreadyTaken;
	}

	public String getBlockType() {
		return this._BlockType;
	}

	public Boolean getIgnoreSeatSSRs() {
		return this._IgnoreSeatSSRs;
	}

	public List<OptimizationInputParameter> getOptimizationInputParameterList() {
		return this._OptimizationInputParameterList;
	}

	public Boolean getReplaceSpecificSeatRequest() {
		return this._ReplaceSpecificSeatRequest;
	}

	public Boolean getSameSeatRequiredOnThruLegs() {
		return this._SameSeatRequiredOnThruLegs;
	}

	public String getSeatAssignmentMode() {
		return this._SeatAssignmentMode;
	}

	public List<SegmentSeatRequest> getSegmentSeatRequests() {
		return this._SegmentSeatRequests;
	}

	public Boolean getWaiveFee() {
		return this._WaiveFee;
	}

	protected void load(Element element) {
		// Reads the children in the same order that fillXML writes them, each through the same
		// WSHelper getter family.
		this.setBlockType(WSHelper.getString(element, "BlockType", false));
		this.setSameSeatRequiredOnThruLegs(WSHelper.getBoolean(element, "SameSeatRequiredOnThruLegs", false));
		this.setAssignNoSeatIfAlreadyTaken(WSHelper.getBoolean(element, "AssignNoSeatIfAlreadyTaken", false));
		this.setAllowSeatSwappingInPNR(WSHelper.getBoolean(element, "AllowSeatSwappingInPNR", false));
		this.setWaiveFee(WSHelper.getBoolean(element, "WaiveFee", false));
		this.setReplaceSpecificSeatRequest(WSHelper.getBoolean(element, "ReplaceSpecificSeatRequest", false));
		this.setSeatAssignmentMode(WSHelper.getString(element, "SeatAssignmentMode", false));
		this.setIgnoreSeatSSRs(WSHelper.getBoolean(element, "IgnoreSeatSSRs", false));
		// Each child becomes one SegmentSeatRequest appended to the existing list, so this list
		// must not be null when load runs.
		NodeList children = WSHelper.getElementChildren(element, "SegmentSeatRequests");
		if(children != null) {
			for(int i = 0; i < children.getLength(); ++i) {
				Element child = (Element)children.item(i);
				this._SegmentSeatRequests.add(SegmentSeatRequest.loadFrom(child));
			}
		}

		// Unlike the segment list, this list is replaced by a fresh one whenever children are
		// found. If getElementChildren returns null, the field keeps its earlier value.
		NodeList optimizationChildren = WSHelper.getElementChildren(element, "OptimizationInputParameterList");
		if(optimizationChildren != null) {
			this._OptimizationInputParameterList = new ArrayList<OptimizationInputParameter>();
			for(int i = 0; i < optimizationChildren.getLength(); ++i) {
				Element child = (Element)optimizationChildren.item(i);
				// OptimizationInputParameter has no loader of its own, so its two fields are read here.
				OptimizationInputParameter parameter = new OptimizationInputParameter();
				parameter._Code = WSHelper.getString(child, "Code", false);
				parameter._Value = WSHelper.getString(child, "Value", false);
				this._OptimizationInputParameterList.add(parameter);
			}
		}
	}

	public void setAllowSeatSwappingInPNR(Boolean value) {
		this._AllowSeatSwappingInPNR = value;
	}

	public void setAssignNoSeatIfAlreadyTaken(Boolean value) {
		this._AssignNoSeatIfAlreadyTaken = value;
	}

	public void setBlockType(String value) {
		this._BlockType = value;
	}

	public void setIgnoreSeatSSRs(Boolean value) {
		this._IgnoreSeatSSRs = value;
	}

	public void setOptimizationInputParameterList(List<OptimizationInputParameter> list) {
		this._OptimizationInputParameterList = list;
	}

	public void setReplaceSpecificSeatRequest(Boolean value) {
		this._ReplaceSpecificSeatRequest = value;
	}

	public void setSameSeatRequiredOnThruLegs(Boolean value) {
		this._SameSeatRequiredOnThruLegs = value;
	}

	public void setSeatAssignmentMode(String value) {
		this._SeatAssignmentMode = value;
	}

	/**
	 * Replaces the whole list. Passing null makes fillXML omit SegmentSeatRequests and leaves load
	 * nothing to append to.
	 */
	public void setSegmentSeatRequests(List<SegmentSeatRequest> list) {
		this._SegmentSeatRequests = list;
	}

	public void setWaiveFee(Boolean value) {
		this._WaiveFee = value;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		// Builds a new ns9:SellSeatRequest element and fills it through fillXML.
		Element result = helper.createElement("ns9:SellSeatRequest");
		this.fillXML(helper, result);
		return result;
	}

	public static SellSeatRequest loadFrom(Element element) {
		// A null element gives null; otherwise a new request is created and populated by load.
		if(element == null) {
			return null;
		} else {
			SellSeatRequest request = new SellSeatRequest();
			request.load(element);
			return request;
		}
	}
}
