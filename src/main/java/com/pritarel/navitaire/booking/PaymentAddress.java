package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Serializable address block attached to a payment; fields map one to one onto child elements of
 * the same name.
 */
public class PaymentAddress extends WSObject {

	private String _AddressLine1;
	private String _AddressLine2;
	private String _AddressLine3;
	private String _City;
	private String _CompanyName;
	private String _CountryCode;
	private java.lang.Long _PaymentID;
	private String _PostalCode;
	private String _ProvinceState;
	
	/**
	 * Returns null for a null element, so callers can pass an optional child lookup straight in
	 * without checking it first.
	 */
	public static PaymentAddress loadFrom(Element source) {
		if (source == null)
			return null;
		PaymentAddress result = new PaymentAddress();
		result.load(source);
		return result;
	}


	/**
	 * Writes children in a fixed order that differs from the field order; keep it if the receiving
	 * schema expects a sequence. A null field goes through String.valueOf, so it is passed on as
	 * the text "null".
	 */
	public void fillXML(WSHelper helper,Element destination) {


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:PaymentID", String.valueOf(_PaymentID), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:CompanyName", String.valueOf(_CompanyName), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:AddressLine1", String.valueOf(_AddressLine1), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:AddressLine2", String.valueOf(_AddressLine2), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:AddressLine3", String.valueOf(_AddressLine3), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:City", String.valueOf(_City), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:ProvinceState", String.valueOf(_ProvinceState), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:PostalCode", String.valueOf(_PostalCode), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:CountryCode", String.valueOf(_CountryCode), false);
	}
	

	public java.lang.String getAddressLine1() {
		return _AddressLine1;
	}

	public void setAddressLine1(java.lang.String value) {
		_AddressLine1 = value;
	}

	public java.lang.String getAddressLine2() {
		return _AddressLine2;
	}

	public void setAddressLine2(java.lang.String value) {
		_AddressLine2 = value;
	}

	public java.lang.String getAddressLine3() {
		return _AddressLine3;
	}

	public void setAddressLine3(java.lang.String value) {
		_AddressLine3 = value;
	}

	public java.lang.String getCity() {
		return _City;
	}

	public void setCity(java.lang.String value) {
		_City = value;
	}

	public java.lang.String getCompanyName() {
		return _CompanyName;
	}

	public void setCompanyName(java.lang.String value) {
		_CompanyName = value;
	}

	public java.lang.String getCountryCode() {
		return _CountryCode;
	}

	public void setCountryCode(java.lang.String value) {
		_CountryCode = value;
	}

	public java.lang.Long getPaymentID() {
		return _PaymentID;
	}

	public void setPaymentID(java.lang.Long value) {
		_PaymentID = value;
	}

	public java.lang.String getPostalCode() {
		return _PostalCode;
	}

	public void setPostalCode(java.lang.String value) {
		_PostalCode = value;
	}

	public java.lang.String getProvinceState() {
		return _ProvinceState;
	}

	public void setProvinceState(java.lang.String value) {
		_ProvinceState = value;
	}


	/**
	 * Reads each child by its unprefixed local name, while fillXML writes with the ns9 prefix;
	 * both sides must be renamed together.
	 */
	protected void load(Element source)
	{

		// Read a nullable field from the given source.
		setPaymentID(WSHelper.getLong(source, "PaymentID", false));


		// Read a nullable field from the given source.
		setCompanyName(WSHelper.getString(source, "CompanyName", false));


		// Read a nullable field from the given source.
		setAddressLine1(WSHelper.getString(source, "AddressLine1", false));


		// Read a nullable field from the given source.
		setAddressLine2(WSHelper.getString(source, "AddressLine2", false));


		// Read a nullable field from the given source.
		setAddressLine3(WSHelper.getString(source, "AddressLine3", false));


		// Read a nullable field from the given source.
		setCity(WSHelper.getString(source, "City", false));


		// Read a nullable field from the given source.
		setProvinceState(WSHelper.getString(source, "ProvinceState", false));


		// Read a nullable field from the given source.
		setPostalCode(WSHelper.getString(source, "PostalCode", false));


		// Read a nullable field from the given source.
		setCountryCode(WSHelper.getString(source, "CountryCode", false));
	}


	/**
	 * The destination argument is not used; the element is built fresh from the helper and the
	 * caller attaches it.
	 */
	public Element toXMLElement(WSHelper helper,Element destination) {
		Element result = helper.createElement("ns9:PaymentAddress");
		fillXML(helper,result);
		return result;
	}
	
}
