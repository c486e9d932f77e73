/*
 * Holds one seat's attributes and moves them between a DOM element and Java fields. loadFrom
 * creates an instance and load fills it by reading named child elements through WSHelper,
 * including five lists of repeated items. fillXML walks the same fields in the same order and
 * writes ns9-prefixed children under a given element; toXMLElement wraps that output in a new
 * ns9:SeatInfo element. Scalar fields are boxed and may be null, while the list fields start as
 * empty lists that load appends to. Getters and setters hand the stored objects straight through,
 * lists included, so callers share them with this instance.
 */
package com.pritarel.navitaire.booking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeatInfo extends com.pritarel.navitaire.soapclient.WSObject {

	/**
	 * Every scalar field uses a boxed type so that it can hold null, which fillXML treats as a
	 * reason to omit that element.
	 */
	private Boolean _Assignable;
	private Integer _CabotageLevel;
	private Integer _CarAvailableUnits;
	private String _CompartmentDesignator;
	private Integer _SeatSet;
	private Integer _CriterionWeight;
	private Integer _SeatSetAvailableUnits;
	private String _SSRSeatMapCode;
	private Integer _SeatAngle;
	private String _SeatAvailability;
	private String _SeatDesignator;
	private String _SeatType;
	private Integer _X;
	private Integer _Y;
	/**
	 * The five list fields start as empty lists rather than null. That lets load append to them
	 * directly, and a fresh instance passes fillXML's null checks for every list.
	 */
	private List<EquipmentProperty> _PropertyList = new ArrayList<EquipmentProperty>();
	private List<java.lang.String> _SSRPermissions = new ArrayList<java.lang.String>();
	private List<Integer> _SSRPermissionBits = new ArrayList<Integer>();
	private List<Integer> _PropertyBits = new ArrayList<Integer>();
	private List<Integer> _PropertyInts = new ArrayList<Integer>();
	private String _TravelClassCode;
	/**
	 * PropertyTimestamp is the only Date field and the only field that fillXML writes without a
	 * null check.
	 */
	private Date _PropertyTimestamp;
	private Integer _SeatGroup;
	private Integer _Zone;
	private Integer _Height;
	private Integer _Width;
	private Integer _Priority;
	private String _Text;
	private Integer _ODPenalty;

	/**
	 * Returns null for a null element, so a child lookup can be passed straight in. Unlike
	 * SeatResponse and SeatSellResponseData, it does not test a nil attribute, so an element
	 * marked nil still yields an instance.
	 */
	public static SeatInfo loadFrom(org.w3c.dom.Element e) {
		if (e == null)
			return null;
		// A fresh instance matters because load appends to the list fields; loading into an object
		// that already holds items would add the new items after the old ones.
		SeatInfo res = new SeatInfo();
		res.load(e);
		return res;
	}

	/**
	 * Appends children to baseElement in the order load reads them: thirteen scalars, then the
	 * five lists, then TravelClassCode, PropertyTimestamp and the remaining scalars. If a field is
	 * added, keep this order and load's order in step.
	 */
	public void fillXML(com.pritarel.navitaire.soapclient.WSHelper wr, org.w3c.dom.Element baseElement) {
		// A null Assignable omits its element, so a SeatInfo built by hand need not set it before
		// serialising.
		if (this.getAssignable() != null)
			wr.addChild(baseElement, "ns9:Assignable", (this.getAssignable()) ? "true" : "false", false);
		// A null scalar field omits its element rather than writing the text "null"; the same
		// holds for every scalar field below.
		if (this.getCabotageLevel() != null)
			wr.addChild(baseElement, "ns9:CabotageLevel", String.valueOf(this.getCabotageLevel()), false);
		if (this.getCarAvailableUnits() != null)
			wr.addChild(baseElement, "ns9:CarAvailableUnits", String.valueOf(this.getCarAvailableUnits()), false);
		if (this.getCompartmentDesignator() != null)
			wr.addChild(baseElement, "ns9:CompartmentDesignator", String.valueOf(this.getCompartmentDesignator()), false);
		if (this.getSeatSet() != null)
			wr.addChild(baseElement, "ns9:SeatSet", String.valueOf(this.getSeatSet()), false);
		if (this.getCriterionWeight() != null)
			wr.addChild(baseElement, "ns9:CriterionWeight", String.valueOf(this.getCriterionWeight()), false);
		if (this.getSeatSetAvailableUnits() != null)
			wr.addChild(baseElement, "ns9:SeatSetAvailableUnits", String.valueOf(this.getSeatSetAvailableUnits()), false);
		if (this.getSSRSeatMapCode() != null)
			wr.addChild(baseElement, "ns9:SSRSeatMapCode", String.valueOf(this.getSSRSeatMapCode()), false);
		if (this.getSeatAngle() != null)
			wr.addChild(baseElement, "ns9:SeatAngle", String.valueOf(this.getSeatAngle()), false);
		if (this.getSeatAvailability() != null)
			wr.addChild(baseElement, "ns9:SeatAvailability", String.valueOf(this.getSeatAvailability()), false);
		if (this.getSeatDesignator() != null)
			wr.addChild(baseElement, "ns9:SeatDesignator", String.valueOf(this.getSeatDesignator()), false);
		if (this.getSeatType() != null)
			wr.addChild(baseElement, "ns9:SeatType", String.valueOf(this.getSeatType()), false);
		if (this.getX() != null)
			wr.addChild(baseElement, "ns9:X", String.valueOf(this.getX()), false);
		if (this.getY() != null)
			wr.addChild(baseElement, "ns9:Y", String.valueOf(this.getY()), false);
		// A list replaced with null through its setter is skipped entirely, but an empty list is
		// still handed to addChildArray.
		if (this.getPropertyList() != null)
			wr.addChildArray(baseElement, "ns9:PropertyList", null, this.getPropertyList());
		if (this.getSSRPermissions() != null)
			wr.addChildArray(baseElement, "ns9:SSRPermissions", "ns4:string", this.getSSRPermissions());
		// Both bit lists are written with the ns4:unsignedInt item type, although they are held as
		// Java Integer values; PropertyInts uses ns4:int.
		if (this.getSSRPermissionBits() != null)
			wr.addChildArray(baseElement, "ns9:SSRPermissionBits", "ns4:unsignedInt", this.getSSRPermissionBits());
		if (this.getPropertyBits() != null)
			wr.addChildArray(baseElement, "ns9:PropertyBits", "ns4:unsignedInt", this.getPropertyBits());
		if (this.getPropertyInts() != null)
			wr.addChildArray(baseElement, "ns9:PropertyInts", "ns4:int", this.getPropertyInts());
		if (this.getTravelClassCode() != null)
			wr.addChild(baseElement, "ns9:TravelClassCode", String.valueOf(this.getTravelClassCode()), false);
		// No null guard is applied here, so this element is written for every SeatInfo. Its text
		// comes from wr.stringValueOf rather than String.valueOf, which leaves the date
		// formatting, and what a null timestamp turns into, to WSHelper.
		wr.addChild(baseElement, "ns9:PropertyTimestamp", wr.stringValueOf(this.getPropertyTimestamp()), false);
		if (this.getSeatGroup() != null)
			wr.addChild(baseElement, "ns9:SeatGroup", String.valueOf(this.getSeatGroup()), false);
		if (this.getZone() != null)
			wr.addChild(baseElement, "ns9:Zone", String.valueOf(this.getZone()), false);
		if (this.getHeight() != null)
			wr.addChild(baseElement, "ns9:Height", String.valueOf(this.getHeight()), false);
		if (this.getWidth() != null)
			wr.addChild(baseElement, "ns9:Width", String.valueOf(this.getWidth()), false);
		if (this.getPriority() != null)
			wr.addChild(baseElement, "ns9:Priority", String.valueOf(this.getPriority()), false);
		if (this.getText() != null)
			wr.addChild(baseElement, "ns9:Text", String.valueOf(this.getText()), false);
		if (this.getODPenalty() != null)
			wr.addChild(baseElement, "ns9:ODPenalty", String.valueOf(this.getODPenalty()), false);
	}

	public Boolean getAssignable() {
		return _Assignable;
	}

	public Integer getCabotageLevel() {
		return _CabotageLevel;
	}

	public Integer getCarAvailableUnits() {
		return _CarAvailableUnits;
	}

	public String getCompartmentDesignator() {
		return _CompartmentDesignator;
	}

	public Integer getCriterionWeight() {
		return _CriterionWeight;
	}

	public Integer getHeight() {
		return _Height;
	}

	public Integer getODPenalty() {
		return _ODPenalty;
	}

	public Integer getPriority() {
		return _Priority;
	}

	/**
	 * This getter and the other list getters return the stored list itself, so adding to or
	 * removing from the result changes what fillXML later writes.
	 */
	public List<Integer> getPropertyBits() {
		return _PropertyBits;
	}

	public List<Integer> getPropertyInts() {
		return _PropertyInts;
	}

	public List<EquipmentProperty> getPropertyList() {
		return _PropertyList;
	}

	public Date getPropertyTimestamp() {
		return _PropertyTimestamp;
	}

	public List<Integer> getSSRPermissionBits() {
		return _SSRPermissionBits;
	}

	public List<java.lang.String> getSSRPermissions() {
		return _SSRPermissions;
	}

	public String getSSRSeatMapCode() {
		return _SSRSeatMapCode;
	}

	public Integer getSeatAngle() {
		return _SeatAngle;
	}

	public String getSeatAvailability() {
		return _SeatAvailability;
	}

	public String getSeatDesignator() {
		return _SeatDesignator;
	}

	public Integer getSeatGroup() {
		return _SeatGroup;
	}

	public Integer getSeatSet() {
		return _SeatSet;
	}

	public Integer getSeatSetAvailableUnits() {
		return _SeatSetAvailableUnits;
	}

	public String getSeatType() {
		return _SeatType;
	}

	public String getText() {
		return _Text;
	}

	public String getTravelClassCode() {
		return _TravelClassCode;
	}

	public Integer getWidth() {
		return _Width;
	}

	public Integer getX() {
		return _X;
	}

	public Integer getY() {
		return _Y;
	}

	public Integer getZone() {
		return _Zone;
	}

	/**
	 * Reads each field by its child element name and stores it through the matching setter, in the
	 * same order fillXML writes them. The list fields are appended to rather than replaced, so
	 * load relies on the empty lists created with the instance.
	 */
	protected void load(org.w3c.dom.Element e) {
		// Each scalar read passes the element, the child name without a prefix, and false. The
		// names match fillXML's ns9 names minus the prefix, so renaming an element means changing
		// both methods.
		setAssignable(com.pritarel.navitaire.soapclient.WSHelper.getBoolean(e, "Assignable", false));
		setCabotageLevel(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "CabotageLevel", false));
		setCarAvailableUnits(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "CarAvailableUnits", false));
		setCompartmentDesignator(
				com.pritarel.navitaire.soapclient.WSHelper.getString(e, "CompartmentDesignator", false));
		setSeatSet(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "SeatSet", false));
		setCriterionWeight(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "CriterionWeight", false));
		setSeatSetAvailableUnits(
				com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "SeatSetAvailableUnits", false));
		setSSRSeatMapCode(com.pritarel.navitaire.soapclient.WSHelper.getString(e, "SSRSeatMapCode", false));
		setSeatAngle(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "SeatAngle", false));
		setSeatAvailability(com.pritarel.navitaire.soapclient.WSHelper.getString(e, "SeatAvailability", false));
		setSeatDesignator(com.pritarel.navitaire.soapclient.WSHelper.getString(e, "SeatDesignator", false));
		setSeatType(com.pritarel.navitaire.soapclient.WSHelper.getString(e, "SeatType", false));
		setX(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "X", false));
		setY(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "Y", false));
		// For each repeated field, getElementChildren gives the item elements under the named
		// wrapper, and each item is cast to Element. A null result leaves the list as it was. For
		// example, a PropertyList wrapper with three item children adds three EquipmentProperty
		// entries in document order.
		NodeList _PropertyListChildren = com.pritarel.navitaire.soapclient.WSHelper.getElementChildren(e,
				"PropertyList");
		if (_PropertyListChildren != null) {
			for (int i = 0; i < _PropertyListChildren.getLength(); i++) {
				Element _PropertyListElement = (Element) _PropertyListChildren.item(i);
				this._PropertyList.add(EquipmentProperty.loadFrom(_PropertyListElement));
			}
		}
		NodeList _SSRPermissionsChildren = com.pritarel.navitaire.soapclient.WSHelper.getElementChildren(e,
				"SSRPermissions");
		if (_SSRPermissionsChildren != null) {
			for (int i = 0; i < _SSRPermissionsChildren.getLength(); i++) {
				Element _SSRPermissionsElement = (Element) _SSRPermissionsChildren.item(i);
				// Items are read with a null child name, and the item element itself is passed to
				// WSHelper.
				this._SSRPermissions
						.add(com.pritarel.navitaire.soapclient.WSHelper.getString(_SSRPermissionsElement, null, false));
			}
		}
		NodeList _SSRPermissionBitsChildren = com.pritarel.navitaire.soapclient.WSHelper.getElementChildren(e,
				"SSRPermissionBits");
		if (_SSRPermissionBitsChildren != null) {
			for (int i = 0; i < _SSRPermissionBitsChildren.getLength(); i++) {
				Element _SSRPermissionBitsElement = (Element) _SSRPermissionBitsChildren.item(i);
				this._SSRPermissionBits
						.add(com.pritarel.navitaire.soapclient.WSHelper.getInteger(_SSRPermissionBitsElement, null, false));
			}
		}
		NodeList _PropertyBitsChildren = com.pritarel.navitaire.soapclient.WSHelper.getElementChildren(e,
				"PropertyBits");
		if (_PropertyBitsChildren != null) {
			for (int i = 0; i < _PropertyBitsChildren.getLength(); i++) {
				Element _PropertyBitsElement = (Element) _PropertyBitsChildren.item(i);
				this._PropertyBits
						.add(com.pritarel.navitaire.soapclient.WSHelper.getInteger(_PropertyBitsElement, null, false));
			}
		}
		NodeList _PropertyIntsChildren = com.pritarel.navitaire.soapclient.WSHelper.getElementChildren(e,
				"PropertyInts");
		if (_PropertyIntsChildren != null) {
			for (int i = 0; i < _PropertyIntsChildren.getLength(); i++) {
				Element _PropertyIntsElement = (Element) _PropertyIntsChildren.item(i);
				this._PropertyInts
						.add(com.pritarel.navitaire.soapclient.WSHelper.getInteger(_PropertyIntsElement, null, false));
			}
		}
		setTravelClassCode(com.pritarel.navitaire.soapclient.WSHelper.getString(e, "TravelClassCode", false));
		// getDate turns the timestamp text into a Date; on output, fillXML formats it back through
		// wr.stringValueOf.
		setPropertyTimestamp(com.pritarel.navitaire.soapclient.WSHelper.getDate(e, "PropertyTimestamp", false));
		setSeatGroup(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "SeatGroup", false));
		setZone(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "Zone", false));
		setHeight(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "Height", false));
		setWidth(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "Width", false));
		setPriority(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "Priority", false));
		setText(com.pritarel.navitaire.soapclient.WSHelper.getString(e, "Text", false));
		setODPenalty(com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "ODPenalty", false));
	}

	public void setAssignable(Boolean value) {
		_Assignable = value;
	}

	public void setCabotageLevel(Integer value) {
		_CabotageLevel = value;
	}

	public void setCarAvailableUnits(Integer value) {
		_CarAvailableUnits = value;
	}

	public void setCompartmentDesignator(String value) {
		_CompartmentDesignator = value;
	}

	public void setCriterionWeight(Integer value) {
		_CriterionWeight = value;
	}

	public void setHeight(Integer value) {
		_Height = value;
	}

	public void setODPenalty(Integer value) {
		_ODPenalty = value;
	}

	public void setPriority(Integer value) {
		_Priority = value;
	}

	/**
	 * Stores the given list reference as is. Passing null makes fillXML skip PropertyBits, and the
	 * same holds for the other list setters.
	 */
	public void setPropertyBits(List<Integer> value) {
		_PropertyBits = value;
	}

	public void setPropertyInts(List<Integer> value) {
		_PropertyInts = value;
	}

	public void setPropertyList(List<EquipmentProperty> value) {
		_PropertyList = value;
	}

	public void setPropertyTimestamp(Date value) {
		_PropertyTimestamp = value;
	}

	public void setSSRPermissionBits(List<Integer> value) {
		_SSRPermissionBits = value;
	}

	public void setSSRPermissions(List<java.lang.String> value) {
		_SSRPermissions = value;
	}

	public void setSSRSeatMapCode(String value) {
		_SSRSeatMapCode = value;
	}

	public void setSeatAngle(Integer value) {
		_SeatAngle = value;
	}

	public void setSeatAvailability(String value) {
		_SeatAvailability = value;
	}

	public void setSeatDesignator(String value) {
		_SeatDesignator = value;
	}

	public void setSeatGroup(Integer value) {
		_SeatGroup = value;
	}

	public void setSeatSet(Integer value) {
		_SeatSet = value;
	}

	public void setSeatSetAvailableUnits(Integer value) {
		_SeatSetAvailableUnits = value;
	}

	public void setSeatType(String value) {
		_SeatType = value;
	}

	public void setText(String value) {
		_Text = value;
	}

	public void setTravelClassCode(String value) {
		_TravelClassCode = value;
	}

	public void setWidth(Integer value) {
		_Width = value;
	}

	public void setX(Integer value) {
		_X = value;
	}

	public void setY(Integer value) {
		_Y = value;
	}

	public void setZone(Integer value) {
		_Zone = value;
	}

	/**
	 * parentElement is not read. A new ns9:SeatInfo element is created by wr, filled by fillXML
	 * and returned without being added to parentElement here.
	 */
	public org.w3c.dom.Element toXMLElement(com.pritarel.navitaire.soapclient.WSHelper wr,
			org.w3c.dom.Element parentElement) {
		Element res = wr.createElement("ns9:SeatInfo");
		fillXML(wr, res);
		return res;
	}

}
