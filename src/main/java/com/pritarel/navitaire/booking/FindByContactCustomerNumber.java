/*
 * Holds a criterion for finding bookings by a contact's customer number, with an organization code
 * and an optional agent ID. It is written as an ns9:FindByContactCustomerNumber element nested in
 * FindBookingRequestData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindByContactCustomerNumber extends WSObject
	{

		private String contactCustomerNumber;
		private String organizationCode;
		private Long agentId;

		@Override
		public void fillXML(WSHelper doc, Element element)
		{
			// AgentId is boxed so that null means absent and the element is left out; the Long is
			// unboxed only after the null check.
			if(agentId != null)
				doc.addChild(element, "ns9:AgentId", Long.toString(agentId), false);
			// Organization code and customer number are always written, in that order, after
			// AgentId.
			doc.addChild(element, "ns9:OrganizationCode", organizationCode, false);
			doc.addChild(element, "ns9:ContactCustomerNumber", contactCustomerNumber, false);
		}

		public Long getAgentId()
		{
			return agentId;
		}

		public String getContactCustomerNumber()
		{
			return contactCustomerNumber;
		}
		
		public String getOrganizationCode()
		{
			return organizationCode;
		}

		public void setAgentId(Long pAgentId)
		{
			agentId = pAgentId;
		}

		public void setContactCustomerNumber(String pContactCustomerNumber)
		{
			contactCustomerNumber = pContactCustomerNumber;
		}

		public void setOrganizationCode(String pOrganizationCode)
		{
			organizationCode = pOrganizationCode;
		}
		
		@Override
		public Element toXMLElement(WSHelper doc, Element element) 
		{
			Element object = doc.createElement("ns9:FindByContactCustomerNumber");					
			fillXML(doc, object);
			return object;
		}
	
	}
