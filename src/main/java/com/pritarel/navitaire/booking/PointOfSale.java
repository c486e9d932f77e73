/*
 * Holds four point-of-sale codes on top of the StateMessage state and maps them to and from XML.
 * loadFrom builds a fresh instance and calls load. Both load and fillXML handle the superclass
 * part first, then the ns8-prefixed codes.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PointOfSale extends StateMessage {
	
	private String _AgentCode;
	private String _DomainCode;
	private String _LocationCode;
	private String _OrganizationCode;
	
	public static PointOfSale loadFrom(Element source) {
		if (source == null)
			return null;
		PointOfSale result = new PointOfSale();
		result.load(source);
		return result;
	}

	/**
	 * Codes are written as AgentCode, OrganizationCode, DomainCode, LocationCode, which is not the
	 * field order. load reads them in that same order, so keep the two methods in step when adding
	 * a code.
	 */
	public void fillXML(WSHelper helper,Element destination) {
		super.fillXML(helper, destination);		
        // String.valueOf turns a null code into the text "null" before addChild sees it.
        helper.addChild(destination, "ns8:AgentCode", String.valueOf(_AgentCode), false);
        
        helper.addChild(destination, "ns8:OrganizationCode", String.valueOf(_OrganizationCode), false);

        helper.addChild(destination, "ns8:DomainCode", String.valueOf(_DomainCode), false);

        helper.addChild(destination, "ns8:LocationCode", String.valueOf(_LocationCode), false);
	}

	public java.lang.String getAgentCode() {
		return _AgentCode;
	}

	public void setAgentCode(java.lang.String value) {
		_AgentCode = value;
	}

	public java.lang.String getDomainCode() {
		return _DomainCode;
	}

	public void setDomainCode(java.lang.String value) {
		_DomainCode = value;
	}

	public java.lang.String getLocationCode() {
		return _LocationCode;
	}

	public void setLocationCode(java.lang.String value) {
		_LocationCode = value;
	}

	public java.lang.String getOrganizationCode() {
		return _OrganizationCode;
	}

	public void setOrganizationCode(java.lang.String value) {
		_OrganizationCode = value;
	}

	protected void load(Element source)
	{
		super.load(source);
		setAgentCode(WSHelper.getString(source, "AgentCode", false));
		
		setOrganizationCode(WSHelper.getString(source, "OrganizationCode", false));
		
		setDomainCode(WSHelper.getString(source, "DomainCode", false));
		
		setLocationCode(WSHelper.getString(source, "LocationCode", false));
	}

	public Element toXMLElement(WSHelper helper,Element destination) {
		// The returned ns8:PointOfSale element is new and not yet attached; placing it is up to
		// the caller.
		Element result = helper.createElement("ns8:PointOfSale");
		fillXML(helper,result);
		return result;
	}
	
}
