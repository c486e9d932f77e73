/*
 * Builds the outgoing ns9:FindBookingRequestData element from a FindBookingBy value and an
 * optional FindByContactCustomerNumber criterion. Both are set through setters and written by
 * toXMLElement; nothing here loads it back.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindBookingRequestData extends WSObject
	{

		private String findBookingBy;
		private FindByContactCustomerNumber findByContactCustomerNumber;

		@Override
		public void fillXML(WSHelper doc, Element element)
		{
			// FindBookingBy is always written, even when unset; the customer-number criterion
			// follows only when present.
			doc.addChild(element, "ns9:FindBookingBy", findBookingBy, false);
			
			if(findByContactCustomerNumber != null)
				doc.addChildNode(element, "ns9:FindByContactCustomerNumber", null, findByContactCustomerNumber);
		}

		public String getFindBookingBy()
		{
			return findBookingBy;
		}

		public FindByContactCustomerNumber getFindByContactCustomerNumber()
		{
			return findByContactCustomerNumber;
		}

		public void setFindBookingBy(String pFindBookingBy)
		{
			findBookingBy = pFindBookingBy;
		}

		public void setFindByContactCustomerNumber(FindByContactCustomerNumber pFindByContactCustomerNumber)
		{
			findByContactCustomerNumber = pFindByContactCustomerNumber;
		}
		
		@Override
		public Element toXMLElement(WSHelper doc, Element element) 
		{
			// Ignores the element argument and returns a newly created, filled element.
			Element object = doc.createElement("ns9:FindBookingRequestData");					
			fillXML(doc, object);
			return object;
		}
	
	}
