/*
 * Describes an equipment configuration between a departure station and an arrival station: type
 * and suffix, category, marketing code, name, available units, compartments, five integer property
 * lists and a property timestamp. The fields are private and reached through getters and setters.
 * load sets the scalar fields through the setters but appends directly to the list fields.
 * loadFrom checks only for a null element, not for a nil flag. fillXML writes everything back as
 * ns9 children and tags each integer list with an XML item type.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EquipmentInfo extends WSObject {
	private String _ArrivalStation;
	private Integer _AvailableUnits;
	private List<CompartmentInfo> _Compartments=new ArrayList<CompartmentInfo>();
	private String _DepartureStation;
	private String _EquipmentCategory;
	private String _EquipmentType;
	private String _EquipmentTypeSuffix;
	private String _MarketingCode;
	private String _Name;
	/**
	 * Each integer list holds one Integer per item element. On output, PropertyBits,
	 * PropertyBitsInUse, PropertyIntsInUse and SSRBitsInUse are tagged ns4:unsignedInt, and
	 * PropertyInts alone is tagged ns4:int.
	 */
	private List<Integer> _PropertyBits=new ArrayList<Integer>();
	private List<Integer> _PropertyBitsInUse=new ArrayList<Integer>();
	private List<Integer> _PropertyInts=new ArrayList<Integer>();
	private List<Integer> _PropertyIntsInUse=new ArrayList<Integer>();
	private Date _PropertyTimestamp;
	private List<Integer> _SSRBitsInUse=new ArrayList<Integer>();

	/**
	 * Only a null element gives null. An element flagged nil is still loaded, unlike the nil
	 * handling in DateMarketLowFare.loadFrom.
	 */
	public static EquipmentInfo loadFrom(Element e) {
		if (e == null) {
			return null;
		}
		EquipmentInfo value = new EquipmentInfo();
		value.load(e);
		return value;
	}

	@Override
	public void fillXML(WSHelper helper, Element e) {
		// The child elements are written in the same sequence that load reads them. A null String
		// or Integer field comes out as the text "null".
		helper.addChild(e, "ns9:ArrivalStation", _ArrivalStation+"", false);
		helper.addChild(e, "ns9:DepartureStation", _DepartureStation+"", false);
		helper.addChild(e, "ns9:EquipmentType", _EquipmentType+"", false);
		helper.addChild(e, "ns9:EquipmentTypeSuffix", _EquipmentTypeSuffix+"", false);
		helper.addChild(e, "ns9:AvailableUnits", _AvailableUnits+"", false);
		if (_Compartments != null) {
			helper.addChildArray(e, "ns9:Compartments", _Compartments);
		}
		helper.addChild(e, "ns9:EquipmentCategory", _EquipmentCategory+"", false);
		if (_PropertyBits != null) {
			// Integer lists pass an explicit item tag to addChildArray. Compartments holds
			// CompartmentInfo objects and is passed without one.
			helper.addChildArray(e, "ns9:PropertyBits", "ns4:unsignedInt", _PropertyBits);
		}
		if (_PropertyInts != null) {
			helper.addChildArray(e, "ns9:PropertyInts", "ns4:int", _PropertyInts);
		}
		if (_PropertyBitsInUse != null) {
			helper.addChildArray(e, "ns9:PropertyBitsInUse", "ns4:unsignedInt", _PropertyBitsInUse);
		}
		if (_PropertyIntsInUse != null) {
			helper.addChildArray(e, "ns9:PropertyIntsInUse", "ns4:unsignedInt", _PropertyIntsInUse);
		}
		if (_SSRBitsInUse != null) {
			helper.addChildArray(e, "ns9:SSRBitsInUse", "ns4:unsignedInt", _SSRBitsInUse);
		}
		helper.addChild(e, "ns9:MarketingCode", _MarketingCode+"", false);
		helper.addChild(e, "ns9:Name", _Name+"", false);
		helper.addChild(e, "ns9:PropertyTimestamp", helper.stringValueOf(_PropertyTimestamp), false);
	}

	public String getArrivalStation() {
		return this._ArrivalStation;
	}

	public Integer getAvailableUnits() {
		return this._AvailableUnits;
	}

	/**
	 * The getters return the stored list itself, not a copy, so any change made through them
	 * alters what fillXML writes and what load appends to.
	 */
	public List<CompartmentInfo> getCompartments() {
		return this._Compartments;
	}

	public String getDepartureStation() {
		return this._DepartureStation;
	}

	public String getEquipmentCategory() {
		return this._EquipmentCategory;
	}

	public String getEquipmentType() {
		return this._EquipmentType;
	}

	public String getEquipmentTypeSuffix() {
		return this._EquipmentTypeSuffix;
	}

	public String getMarketingCode() {
		return this._MarketingCode;
	}

	public String getName() {
		return this._Name;
	}

	public List<Integer> getPropertyBits() {
		return this._PropertyBits;
	}

	public List<Integer> getPropertyBitsInUse() {
		return this._PropertyBitsInUse;
	}

	public List<Integer> getPropertyInts() {
		return this._PropertyInts;
	}

	public List<Integer> getPropertyIntsInUse() {
		return this._PropertyIntsInUse;
	}

	public Date getPropertyTimestamp() {
		return this._PropertyTimestamp;
	}

	public List<Integer> getSSRBitsInUse() {
		return this._SSRBitsInUse;
	}

	/**
	 * load appends to whatever lists are currently set. They must be non-null, as they are after
	 * construction, and calling load a second time would add every item again.
	 */
	protected void load(Element e) {
		setArrivalStation(WSHelper.getString(e, "ArrivalStation", false));
		setDepartureStation(WSHelper.getString(e, "DepartureStation", false));
		setEquipmentType(WSHelper.getString(e, "EquipmentType", false));
		setEquipmentTypeSuffix(WSHelper.getString(e, "EquipmentTypeSuffix", false));
		setAvailableUnits(WSHelper.getInteger(e, "AvailableUnits", false));
		// Each child node is cast to Element. Whatever CompartmentInfo.loadFrom returns, including
		// null, is kept as a list entry.
		NodeList nl = WSHelper.getElementChildren(e, "Compartments");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				_Compartments.add(CompartmentInfo.loadFrom(el));
			}
		}
		setEquipmentCategory(WSHelper.getString(e, "EquipmentCategory", false));
		nl = WSHelper.getElementChildren(e, "PropertyBits");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				// Each item element is converted on its own, and the result of getInteger is
				// stored as it is, even when it is null.
				_PropertyBits.add(WSHelper.getInteger(el, null, false));
			}
		}
		nl = WSHelper.getElementChildren(e, "PropertyInts");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				_PropertyInts.add(WSHelper.getInteger(el, null, false));
			}
		}
		nl = WSHelper.getElementChildren(e, "PropertyBitsInUse");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				_PropertyBitsInUse.add(WSHelper.getInteger(el, null, false));
			}
		}
		nl = WSHelper.getElementChildren(e, "PropertyIntsInUse");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				_PropertyIntsInUse.add(WSHelper.getInteger(el, null, false));
			}
		}
		nl = WSHelper.getElementChildren(e, "SSRBitsInUse");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				_SSRBitsInUse.add(WSHelper.getInteger(el, null, false));
			}
		}
		setMarketingCode(WSHelper.getString(e, "MarketingCode", false));
		setName(WSHelper.getString(e, "Name", false));
		setPropertyTimestamp(WSHelper.getDate(e, "PropertyTimestamp", false));
	}

	public void setArrivalStation(String _ArrivalStation) {
		this._ArrivalStation = _ArrivalStation;
	}

	public void setAvailableUnits(Integer _AvailableUnits) {
		this._AvailableUnits = _AvailableUnits;
	}

	/**
	 * The setters store the caller's list reference. Setting a list to null makes fillXML skip
	 * that array, but load requires every list to be non-null.
	 */
	public void setCompartments(List<CompartmentInfo> _Compartments) {
		this._Compartments = _Compartments;
	}

	public void setDepartureStation(String _DepartureStation) {
		this._DepartureStation = _DepartureStation;
	}

	public void setEquipmentCategory(String _EquipmentCategory) {
		this._EquipmentCategory = _EquipmentCategory;
	}

	public void setEquipmentType(String _EquipmentType) {
		this._EquipmentType = _EquipmentType;
	}

	public void setEquipmentTypeSuffix(String _EquipmentTypeSuffix) {
		this._EquipmentTypeSuffix = _EquipmentTypeSuffix;
	}

	public void setMarketingCode(String _MarketingCode) {
		this._MarketingCode = _MarketingCode;
	}

	public void setName(String _Name) {
		this._Name = _Name;
	}

	public void setPropertyBits(List<Integer> _PropertyBits) {
		this._PropertyBits = _PropertyBits;
	}

	public void setPropertyBitsInUse(List<Integer> _PropertyBitsInUse) {
		this._PropertyBitsInUse = _PropertyBitsInUse;
	}

	public void setPropertyInts(List<Integer> _PropertyInts) {
		this._PropertyInts = _PropertyInts;
	}

	public void setPropertyIntsInUse(List<Integer> _PropertyIntsInUse) {
		this._PropertyIntsInUse = _PropertyIntsInUse;
	}

	public void setPropertyTimestamp(Date _PropertyTimestamp) {
		this._PropertyTimestamp = _PropertyTimestamp;
	}

	public void setSSRBitsInUse(List<Integer> _SSRBitsInUse) {
		this._SSRBitsInUse = _SSRBitsInUse;
	}

	/**
	 * Builds a new ns9:EquipmentInfo element, fills it through fillXML and returns it unattached.
	 */
	public Element toXMLElement(WSHelper helper, Element e) {
		Element c = helper.createElement("ns9:EquipmentInfo");
		fillXML(helper, c);
		return c;
	}
}
