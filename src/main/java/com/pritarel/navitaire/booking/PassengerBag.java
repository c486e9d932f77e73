/*
 * Maps one checked bag of a passenger between SOAP XML and Java fields. loadFrom creates an
 * instance whose load reads the identifier, tag, tag date, station, weight, routing and type
 * children through WSHelper readers typed for each field. fillXML writes them back under ns9 names
 * after the StateMessage content. Passenger keeps a list of these, filled from its PassengerBags
 * child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PassengerBag extends StateMessage {

	/**
	 * Boxed types let each field hold null, which is the state of every field in a new instance
	 * before load runs.
	 */
	private Long _BaggageID;
	private String _OSTag;
	private Date _OSTagDate;
	private String _StationCode;
	private Integer _Weight;
	private String _WeightType;
	private String _TaggedToStation;
	private String _TaggedToFlightNumber;
	private Boolean _LRTIndicator;
	private String _BaggageType;
	
	/**
	 * Returns null for a null element; otherwise it fills a new instance through load.
	 */
	public static PassengerBag loadFrom(Element element) {
		if (element == null) return null;
		PassengerBag item = new PassengerBag();
		item.load(element);
		return item;
	}	
	
	@Override
	public void fillXML(WSHelper helper, Element element) {
		super.fillXML(helper, element);
		// Scalars go through String.valueOf, so a Weight of 23 is written as the text 23;
		// OSTagDate goes through helper.stringValueOf instead, and WSHelper decides its format.
		helper.addChild(element, "ns9:BaggageID", String.valueOf(this._BaggageID), false);
		helper.addChild(element, "ns9:OSTag", String.valueOf(this._OSTag), false);
		helper.addChild(element, "ns9:OSTagDate", helper.stringValueOf(this._OSTagDate), false);
		helper.addChild(element, "ns9:StationCode", String.valueOf(this._StationCode), false);
		helper.addChild(element, "ns9:Weight", String.valueOf(this._Weight), false);
		helper.addChild(element, "ns9:WeightType", String.valueOf(this._WeightType), false);
		helper.addChild(element, "ns9:TaggedToStation", String.valueOf(this._TaggedToStation), false);
		helper.addChild(element, "ns9:TaggedToFlightNumber", String.valueOf(this._TaggedToFlightNumber), false);
		// LRTIndicator is the only field skipped when null; when set, it is written as the text
		// true or false.
		if (this._LRTIndicator != null)
			helper.addChild(element, "ns9:LRTIndicator", this._LRTIndicator ? "true":"false",false);
		helper.addChild(element, "ns9:BaggageType", String.valueOf(this._BaggageType), false);		
	}
	
	public Long getBaggageID() {
		return _BaggageID;
	}
	
	public String getBaggageType() {
		return _BaggageType;
	}
	
	public Boolean getLRTIndicator() {
		return _LRTIndicator;
	}
	
	public String getOSTag() {
		return _OSTag;
	}
	
	public Date getOSTagDate() {
		return _OSTagDate;
	}
	
	public String getStationCode() {
		return _StationCode;
	}
	
	public String getTaggedToFlightNumber() {
		return _TaggedToFlightNumber;
	}
	
	public String getTaggedToStation() {
		return _TaggedToStation;
	}
	
	public Integer getWeight() {
		return _Weight;
	}
	
	public String getWeightType() {
		return _WeightType;
	}
	
	@Override
	protected void load(Element element) {
		super.load(element);
		// Each child is read with the WSHelper reader that matches its field's type: getLong for
		// BaggageID, getDate for OSTagDate, getInteger for Weight, getBoolean for LRTIndicator and
		// getString for the rest.
		setBaggageID(WSHelper.getLong(element, "BaggageID", false));
		setOSTag(WSHelper.getString(element, "OSTag", false));
		setOSTagDate(WSHelper.getDate(element, "OSTagDate", false));
		setStationCode(WSHelper.getString(element, "StationCode", false));
		setWeight(WSHelper.getInteger(element, "Weight", false));
		setWeightType(WSHelper.getString(element, "WeightType", false));
		setTaggedToStation(WSHelper.getString(element, "TaggedToStation", false));
		setTaggedToFlightNumber(WSHelper.getString(element, "TaggedToFlightNumber", false));
		setLRTIndicator(WSHelper.getBoolean(element, "LRTIndicator", false));
		setBaggageType(WSHelper.getString(element, "BaggageType", false));
	}
	public void setBaggageID(Long baggageID) {
		_BaggageID = baggageID;
	}
	
	public void setBaggageType(String baggageType) {
		_BaggageType = baggageType;
	}
	
	public void setLRTIndicator(Boolean lrtIndicator) {
		_LRTIndicator = lrtIndicator;
	}
	
	public void setOSTag(String osTag) {
		_OSTag = osTag;
	}
	
	public void setOSTagDate(Date osTagDate) {
		_OSTagDate = osTagDate;
	}
	
	public void setStationCode(String stationCode) {
		_StationCode = stationCode;
	}
	
	public void setTaggedToFlightNumber(String taggedToFlightNumber) {
		_TaggedToFlightNumber = taggedToFlightNumber;
	}
	
	public void setTaggedToStation(String taggedToStation) {
		_TaggedToStation = taggedToStation;
	}
	
	public void setWeight(Integer weight) {
		_Weight = weight;
	}
	
	public void setWeightType(String weightType) {
		_WeightType = weightType;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// Builds and returns a new ns9:PassengerBag element filled by fillXML.
		Element node = helper.createElement("ns9:PassengerBag");
		this.fillXML(helper, node);
		return node;
	}	
}
