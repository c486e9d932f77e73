/*
 * Carries leg details such as equipment, terminals, passenger times, operating carrier and a
 * government-approval flag. load reads them from a DOM element after the base state, and fillXML
 * writes them back in a fixed order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class LegInfo extends StateMessage {

    public static LegInfo loadFrom(Element el) {
		if (el==null) return null;
		LegInfo obj = new LegInfo();
		obj.load(el);		
		return obj;
	}
    
    private String equipmentType;
    private String arrivalTerminal;
    private String departureTerminal;
    private String operatingCarrier;
    public Date paxSTA;
    public Date paxSTD;
    /**
     * A boxed Boolean, so it can be null, which fillXML then writes as null.
     */
    public Boolean subjectToGovtApproval;
    @Override
    public void fillXML(WSHelper wsh, Element el) {
    	// Base state goes first, matching the order load reads it.
    	super.fillXML(wsh, el);
    	wsh.addChild(el,"ns9:EquipmentType",equipmentType,false);
		wsh.addChild(el,"ns9:ArrivalTerminal",arrivalTerminal,false);
		wsh.addChild(el,"ns9:DepartureTerminal",departureTerminal,false);
    	// Passenger times use addChildOrEmpty, unlike the other fields, which use addChild.
    	wsh.addChildOrEmpty(el,"ns9:PaxSTA", wsh.stringValueOf(paxSTA), false);
    	wsh.addChildOrEmpty(el, "ns9:PaxSTD", wsh.stringValueOf(paxSTD), false);
		wsh.addChild(el,"ns9:OperatingCarrier", operatingCarrier, false);
    	// A missing subjectToGovtApproval is passed as null, like the other optional fields.
    	wsh.addChild(el, "ns9:SubjectToGovtApproval", subjectToGovtApproval == null ? null : subjectToGovtApproval.toString(), false);
    }

	public String getArrivalTerminal() {
		return arrivalTerminal;
	}

	public String getDepartureTerminal() {
		return departureTerminal;
	}

	public String getEquipmentType() {
		return equipmentType;
	}
    
	public String getOperatingCarrier() {
		return operatingCarrier;
	}

	public Date getPaxSTA() {
		return paxSTA;
	}

	public Date getPaxSTD() {
		return paxSTD;
	}
	@Override
	protected void load(Element el) {
		super.load(el);
		equipmentType=WSHelper.getString(el, "EquipmentType", false);
		arrivalTerminal=WSHelper.getString(el, "ArrivalTerminal", false);
		departureTerminal=WSHelper.getString(el, "DepartureTerminal", false);
		paxSTA=WSHelper.getDate(el, "PaxSTA", false);
		paxSTD=WSHelper.getDate(el, "PaxSTD", false);
		operatingCarrier=WSHelper.getString(el, "OperatingCarrier", false);
		subjectToGovtApproval=WSHelper.getBoolean(el, "SubjectToGovtApproval", false);
	}

	/**
	 * The only setter, letting callers replace the operating carrier after loading.
	 */
	public void setOperatingCarrier(String operatingCarrier) {
		this.operatingCarrier = operatingCarrier;
	}
    
    @Override
    public Element toXMLElement(WSHelper wsh,Element parent) {
    	Element el = wsh.createElement("ns9:LegInfo");
    	fillXML(wsh,el);
    	return el;
    }

}
