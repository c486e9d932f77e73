/*
 * Holds one passenger fee record and converts it to and from a DOM element for the SOAP client.
 * loadFrom builds an instance and calls load. load first lets StateMessage read its own part, then
 * reads each fee field and the nested ServiceCharges children by name through WSHelper. Going the
 * other way, toXMLElement creates a new ns9:PassengerFee element, and fillXML writes the inherited
 * content followed by the fee children in a fixed order. The getters and setters only read and
 * assign the fields, so the object holds whatever load or the caller last put in it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PassengerFee extends StateMessage{
	private String _ActionStatusCode;
	private Date _CreatedDate;
	private String _FeeCode;
	private String _FeeDetail;
	private Integer _FeeNumber;
	private Boolean _FeeOverride;
	private String _FeeType;
	private String _FlightReference;
	private Boolean _IsProtected;
	private String _Note;
	private Integer _PaymentNumber;
	private String _SSRCode;
	private Integer _SSRNumber;
	/**
	 * The instance initializer below creates this list empty so that load can append to it without
	 * a null check. fillXML still guards against null, because setServiceCharges accepts any
	 * value.
	 */
	private List<BookingServiceCharge> _ServiceCharges;
	{
		_ServiceCharges = new ArrayList<BookingServiceCharge>();
	}

	/**
	 * Returns null for a null element, and otherwise a new instance filled by load. Unlike
	 * PassengerInfant, this does not check any nil attribute.
	 */
	public static PassengerFee loadFrom(Element element) {
		if (element == null)
			return null;
		else 
		{
			PassengerFee t = new PassengerFee();
			t.load(element);
			return t;
		}
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// The inherited StateMessage content is written first, so these children follow it inside
		// the same element.
		super.fillXML(helper, element);
		helper.addChild(element, "ns9:ActionStatusCode", String
				.valueOf(_ActionStatusCode), false);
		helper.addChild(element, "ns9:FeeCode", String.valueOf(_FeeCode), false);
		helper.addChild(element, "ns9:FeeDetail", String.valueOf(_FeeDetail), false);
		helper.addChild(element, "ns9:FeeNumber", String.valueOf(_FeeNumber), false);
		helper.addChild(element, "ns9:FeeType", String.valueOf(_FeeType), false);
		// The two Boolean flags are written only when they are set, while the scalar fields are
		// written unconditionally.
		if (_FeeOverride != null)
		{
			helper.addChild(element, "ns9:FeeOverride", _FeeOverride ? "true" : "false", false);
		}
		helper.addChild(element, "ns9:FlightReference", String.valueOf(_FlightReference), false);
		helper.addChild(element, "ns9:Note", String.valueOf(_Note), false);
		helper.addChild(element, "ns9:SSRCode", String.valueOf(_SSRCode), false);
		helper.addChild(element, "ns9:SSRNumber", String.valueOf(_SSRNumber), false);
		helper.addChild(element, "ns9:PaymentNumber", String.valueOf(_PaymentNumber), false);
		// Only a null list skips this call; an empty list is still handed to addChildArray.
		if (_ServiceCharges != null)
			helper.addChildArray(element, "ns9:ServiceCharges", _ServiceCharges);
		// Dates go through helper.stringValueOf rather than String.valueOf, so WSHelper decides
		// their text form.
		helper.addChild(element, "ns9:CreatedDate", helper.stringValueOf(_CreatedDate), false);
		if (_IsProtected != null)
		{
			helper.addChild(element, "ns9:IsProtected", _IsProtected ? "true" : "false", false);
		}
	}

	public String getActionStatusCode() {
		return _ActionStatusCode;
	}

	public Date getCreatedDate() {
		return _CreatedDate;
	}

	public String getFeeCode() {
		return _FeeCode;
	}

	public String getFeeDetail() {
		return _FeeDetail;
	}

	public Integer getFeeNumber() {
		return _FeeNumber;
	}

	public Boolean getFeeOverride() {
		return _FeeOverride;
	}

	public String getFeeType() {
		return _FeeType;
	}

	public String getFlightReference() {
		return _FlightReference;
	}

	public Boolean getIsProtected() {
		return _IsProtected;
	}

	public String getNote() {
		return _Note;
	}

	public Integer getPaymentNumber() {
		return _PaymentNumber;
	}

	public String getSSRCode() {
		return _SSRCode;
	}

	public Integer getSSRNumber() {
		return _SSRNumber;
	}

	public List<BookingServiceCharge> getServiceCharges() {
		return _ServiceCharges;
	}

	@Override
	protected void load(Element element) {
		// The base class reads its part of the element before the fee fields are set.
		super.load(element);
		setActionStatusCode(WSHelper.getString(element, "ActionStatusCode", false));
		setFeeCode(WSHelper.getString(element, "FeeCode", false));
		setFeeDetail(WSHelper.getString(element, "FeeDetail", false));
		setFeeNumber(WSHelper.getInteger(element, "FeeNumber", false));
		setFeeType(WSHelper.getString(element, "FeeType", false));
		setFeeOverride(WSHelper.getBoolean(element, "FeeOverride", false));
		setFlightReference(WSHelper.getString(element, "FlightReference", false));
		setNote(WSHelper.getString(element, "Note", false));
		setSSRCode(WSHelper.getString(element, "SSRCode", false));
		setSSRNumber(WSHelper.getInteger(element, "SSRNumber", false));
		setPaymentNumber(WSHelper.getInteger(element, "PaymentNumber", false));
		
		{
			// Each child node is cast to Element, converted by BookingServiceCharge.loadFrom and
			// appended to the existing list. A second load on the same object therefore adds to
			// the charges already held instead of replacing them.
			NodeList list = WSHelper.getElementChildren(element, "ServiceCharges");
			if (list != null) {
				for (int i = 0; i < list.getLength(); i++) {
					Element childElement = (Element) list.item(i);
					_ServiceCharges.add(BookingServiceCharge.loadFrom(childElement));
				}
			}
		}
		setCreatedDate(WSHelper.getDate(element, "CreatedDate", false));
		setIsProtected(WSHelper.getBoolean(element, "IsProtected", false));
	}

	public void setActionStatusCode(String pActionStatusCode) {
		_ActionStatusCode = pActionStatusCode;
	}

	public void setCreatedDate(Date pCreatedDate) {
		_CreatedDate = pCreatedDate;
	}

	public void setFeeCode(String pFeeCode) {
		_FeeCode = pFeeCode;
	}

	public void setFeeDetail(String pFeeDetail) {
		_FeeDetail = pFeeDetail;
	}

	public void setFeeNumber(Integer pFeeNumber) {
		_FeeNumber = pFeeNumber;
	}

	public void setFeeOverride(Boolean pFeeOverride) {
		_FeeOverride = pFeeOverride;
	}

	public void setFeeType(String pFeeType) {
		_FeeType = pFeeType;
	}

	public void setFlightReference(String pFlightReference) {
		_FlightReference = pFlightReference;
	}

	public void setIsProtected(Boolean pIsProtected) {
		_IsProtected = pIsProtected;
	}

	public void setNote(String pNote) {
		_Note = pNote;
	}

	public void setPaymentNumber(Integer pPaymentNumber) {
		_PaymentNumber = pPaymentNumber;
	}

	public void setSSRCode(String pSSRCode) {
		_SSRCode = pSSRCode;
	}

	public void setSSRNumber(Integer pSSRNumber) {
		_SSRNumber = pSSRNumber;
	}

	public void setServiceCharges(List<BookingServiceCharge> pServiceCharges) {
		_ServiceCharges = pServiceCharges;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// The element argument is not used: a fresh ns9:PassengerFee element is created and
		// returned, and attaching it to a parent is left to the caller.
		Element messageElement = helper.createElement("ns9:PassengerFee");
		fillXML(helper, messageElement);
		return messageElement;
	}
}
