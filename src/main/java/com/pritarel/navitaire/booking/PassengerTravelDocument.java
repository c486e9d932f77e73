/*
 * Holds one passenger travel document, with its type code, number, issuer, dates and the names on
 * it, and converts it to and from an ns9:PassengerTravelDocument DOM element. load calls the
 * StateMessage load first, then reads each field by name through WSHelper. Three fields are parsed
 * as dates, and the Names children are converted one by one through BookingName.loadFrom. fillXML
 * mirrors that order when writing, placing the Names array between ExpirationDate and
 * BirthCountry. The names list starts empty from the instance initializer, and load appends to it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PassengerTravelDocument extends StateMessage{
	private String _BirthCountry;
	private Date _DOB;
	private String _DocNumber;
	private String _DocSuffix;
	private String _DocTypeCode;
	private Date _ExpirationDate;
	private String _Gender;
	private String _IssuedByCode;
	private Date _IssuedDate;
	private String _Nationality;
	/**
	 * Created empty so that load can append name entries directly.
	 */
	private List<BookingName> _Names;
	{
		_Names = new ArrayList<BookingName>();
	}

	/**
	 * A null element gives null; no nil attribute is checked here.
	 */
	public static PassengerTravelDocument loadFrom(Element element) {
		if (element == null)
			return null;
		else 
		{
			PassengerTravelDocument t = new PassengerTravelDocument();
			t.load(element);
			return t;
		}
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		super.fillXML(helper, element);
		// Children are written in the same order load reads them, starting with the document type
		// and issuer and ending with BirthCountry and IssuedDate.
		helper.addChild(element, "ns9:DocTypeCode", String.valueOf(_DocTypeCode), false);
		helper.addChild(element, "ns9:IssuedByCode", String.valueOf(_IssuedByCode), false);
		helper.addChild(element, "ns9:DocSuffix", String.valueOf(_DocSuffix), false);
		helper.addChild(element, "ns9:DocNumber", String.valueOf(_DocNumber), false);
		// The three Date fields are turned into text by helper.stringValueOf, not String.valueOf.
		helper.addChild(element, "ns9:DOB", helper.stringValueOf(_DOB), false);
		helper.addChild(element, "ns9:Gender", String.valueOf(_Gender), false);
		helper.addChild(element, "ns9:Nationality", String.valueOf(_Nationality), false);
		helper.addChild(element, "ns9:ExpirationDate", helper.stringValueOf(_ExpirationDate), false);
		// Only a null list skips the Names element; an empty list is still handed to
		// addChildArray.
		if (_Names != null)
			helper.addChildArray(element, "ns9:Names", _Names);
		helper.addChild(element, "ns9:BirthCountry", String.valueOf(_BirthCountry), false);
		helper.addChild(element, "ns9:IssuedDate", helper.stringValueOf(_IssuedDate), false);
	}

	public String getBirthCountry() {
		return _BirthCountry;
	}

	public Date getDOB() {
		return _DOB;
	}

	public String getDocNumber() {
		return _DocNumber;
	}

	public String getDocSuffix() {
		return _DocSuffix;
	}

	public String getDocTypeCode() {
		return _DocTypeCode;
	}

	public Date getExpirationDate() {
		return _ExpirationDate;
	}

	public String getGender() {
		return _Gender;
	}

	public String getIssuedByCode() {
		return _IssuedByCode;
	}

	public Date getIssuedDate() {
		return _IssuedDate;
	}

	public List<BookingName> getNames() {
		return _Names;
	}

	public String getNationality() {
		return _Nationality;
	}

	@Override
	protected void load(Element element) {
		super.load(element);
		setDocTypeCode(WSHelper.getString(element, "DocTypeCode", false));
		setIssuedByCode(WSHelper.getString(element, "IssuedByCode", false));
		setDocSuffix(WSHelper.getString(element, "DocSuffix", false));
		setDocNumber(WSHelper.getString(element, "DocNumber", false));
		setDOB(WSHelper.getDate(element, "DOB", false));
		setGender(WSHelper.getString(element, "Gender", false));
		setNationality(WSHelper.getString(element, "Nationality", false));
		setExpirationDate(WSHelper.getDate(element, "ExpirationDate", false));
		
		{
			// Each child node is cast to Element, converted by BookingName.loadFrom and appended,
			// so loading the same object twice doubles the names.
			NodeList list = WSHelper.getElementChildren(element, "Names");
			if (list != null) {
				for (int i = 0; i < list.getLength(); i++) {
					Element childElement = (Element) list.item(i);
					_Names.add(BookingName.loadFrom(childElement));
				}
			}
		}
		setBirthCountry(WSHelper.getString(element, "BirthCountry", false));
		setIssuedDate(WSHelper.getDate(element, "IssuedDate", false));
	}

	public void setBirthCountry(String pBirthCountry) {
		_BirthCountry = pBirthCountry;
	}

	public void setDOB(Date pDOB) {
		_DOB = pDOB;
	}

	public void setDocNumber(String pDocNumber) {
		_DocNumber = pDocNumber;
	}

	public void setDocSuffix(String pDocSuffix) {
		_DocSuffix = pDocSuffix;
	}

	public void setDocTypeCode(String pDocTypeCode) {
		_DocTypeCode = pDocTypeCode;
	}

	public void setExpirationDate(Date pExpirationDate) {
		_ExpirationDate = pExpirationDate;
	}

	public void setGender(String pGender) {
		_Gender = pGender;
	}

	public void setIssuedByCode(String pIssuedByCode) {
		_IssuedByCode = pIssuedByCode;
	}

	public void setIssuedDate(Date pIssuedDate) {
		_IssuedDate = pIssuedDate;
	}

	public void setNames(List<BookingName> pNames) {
		_Names = pNames;
	}

	public void setNationality(String pNationality) {
		_Nationality = pNationality;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// Builds a fresh element; the passed element is neither read nor modified.
		Element messageElement = helper.createElement("ns9:PassengerTravelDocument");
		fillXML(helper, messageElement);
		return messageElement;
	}
}
