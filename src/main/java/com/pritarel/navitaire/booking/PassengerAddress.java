/*
 * Carries one postal address of a passenger between SOAP XML and Java fields. loadFrom makes a
 * fresh instance whose load reads eleven string children by name. fillXML writes the same eleven
 * back under ns9 names after the StateMessage content. Passenger keeps a list of these under its
 * PassengerAddresses child, and the values are passed through without validation or conversion.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PassengerAddress extends StateMessage {

	private String _TypeCode;
	private String _StationCode;
	private String _CompanyName;
	private String _AddressLine1;
	private String _AddressLine2;
	private String _AddressLine3;
	private String _City;
	private String _ProvinceState;
	private String _PostalCode;
	private String _CountryCode;
	private String _Phone;
	
	/**
	 * Returns null for a null element; otherwise it fills a new instance through load.
	 */
	public static PassengerAddress loadFrom(Element element) {
		if (element == null) return null;
		PassengerAddress item = new PassengerAddress();
		item.load(element);
		return item;
	}	
	
	@Override
	public void fillXML(WSHelper helper, Element element) {
		// The superclass content goes in first, then the eleven address fields; unlike
		// PassengerBag, a null field here never reaches String.valueOf.
		super.fillXML(helper, element);
		// addChildOrEmpty is used so every address element appears even without a value.
		// A null field is written as an empty string, so its element is empty.
		helper.addChildOrEmpty(element, "ns9:TypeCode", this._TypeCode == null ? "" : this._TypeCode, false);
		helper.addChildOrEmpty(element, "ns9:StationCode", this._StationCode == null ? "" : this._StationCode, false);
		helper.addChildOrEmpty(element, "ns9:CompanyName", this._CompanyName == null ? "" : this._CompanyName, false);
		helper.addChildOrEmpty(element, "ns9:AddressLine1", this._AddressLine1 == null ? "" : this._AddressLine1, false);
		helper.addChildOrEmpty(element, "ns9:AddressLine2", this._AddressLine2 == null ? "" : this._AddressLine2, false);
		helper.addChildOrEmpty(element, "ns9:AddressLine3", this._AddressLine3 == null ? "" : this._AddressLine3, false);
		helper.addChildOrEmpty(element, "ns9:City", this._City == null ? "" : this._City, false);
		helper.addChildOrEmpty(element, "ns9:ProvinceState", this._ProvinceState == null ? "" : this._ProvinceState, false);
		helper.addChildOrEmpty(element, "ns9:PostalCode", this._PostalCode == null ? "" : this._PostalCode, false);
		helper.addChildOrEmpty(element, "ns9:CountryCode", this._CountryCode == null ? "" : this._CountryCode, false);
		helper.addChildOrEmpty(element, "ns9:Phone", this._Phone == null ? "" : this._Phone, false);		
	}
	
	public String getAddressLine1() {
		return _AddressLine1;
	}
	
	public String getAddressLine2() {
		return _AddressLine2;
	}
	
	public String getAddressLine3() {
		return _AddressLine3;
	}
	
	public String getCity() {
		return _City;
	}
	
	public String getCompanyName() {
		return _CompanyName;
	}
	
	public String getCountryCode() {
		return _CountryCode;
	}
	
	public String getPhone() {
		return _Phone;
	}
	
	public String getPostalCode() {
		return _PostalCode;
	}
	
	public String getProvinceState() {
		return _ProvinceState;
	}
	
	public String getStationCode() {
		return _StationCode;
	}
	
	public String getTypeCode() {
		return _TypeCode;
	}
	
	@Override
	protected void load(Element element) {
		// Each field is replaced with what getString returns for its child, so load overwrites any
		// values set earlier; loadFrom calls it on a fresh instance.
		super.load(element);
		// A value read here goes back out unchanged through fillXML, except that a null is written
		// as an empty element.
		setTypeCode(WSHelper.getString(element, "TypeCode", false));
		setStationCode(WSHelper.getString(element, "StationCode", false));
		setCompanyName(WSHelper.getString(element, "CompanyName", false));
		setAddressLine1(WSHelper.getString(element, "AddressLine1", false));
		setAddressLine2(WSHelper.getString(element, "AddressLine2", false));
		setAddressLine3(WSHelper.getString(element, "AddressLine3", false));
		setCity(WSHelper.getString(element, "City", false));
		setProvinceState(WSHelper.getString(element, "ProvinceState", false));
		setPostalCode(WSHelper.getString(element, "PostalCode", false));
		setCountryCode(WSHelper.getString(element, "CountryCode", false));
		setPhone(WSHelper.getString(element, "Phone", false));		
	}
	
	public void setAddressLine1(String addressLine1) {
		_AddressLine1 = addressLine1;
	}
	
	public void setAddressLine2(String addressLine2) {
		_AddressLine2 = addressLine2;
	}
	
	public void setAddressLine3(String addressLine3) {
		_AddressLine3 = addressLine3;
	}
	
	public void setCity(String city) {
		_City = city;
	}
	
	public void setCompanyName(String companyName) {
		_CompanyName = companyName;
	}
	
	public void setCountryCode(String countryCode) {
		_CountryCode = countryCode;
	}
	
	public void setPhone(String phone) {
		_Phone = phone;
	}
	
	public void setPostalCode(String postalCode) {
		_PostalCode = postalCode;
	}
	
	public void setProvinceState(String provinceState) {
		_ProvinceState = provinceState;
	}
	
	public void setStationCode(String stationCode) {
		_StationCode = stationCode;
	}
	
	public void setTypeCode(String typeCode) {
		_TypeCode = typeCode;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// Builds and returns a new ns9:PassengerAddress element that holds the fields written by
		// fillXML.
		Element node = helper.createElement("ns9:PassengerAddress");
		this.fillXML(helper, node);
		return node;
	}	
}
