/*
 * Represents an infant linked to a passenger, exposes its details through NVPassengerInfant, and
 * converts to and from ns9:PassengerInfant DOM elements. load reads the base StateMessage part,
 * then date of birth, gender, nationality, resident country and the list of names; fillXML writes
 * them back in that same order. The name getters all look only at the first BookingName in the
 * list. They return an empty string when there is no such entry.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVPassengerInfant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PassengerInfant extends StateMessage implements NVPassengerInfant{
	private Date _DOB;
	private String _Gender;
	private String _Nationality;
	private String _ResidentCountry;
	private List<BookingName> _Names;
	{
		_Names = new ArrayList<BookingName>();
	}

	/**
	 * Returns null for a missing element, and also for one marked nil with the value true, whether
	 * the attribute is written as i:nil or plain nil. Any other attribute value, such as false,
	 * still produces an instance.
	 */
	public static PassengerInfant loadFrom(Element element) {
		if (element == null
				|| (element.hasAttribute("i:nil") && element.getAttribute("i:nil")
						.equals("true"))
				|| (element.hasAttribute("nil") && element.getAttribute("nil")
						.equals("true"))) {

			return null;
		}
		PassengerInfant t = new PassengerInfant();
		t.load(element);
		return t;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		super.fillXML(helper, element);
		helper.addChild(element, "ns9:DOB", helper.stringValueOf(_DOB), false);
		helper
				.addChild(element, "ns9:Gender", String.valueOf(_Gender), false);
		helper.addChild(element, "ns9:Nationality", String.valueOf(_Nationality),
				false);
		helper.addChild(element, "ns9:ResidentCountry", String
				.valueOf(_ResidentCountry), false);
		if (_Names != null)
			helper.addChildArray(element, "ns9:Names", _Names);

	}

	/**
	 * Only the first entry of Names serves as the infant's name; a null or empty list gives null.
	 */
	public BookingName getBookingName() {
		if (getNames() != null && getNames().size() > 0) {
			return getNames().get(0);
		} else {
			return null;
		}
	}

	public Date getDOB() {
		return _DOB;
	}

	/**
	 * Example: with no DOB loaded, getDOB(today) returns today; once a DOB is set, the argument is
	 * ignored.
	 */
	public Date getDOB(Date defaultDate) {
		return getDOB()!=null?getDOB():defaultDate;
	}

	
	public String getDisplayNames() {
		BookingName bookingName = getBookingName();
		if (bookingName != null) {
			return bookingName.getDisplayNames();
		} else {
			return "";
		}
	}

	public String getFirstName() {
		BookingName bookingName = getBookingName();
		if (bookingName != null) {
			return bookingName.getFirstName("");
		} else {
			return "";
		}
	}

	public String getGender() {
		return _Gender;
	}

	public String getLastName() {
		BookingName bookingName = getBookingName();
		if (bookingName != null) {
			return bookingName.getLastName("");
		} else {
			return "";
		}
	}

	public List<BookingName> getNames() {
		return _Names;
	}

	public String getNationality() {
		return _Nationality;
	}

	public String getResidentCountry() {
		return _ResidentCountry;
	}

	public String getTitle() {
		BookingName mainName = getBookingName();
		// Unlike the other name getters, this also checks the title itself for null, so a name
		// without a title yields an empty string.
		if (mainName != null && mainName.getTitle() != null) {
			return mainName.getTitle();
		}
		return "";
	}

	@Override
	protected void load(Element element) {
		super.load(element);
		setDOB(WSHelper.getDate(element, "DOB", false));
		setGender(WSHelper.getString(element, "Gender", false));
		setNationality(WSHelper.getString(element, "Nationality", false));
		setResidentCountry(WSHelper.getString(element, "ResidentCountry", false));

		{
			NodeList list = WSHelper.getElementChildren(element, "Names");
			if (list != null) {
				for (int i = 0; i < list.getLength(); i++) {
					Element childElement = (Element) list.item(i);
					// Names are appended, so repeated loads accumulate entries and getBookingName
					// keeps returning the earliest one.
					_Names.add(BookingName.loadFrom(childElement));
				}
			}
		}

	}

	public void setDOB(Date pDOB) {
		_DOB = pDOB;
	}

	public void setGender(String pGender) {
		_Gender = pGender;
	}

	public void setNames(List<BookingName> pNames) {
		_Names = pNames;
	}

	public void setNationality(String pNationality) {
		_Nationality = pNationality;
	}

	public void setResidentCountry(String pResidentCountry) {
		_ResidentCountry = pResidentCountry;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// Creates a new element rather than filling the argument, which is unused here.
		Element messageElement = helper.createElement("ns9:PassengerInfant");
		fillXML(helper, messageElement);
		return messageElement;

	}

}
