/*
 * Carries the contact details of a booking and moves them between a DOM element and ns9 XML.
 * loadFrom creates an instance and lets load read each child by name. StateMessage's part is read
 * first, then the nineteen string fields and the Names children, which become BookingName objects.
 * For output, toXMLElement creates the ns9:BookingContact element and then calls fillXML, which
 * writes StateMessage's children before this class's children. The Names list is shared mutable
 * state: load appends to it, callers can change it through getNames or setNames, and fillXML
 * writes whatever it holds at that moment.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BookingContact extends StateMessage {

	private String						_AddressLine1;
	private String						_AddressLine2;
	private String						_AddressLine3;
	private String						_City;
	private String						_CompanyName;
	private String						_CountryCode;
	private String						_CultureCode;
	private String						_CustomerNumber;
	private String						_DistributionOption;
	private String						_EmailAddress;
	private String						_Fax;
	private String						_HomePhone;
	/**
	 * Starts as an empty list so load can append names straight away. setNames may replace it with
	 * any list, including null, and fillXML then leaves names out.
	 */
	private List<BookingName>			_Names								= new ArrayList<BookingName>();
	private String						_NotificationPreference;
	private String						_OtherPhone;
	private String						_PostalCode;
	private String						_ProvinceState;
	private String						_SourceOrganization;
	private String						_TypeCode;
	private String						_WorkPhone;

	/**
	 * A null element gives a null result, so a caller can pass an optional child element straight
	 * through. Otherwise the new object is filled by load before it is returned.
	 */
	public static BookingContact loadFrom(Element el) {
		if (el == null) return null;
		BookingContact m = new BookingContact();
		m.load(el);
		return m;
	}

	/**
	 * StateMessage's children are written first, then this class's children in the fixed order
	 * below, which is the order they appear in the output.
	 */
	public void fillXML(WSHelper wsh, Element de) {
		super.fillXML(wsh, de);
		// String.valueOf turns a null field into the four-letter text null, so addChild always
		// gets a non-null string for these fields.
		wsh.addChild(de, "ns9:TypeCode", String.valueOf(_TypeCode), false);
		// Names are written as one array child only when the list reference is non-null. An empty
		// list still reaches addChildArray.
		if (_Names != null) wsh.addChildArray(de, "ns9:Names", _Names);
		wsh.addChild(de, "ns9:EmailAddress", String.valueOf(_EmailAddress), false);
		wsh.addChild(de, "ns9:HomePhone", String.valueOf(_HomePhone), false);
		wsh.addChild(de, "ns9:WorkPhone", String.valueOf(_WorkPhone), false);
		wsh.addChild(de, "ns9:OtherPhone", String.valueOf(_OtherPhone), false);
		wsh.addChild(de, "ns9:Fax", String.valueOf(_Fax), false);
		wsh.addChild(de, "ns9:CompanyName", String.valueOf(_CompanyName), false);
		wsh.addChild(de, "ns9:AddressLine1", String.valueOf(_AddressLine1), false);
		wsh.addChild(de, "ns9:AddressLine2", String.valueOf(_AddressLine2), false);
		wsh.addChild(de, "ns9:AddressLine3", String.valueOf(_AddressLine3), false);
		wsh.addChild(de, "ns9:City", String.valueOf(_City), false);
		wsh.addChild(de, "ns9:ProvinceState", String.valueOf(_ProvinceState), false);
		wsh.addChild(de, "ns9:PostalCode", String.valueOf(_PostalCode), false);
		wsh.addChild(de, "ns9:CountryCode", String.valueOf(_CountryCode), false);
		wsh.addChild(de, "ns9:CultureCode", String.valueOf(_CultureCode), false);
		wsh.addChild(de, "ns9:DistributionOption", String.valueOf(_DistributionOption), false);
		wsh.addChild(de, "ns9:CustomerNumber", String.valueOf(_CustomerNumber), false);
		wsh.addChild(de, "ns9:NotificationPreference", String.valueOf(_NotificationPreference), false);
		wsh.addChild(de, "ns9:SourceOrganization", String.valueOf(_SourceOrganization), false);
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

	public String getCultureCode() {
		return _CultureCode;
	}

	public String getCustomerNumber() {
		return _CustomerNumber;
	}

	public String getDistributionOption() {
		return _DistributionOption;
	}

	public String getEmailAddress() {
		return _EmailAddress;
	}

	public String getFax() {
		return _Fax;
	}

	public String getHomePhone() {
		return _HomePhone;
	}

	/**
	 * Returns the live list, not a copy. Adding or removing entries through it changes what the
	 * next fillXML writes.
	 */
	public List<BookingName> getNames() {
		return _Names;
	}

	public String getNotificationPreference() {
		return _NotificationPreference;
	}

	public String getOtherPhone() {
		return _OtherPhone;
	}

	public String getPostalCode() {
		return _PostalCode;
	}

	public String getProvinceState() {
		return _ProvinceState;
	}

	public String getSourceOrganization() {
		return _SourceOrganization;
	}

	public String getTypeCode() {
		return _TypeCode;
	}

	public String getWorkPhone() {
		return _WorkPhone;
	}

	/**
	 * Reads StateMessage's part first, then each child of el by name, storing values through the
	 * public setters.
	 */
	protected void load(Element el) {
		super.load(el);
		setTypeCode(WSHelper.getString(el, "TypeCode", false));

		// Each child element under Names becomes one BookingName. These are appended to the
		// current list, so any names already in it are kept. A null NodeList adds nothing.
		NodeList ae = WSHelper.getElementChildren(el, "Names");
		if (ae != null) for (int i = 0; i < ae.getLength(); i++) {
			Element ie = (Element) ae.item(i);
			// BookingName.loadFrom returns null only for a null element. Because DOM item(i) is
			// non-null for every index below getLength, each appended entry is a real object.
			_Names.add(BookingName.loadFrom(ie));
		}
		setEmailAddress(WSHelper.getString(el, "EmailAddress", false));
		setHomePhone(WSHelper.getString(el, "HomePhone", false));
		setWorkPhone(WSHelper.getString(el, "WorkPhone", false));
		setOtherPhone(WSHelper.getString(el, "OtherPhone", false));
		setFax(WSHelper.getString(el, "Fax", false));
		setCompanyName(WSHelper.getString(el, "CompanyName", false));
		setAddressLine1(WSHelper.getString(el, "AddressLine1", false));
		setAddressLine2(WSHelper.getString(el, "AddressLine2", false));
		setAddressLine3(WSHelper.getString(el, "AddressLine3", false));
		setCity(WSHelper.getString(el, "City", false));
		setProvinceState(WSHelper.getString(el, "ProvinceState", false));
		setPostalCode(WSHelper.getString(el, "PostalCode", false));
		setCountryCode(WSHelper.getString(el, "CountryCode", false));
		setCultureCode(WSHelper.getString(el, "CultureCode", false));
		setDistributionOption(WSHelper.getString(el, "DistributionOption", false));
		setCustomerNumber(WSHelper.getString(el, "CustomerNumber", false));
		setNotificationPreference(WSHelper.getString(el, "NotificationPreference", false));
		setSourceOrganization(WSHelper.getString(el, "SourceOrganization", false));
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

	public void setCultureCode(String cultureCode) {
		_CultureCode = cultureCode;
	}

	public void setCustomerNumber(String customerNumber) {
		_CustomerNumber = customerNumber;
	}

	public void setDistributionOption(String distributionOption) {
		_DistributionOption = distributionOption;
	}

	public void setEmailAddress(String emailAddress) {
		_EmailAddress = emailAddress;
	}

	public void setFax(String fax) {
		_Fax = fax;
	}

	public void setHomePhone(String homePhone) {
		_HomePhone = homePhone;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show up in
	 * fillXML's output.
	 */
	public void setNames(List<BookingName> bn) {
		_Names = bn;
	}

	public void setNotificationPreference(String notificationPreference) {
		_NotificationPreference = notificationPreference;
	}

	public void setOtherPhone(String otherPhone) {
		_OtherPhone = otherPhone;
	}

	public void setPostalCode(String postalCode) {
		_PostalCode = postalCode;
	}

	public void setProvinceState(String provinceState) {
		_ProvinceState = provinceState;
	}

	public void setSourceOrganization(String sourceOrganization) {
		_SourceOrganization = sourceOrganization;
	}

	public void setTypeCode(String typeCode) {
		_TypeCode = typeCode;
	}

	public void setWorkPhone(String workPhone) {
		_WorkPhone = workPhone;
	}

	/**
	 * Makes a fresh ns9:BookingContact element and fills it. This method does not append it to any
	 * parent, so placing it is left to the caller.
	 */
	public Element toXMLElement(WSHelper wsh, Element ie) {
		Element e = wsh.createElement("ns9:BookingContact");
		fillXML(wsh, e);
		return e;
	}

}
