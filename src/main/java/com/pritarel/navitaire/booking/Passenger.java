/*
 * Represents one booking passenger that is read from and written to SOAP XML. loadFrom builds a
 * fresh instance and calls load, which reads the scalar children through WSHelper and appends each
 * item of the repeated groups to this object's lists. fillXML and toXMLElement write the same data
 * back out under ns9-prefixed names. load and fillXML each call the StateMessage version first, so
 * the superclass content is handled before this class's own children. The NVPassenger accessors
 * for name, title, date of birth and passenger type are derived from the first BookingName and the
 * single PassengerTypeInfo, and they fall back to empty strings instead of null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVPassenger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Passenger extends StateMessage implements NVPassenger {

	/**
	 * Created empty in the constructor and filled by load; getBookingName and the name getters
	 * read only its first entry.
	 */
	private List<BookingName> _Names;
	/**
	 * The single Infant child, kept apart from the _PassengerInfants list; load and fillXML handle
	 * the two independently.
	 */
	private PassengerInfant _Infant;
	/**
	 * getPaxType and getDOB read only this single field, while getPassengerTypeInfoCombine falls
	 * back to the first entry of _PassengerTypeInfos when it is null.
	 */
	private PassengerTypeInfo _PassengerTypeInfo;
	private Integer _PassengerNumber;
	private String _CustomerNumber;
	private Integer _FamilyNumber;
	private String _PaxDiscountCode;
	private PassengerInfo _PassengerInfo;
	private PassengerProgram _PassengerProgram;
	/**
	 * Collection fields start as empty lists so load can append without null checks; a setter can
	 * replace a list, even with null, which is why fillXML checks each one before writing it.
	 */
	private List<PassengerProgram> _PassengerPrograms = new ArrayList<PassengerProgram>();
	private List<PassengerFee> _PassengerFees = new ArrayList<PassengerFee>();
	private List<PassengerAddress> _PassengerAddresses = new ArrayList<PassengerAddress>(1);
	private List<PassengerTravelDocument> _PassengerTravelDocuments = new ArrayList<PassengerTravelDocument>(1);
	private List<PassengerBag> _PassengerBags = new ArrayList<PassengerBag>(1);
	private Long _PassengerID;
	private List<PassengerTypeInfo> _PassengerTypeInfos = new ArrayList<PassengerTypeInfo>(1);
	private List<PassengerInfo> _PassengerInfos = new ArrayList<PassengerInfo>(1);
	private List<PassengerInfant> _PassengerInfants = new ArrayList<PassengerInfant>(1);
	/**
	 * The two Boolean fields have different spellings: load reads the PsuedoPassenger and
	 * PseudoPassenger children into separate fields, but fillXML writes only the PsuedoPassenger
	 * one.
	 */
	private Boolean _PseudoPassenger;
	private Boolean _PsuedoPassenger;
	
	/**
	 * Returns null for a null element instead of an empty passenger; otherwise it fills a new
	 * instance through load, so the lists start empty before load appends to them.
	 */
	public static Passenger loadFrom(Element element) {
		if (element == null) return null;
		Passenger item = new Passenger();
		item.load(element);
		return item;
	}	
	
	@Override
	public void fillXML(WSHelper helper, Element element) {
		super.fillXML(helper, element);
		// Lists and nested objects are written only when not null; with the field initialisers, a
		// list is null only after a setter was given null.
		if (this._PassengerPrograms != null) {
			helper.addChildArray(element, "ns9:PassengerPrograms", this._PassengerPrograms);
		}
		helper.addChild(element, "ns9:CustomerNumber", String.valueOf(this._CustomerNumber), false);
		helper.addChild(element, "ns9:PassengerNumber", String.valueOf(this._PassengerNumber), false);
		helper.addChild(element, "ns9:FamilyNumber", String.valueOf(this._FamilyNumber), false);
		helper.addChild(element, "ns9:PaxDiscountCode", String.valueOf(this._PaxDiscountCode), false);
		if (this._Names != null) {
			helper.addChildArray(element, "ns9:Names", this._Names);
		}
		if (this._Infant != null) {
			helper.addChildNode(element, "ns9:Infant", null, this._Infant);
		}
		if (this._PassengerInfo != null) {
			helper.addChildNode(element, "ns9:PassengerInfo", null, this._PassengerInfo);
		}
		if (this._PassengerProgram != null) {
			helper.addChildNode(element, "ns9:PassengerProgram", null, this._PassengerProgram);
		}
		if (this._PassengerFees != null) {
			helper.addChildArray(element, "ns9:PassengerFees", this._PassengerFees);
		}
		if (this._PassengerAddresses != null) {
			helper.addChildArray(element, "ns9:PassengerAddresses", this._PassengerAddresses);
		}
		if (this._PassengerTravelDocuments != null) {
			helper.addChildArray(element, "ns9:PassengerTravelDocuments", this._PassengerTravelDocuments);
		}
		if (this._PassengerBags != null) {
			helper.addChildArray(element, "ns9:PassengerBags", this._PassengerBags);
		}
		helper.addChild(element, "ns9:PassengerID", String.valueOf(this._PassengerID), false);
		if (this._PassengerTypeInfos != null) {
			helper.addChildArray(element, "ns9:PassengerTypeInfos", this._PassengerTypeInfos);
		}
		if (this._PassengerInfos != null) {
			helper.addChildArray(element, "ns9:PassengerInfos", this._PassengerInfos);
		}
		if (this._PassengerInfants != null) {
			helper.addChildArray(element, "ns9:PassengerInfants", this._PassengerInfants);
		}
		// Only the PsuedoPassenger spelling is written, and only when set; the Boolean becomes the
		// literal text true or false.
		if (this._PsuedoPassenger != null) {
			helper.addChild(element, "ns9:PsuedoPassenger", this._PsuedoPassenger ? "true":"false",false);
		}		
		// Written after the lists, whereas load reads it before them; load looks each child up by
		// name, so the two orders do not have to match.
		if (this._PassengerTypeInfo != null) {
			helper.addChildNode(element, "ns9:PassengerTypeInfo", null, this._PassengerTypeInfo);
		}
		
	}
	
	@Override
	public BookingName getBookingName() {
		// Returns null when the list is null (possible after setNames(null)) or empty, and
		// otherwise element 0; getFirstName, getLastName, getDisplayNames and getTitle turn that
		// null into an empty string.
		if (getNames() == null || getNames().size() < 1) {
			return null;
		}
		else {
			return getNames().get(0);
		}
	}
	
	public String getCustomerNumber() {
		return _CustomerNumber;
	}
	
	@Override
	public Date getDOB() {
		PassengerTypeInfo pti = getPassengerTypeInfo();
		if (pti != null) {
			return pti.getDOB();
		}
		// Without a PassengerTypeInfo this returns a new Date, that is, the current time, not
		// null; it does not look at _PassengerTypeInfos.
		return new Date();
	}
	
	@Override
	public String getDisplayNames() {
		BookingName bn = getBookingName();
		return (bn != null ? bn.getDisplayNames() : "");
	}
	
	public Integer getFamilyNumber() {
		return _FamilyNumber;
	}
	
	@Override
	public String getFirstName() {
		BookingName bn = getBookingName();
		return (bn != null ? bn.getFirstName("") : "");
	}
	
	public PassengerInfant getInfant() {
		return _Infant;
	}
	
	@Override
	public String getLastName() {
		BookingName bn = getBookingName();
		return (bn != null ? bn.getLastName("") : "");
	}
	
	public List<BookingName> getNames() {
		return _Names;
	}
	
	public List<PassengerAddress> getPassengerAddresses() {
		return _PassengerAddresses;
	}
	
	public List<PassengerBag> getPassengerBags() {
		return _PassengerBags;
	}
	
	public List<PassengerFee> getPassengerFees() {
		return _PassengerFees;
	}
	
	public Long getPassengerID() {
		return _PassengerID;
	}
	
	public List<PassengerInfant> getPassengerInfants() {
		return _PassengerInfants;
	}
	
	public PassengerInfo getPassengerInfo() {
		return _PassengerInfo;
	}
	
	public List<PassengerInfo> getPassengerInfos() {
		return _PassengerInfos;
	}
	
	public Integer getPassengerNumber() {
		return _PassengerNumber;
	}
	
	public PassengerProgram getPassengerProgram() {
		return _PassengerProgram;
	}
	
	public List<PassengerProgram> getPassengerPrograms() {
		return _PassengerPrograms;
	}
	
	public List<PassengerTravelDocument> getPassengerTravelDocuments() {
		return _PassengerTravelDocuments;
	}
	
	public PassengerTypeInfo getPassengerTypeInfo() {
		return _PassengerTypeInfo;
	}
	
	/**
	 * Prefers the single _PassengerTypeInfo, falls back to element 0 of _PassengerTypeInfos, and
	 * returns null when both are absent or the list is empty; for example, a null single field and
	 * a list [A, B] give A.
	 */
	@Override
	public PassengerTypeInfo getPassengerTypeInfoCombine() {
		return (getPassengerTypeInfo() != null?getPassengerTypeInfo():
							(getPassengerTypeInfos() != null && getPassengerTypeInfos().size() > 0 ? getPassengerTypeInfos().get(0):null));
	}
	
	public List<PassengerTypeInfo> getPassengerTypeInfos() {
		return _PassengerTypeInfos;
	}
	
	public String getPaxDiscountCode() {
		return _PaxDiscountCode;
	}
	
	/**
	 * Reads only the single type info, so a passenger whose type arrives only in the
	 * PassengerTypeInfos list gets an empty string here, even though getPassengerTypeInfoCombine
	 * would find one.
	 */
	@Override
	public String getPaxType() {
		PassengerTypeInfo pti = getPassengerTypeInfo(); 
		if (pti != null) {
			return pti.getPaxType();
		}
		else {
			return "";
		}
	}
	
	/**
	 * The two spellings have separate getter/setter pairs, and setting one leaves the other
	 * unchanged.
	 */
	public Boolean getPseudoPassenger() {
		return _PseudoPassenger;
	}
	
	public Boolean getPsuedoPassenger() {
		return _PsuedoPassenger;
	}
	
	@Override
	public String getTitle() {
		BookingName bn = getBookingName();
		// Falls back to an empty string both when there is no name and when the first name has a
		// null title.
		return (bn != null && bn.getTitle() != null ? bn.getTitle() : "");
	}
	
	@Override
	protected void load(Element element) {
		// load appends to the lists instead of replacing them, so it expects one call on a fresh
		// instance, as loadFrom makes; a second call would duplicate every list entry.
		super.load(element);
		NodeList nodes = null;
		Element node = null;
		// A null result leaves the list unchanged; each returned node is cast to Element, so a
		// non-element node would throw ClassCastException.
		nodes = WSHelper.getElementChildren(element, "PassengerPrograms");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerPrograms.add(PassengerProgram.loadFrom(node));
			}
		}
		// Each scalar is stored as WSHelper returns it, replacing any earlier value; what a
		// missing child yields is decided inside WSHelper.
		setCustomerNumber(WSHelper.getString(element, "CustomerNumber", false));
		setPassengerNumber(WSHelper.getInteger(element, "PassengerNumber", false));
		setFamilyNumber(WSHelper.getInteger(element, "FamilyNumber", false));
		setPaxDiscountCode(WSHelper.getString(element, "PaxDiscountCode", false));
		nodes = WSHelper.getElementChildren(element, "Names");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				// _Names comes from the constructor, so this append needs no null check as long as
				// setNames(null) has not been called first.
				this._Names.add(BookingName.loadFrom(node));
			}
		}
		// Each single nested object is set to whatever its loadFrom returns for the element found
		// by name, replacing any earlier value.
		setInfant(PassengerInfant.loadFrom(WSHelper.getElement(element, "Infant")));		
		setPassengerTypeInfo(PassengerTypeInfo.loadFrom(WSHelper.getElement(element, "PassengerTypeInfo")));		
		setPassengerInfo(PassengerInfo.loadFrom(WSHelper.getElement(element, "PassengerInfo")));		
		setPassengerProgram(PassengerProgram.loadFrom(WSHelper.getElement(element, "PassengerProgram")));
		
		nodes = WSHelper.getElementChildren(element, "PassengerFees");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerFees.add(PassengerFee.loadFrom(node));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PassengerAddresses");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerAddresses.add(PassengerAddress.loadFrom(node));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PassengerTravelDocuments");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerTravelDocuments.add(PassengerTravelDocument.loadFrom(node));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PassengerBags");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerBags.add(PassengerBag.loadFrom(node));
			}
		}
		setPassengerID(WSHelper.getLong(element, "PassengerID", false));
		// The PsuedoPassenger spelling is read here and the PseudoPassenger spelling at the end of
		// load; each value goes into its own field.
		setPsuedoPassenger(WSHelper.getBoolean(element, "PsuedoPassenger", false));
		nodes = WSHelper.getElementChildren(element, "PassengerTypeInfos");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerTypeInfos.add(PassengerTypeInfo.loadFrom(node));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PassengerInfos");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerInfos.add(PassengerInfo.loadFrom(node));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PassengerInfants");
		if (nodes != null) {
			for(int i=0;i<nodes.getLength();i++) {
				node = (Element)nodes.item(i);
				this._PassengerInfants.add(PassengerInfant.loadFrom(node));
			}
		}
		setPseudoPassenger(WSHelper.getBoolean(element, "PseudoPassenger", false));
	}

	public void setCustomerNumber(String customerNumber) {
		_CustomerNumber = customerNumber;
	}
	
	public void setFamilyNumber(Integer familyNumber) {
		_FamilyNumber = familyNumber;
	}
	
	public void setInfant(PassengerInfant infant) {
		_Infant = infant;
	}
	
	public void setNames(List<BookingName> names) {
		_Names = names;
	}
	
	public void setPassengerAddresses(List<PassengerAddress> passengerAddresses) {
		_PassengerAddresses = passengerAddresses;
	}
	
	public void setPassengerBags(List<PassengerBag> passengerBags) {
		_PassengerBags = passengerBags;
	}
	
	public void setPassengerFees(List<PassengerFee> passengerFees) {
		_PassengerFees = passengerFees;
	}
	
	public void setPassengerID(Long passengerID) {
		_PassengerID = passengerID;
	}
	
	public void setPassengerInfants(List<PassengerInfant> passengerInfants) {
		_PassengerInfants = passengerInfants;
	}
	
	public void setPassengerInfo(PassengerInfo passengerInfo) {
		_PassengerInfo = passengerInfo;
	}
	
	public void setPassengerInfos(List<PassengerInfo> passengerInfos) {
		_PassengerInfos = passengerInfos;
	}
	
	public void setPassengerNumber(Integer passengerNumber) {
		_PassengerNumber = passengerNumber;
	}
	
	public void setPassengerProgram(PassengerProgram passengerProgram) {
		_PassengerProgram = passengerProgram;
	}
	
	public void setPassengerPrograms(List<PassengerProgram> passengerPrograms) {
		_PassengerPrograms = passengerPrograms;
	}
	
	public void setPassengerTravelDocuments(List<PassengerTravelDocument> passengerTravelDocuments) {
		_PassengerTravelDocuments = passengerTravelDocuments;
	}
	
	public void setPassengerTypeInfo(PassengerTypeInfo passengerTypeInfo) {
		_PassengerTypeInfo = passengerTypeInfo;
	}
	
	public void setPassengerTypeInfos(List<PassengerTypeInfo> passengerTypeInfos) {
		_PassengerTypeInfos = passengerTypeInfos;
	}
	
	public void setPaxDiscountCode(String paxDiscountCode) {
		_PaxDiscountCode = paxDiscountCode;
	}
	
	public void setPseudoPassenger(Boolean pseudoPassenger) {
		_PseudoPassenger = pseudoPassenger;
	}
	
	public void setPsuedoPassenger(Boolean psuedoPassenger) {
		_PsuedoPassenger = psuedoPassenger;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// Creates a new ns9:Passenger element through the helper, fills it with fillXML and
		// returns that new node, not the argument.
		Element node = helper.createElement("ns9:Passenger");
		this.fillXML(helper, node);
		return node;
	}
	
	public Passenger() {
		super();
		// Only _Names is created here; the other lists come from their field initialisers, so
		// every list starts empty and non-null.
		this._Names = new ArrayList<BookingName>(1);	
	}
}
