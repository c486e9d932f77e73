/*
 * Converts one participant between a DOM element and a Participant object. Most personal,
 * document, address and contact fields are wrapped in RequestedFieldOfstring, and the birth date
 * in RequestedFieldOfdateTime. Only four fields are plain values: the id, the sequence, the
 * primary flag and the type description. Loading parses the plain values directly with WSHelper
 * getters. Each wrapper child is located as an element and passed to that wrapper type's own
 * loader. Serialising always writes the plain values, but appends a wrapper child through
 * helper.addChildNode only when its check passes. toXMLElement creates the ns8:Participant element
 * that fillXML fills.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Participant extends WSObject {
	/**
	 * Wrapped fields like this one are null whenever the wrapper's loader returns null for the
	 * located child. fillXML then leaves them out of the output.
	 */
	public RequestedFieldOfstring address1;

	public RequestedFieldOfstring address2;

	/**
	 * The only wrapper of the date type. fillXML tests it inline, not through a helper, and emits
	 * it only when both the wrapper and its data are present.
	 */
	public RequestedFieldOfdateTime birthDate;

	public RequestedFieldOfstring busOrRes;

	public RequestedFieldOfstring city;

	public RequestedFieldOfstring companyName;

	public RequestedFieldOfstring countryCode;

	public RequestedFieldOfstring county;

	public RequestedFieldOfstring docIssuedBy;

	public RequestedFieldOfstring docNumber;

	public RequestedFieldOfstring docTypeCode;

	public RequestedFieldOfstring emailAddress;

	public RequestedFieldOfstring firstName;

	public RequestedFieldOfstring lastName;

	public RequestedFieldOfstring middleName;

	/**
	 * The four plain fields are always written by fillXML, whether or not they hold a value.
	 */
	public String participantId;

	public Integer participantSequence;

	public RequestedFieldOfstring participantTypeCode;

	public String participantTypeDescription;

	public RequestedFieldOfstring phoneFax;

	public RequestedFieldOfstring phoneHome;

	public RequestedFieldOfstring phoneWork;

	/**
	 * Unboxed by the conditional operator in fillXML, so it must be non-null before serialising.
	 */
	public Boolean primaryFlag;

	public RequestedFieldOfstring stateCode;

	public RequestedFieldOfstring title;

	public RequestedFieldOfstring zipCode;

	/**
	 * Only a missing element yields null here. There is no nil check, so any element that is
	 * present produces an instance.
	 */
	public static Participant loadFrom(Element el) {
		if (el == null) return null;
		Participant data = new Participant();
		data.load(el);
		return data;
	}

	/**
	 * Like loadFrom, this skips the nil test that the other types in this package apply.
	 */
	public static Participant loadFromNS(Element el) {
		if (el == null) return null;
		Participant data = new Participant();
		data.loadNS(el);
		return data;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// The plain values come first in the output, followed by the conditional wrapper children,
		// with the type description last. load reads the children in this same order.
		helper.addChild(el, "ns8:ParticipantId", String.valueOf(participantId), false);
		helper.addChild(el, "ns8:ParticipantSequence", String.valueOf(participantSequence), false);
		// The flag is always written literally as "true" or "false".
		helper.addChild(el, "ns8:PrimaryFlag", primaryFlag ? "true" : "false", false);
		// Each wrapper child is appended only when RequestedFieldOfstring.isDataNotEmpty accepts
		// the field, so a field its check rejects contributes no element at all.
		if (RequestedFieldOfstring.isDataNotEmpty(docNumber)) helper.addChildNode(el, "ns8:DocNumber", null, docNumber);
		if (RequestedFieldOfstring.isDataNotEmpty(docIssuedBy)) helper.addChildNode(el, "ns8:DocIssuedBy", null, docIssuedBy);
		if (RequestedFieldOfstring.isDataNotEmpty(docTypeCode)) helper.addChildNode(el, "ns8:DocTypeCode", null, docTypeCode);
		if (RequestedFieldOfstring.isDataNotEmpty(title)) helper.addChildNode(el, "ns8:Title", null, title);
		if (RequestedFieldOfstring.isDataNotEmpty(firstName)) helper.addChildNode(el, "ns8:FirstName", null, firstName);
		if (RequestedFieldOfstring.isDataNotEmpty(middleName)) helper.addChildNode(el, "ns8:MiddleName", null, middleName);
		if (RequestedFieldOfstring.isDataNotEmpty(lastName)) helper.addChildNode(el, "ns8:LastName", null, lastName);
		if (RequestedFieldOfstring.isDataNotEmpty(address1)) helper.addChildNode(el, "ns8:Address1", null, address1);
		if (RequestedFieldOfstring.isDataNotEmpty(address2)) helper.addChildNode(el, "ns8:Address2", null, address2);
		if (RequestedFieldOfstring.isDataNotEmpty(city)) helper.addChildNode(el, "ns8:City", null, city);
		if (RequestedFieldOfstring.isDataNotEmpty(stateCode)) helper.addChildNode(el, "ns8:StateCode", null, stateCode);
		if (RequestedFieldOfstring.isDataNotEmpty(zipCode)) helper.addChildNode(el, "ns8:ZipCode", null, zipCode);
		if (RequestedFieldOfstring.isDataNotEmpty(county)) helper.addChildNode(el, "ns8:County", null, county);
		if (RequestedFieldOfstring.isDataNotEmpty(countryCode)) helper.addChildNode(el, "ns8:CountryCode", null, countryCode);
		if (RequestedFieldOfstring.isDataNotEmpty(phoneHome)) helper.addChildNode(el, "ns8:PhoneHome", null, phoneHome);
		if (RequestedFieldOfstring.isDataNotEmpty(busOrRes)) helper.addChildNode(el, "ns8:BusOrRes", null, busOrRes);
		if (RequestedFieldOfstring.isDataNotEmpty(phoneFax)) helper.addChildNode(el, "ns8:PhoneFax", null, phoneFax);
		if (RequestedFieldOfstring.isDataNotEmpty(phoneWork)) helper.addChildNode(el, "ns8:PhoneWork", null, phoneWork);
		if (RequestedFieldOfstring.isDataNotEmpty(emailAddress)) helper.addChildNode(el, "ns8:EmailAddress", null, emailAddress);
		if (RequestedFieldOfstring.isDataNotEmpty(companyName)) helper.addChildNode(el, "ns8:CompanyName", null, companyName);
		// The date wrapper has no static check method, so it is tested here. A birthDate whose
		// data is null but whose useStatus is set is still omitted entirely, and so is a null
		// birthDate.
		if (birthDate != null && birthDate.data != null) helper.addChildNode(el, "ns8:BirthDate", null, birthDate);
		if (RequestedFieldOfstring.isDataNotEmpty(participantTypeCode)) helper.addChildNode(el, "ns8:ParticipantTypeCode", null, participantTypeCode);
		// Written unconditionally after all wrapper children, even though it sits between wrapped
		// fields when read.
		helper.addChild(el, "ns8:ParticipantTypeDescription", String.valueOf(participantTypeDescription), false);
	}

	/**
	 * Scalar fields are parsed in place. Each wrapper field is first located with
	 * WSHelper.getElement by its local name, and the result is passed to the wrapper's loadFrom.
	 */
	protected void load(Element el) {
		participantId = WSHelper.getString(el, "ParticipantId", false);
		participantSequence = WSHelper.getInteger(el, "ParticipantSequence", false);
		primaryFlag = WSHelper.getBoolean(el, "PrimaryFlag", false);
		// The outcome for an absent child depends on what getElement returns and how the wrapper
		// loader treats it.
		docNumber = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "DocNumber"));
		docIssuedBy = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "DocIssuedBy"));
		docTypeCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "DocTypeCode"));
		title = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "Title"));
		firstName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "FirstName"));
		middleName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "MiddleName"));
		lastName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "LastName"));
		address1 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "Address1"));
		address2 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "Address2"));
		city = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "City"));
		stateCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "StateCode"));
		zipCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "ZipCode"));
		county = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "County"));
		countryCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "CountryCode"));
		phoneHome = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "PhoneHome"));
		busOrRes = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "BusOrRes"));
		phoneFax = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "PhoneFax"));
		phoneWork = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "PhoneWork"));
		emailAddress = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "EmailAddress"));
		companyName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "CompanyName"));
		// If the lookup yields null or a nil-flagged element, RequestedFieldOfdateTime.loadFrom
		// returns null, and birthDate stays null.
		birthDate = RequestedFieldOfdateTime.loadFrom(WSHelper.getElement(el, "BirthDate"));
		participantTypeCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(el, "ParticipantTypeCode"));
		// Read with the plain string getter, like the other three scalar fields.
		participantTypeDescription = WSHelper.getString(el, "ParticipantTypeDescription", false);
	}

	/**
	 * Same shape as load, but wrapper children are located with getElementNS using an explicit
	 * namespace URI and loaded with the wrappers' loadFromNS. Scalar fields use the
	 * namespace-aware getters without a URI argument.
	 */
	protected void loadNS(Element el) {
		participantId = WSHelper.getStringNS(el, "ParticipantId", false);
		participantSequence = WSHelper.getIntegerNS(el, "ParticipantSequence", false);
		primaryFlag = WSHelper.getBooleanNS(el, "PrimaryFlag", false);
		// Every wrapper lookup passes the same namespace URI. A child in a different namespace is
		// not matched and leaves its field to whatever the wrapper loader returns.
		docNumber = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "DocNumber"));
		docIssuedBy = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "DocIssuedBy"));
		docTypeCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "DocTypeCode"));
		title = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Title"));
		firstName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "FirstName"));
		middleName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "MiddleName"));
		lastName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "LastName"));
		address1 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address1"));
		address2 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address2"));
		city = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "City"));
		stateCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "StateCode"));
		zipCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ZipCode"));
		county = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "County"));
		countryCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CountryCode"));
		phoneHome = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneHome"));
		busOrRes = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BusOrRes"));
		phoneFax = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneFax"));
		phoneWork = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneWork"));
		emailAddress = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "EmailAddress"));
		companyName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CompanyName"));
		// loadFromNS returns null for a null or nil-flagged element, so an unmatched BirthDate
		// leaves birthDate null.
		birthDate = RequestedFieldOfdateTime.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BirthDate"));
		participantTypeCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(el, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ParticipantTypeCode"));
		// Read by local name only, with no namespace URI, matching how the other plain fields are
		// read here.
		participantTypeDescription = WSHelper.getStringNS(el, "ParticipantTypeDescription", false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element el) {
		// The passed element is discarded, and a fresh ns8:Participant is created and filled.
		el = helper.createElement("ns8:Participant");
		fillXML(helper, el);
		return el;
	}
}
