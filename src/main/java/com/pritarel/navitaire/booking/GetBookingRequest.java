/*
 * Wraps a GetBookingRequestData in a book:GetBookingRequest element for sending; the inner data is
 * written as book:GetBookingReqData only when set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetBookingRequest extends WSObject
	{

		private GetBookingRequestData getBookingRequestData;

		@Override
		public void fillXML(WSHelper doc, Element element)
		{
			if(getBookingRequestData != null)
				doc.addChildNode(element, "book:GetBookingReqData", null, getBookingRequestData);
		}

		public GetBookingRequestData getGetBookingRequestData()
		{
			return getBookingRequestData;
		}

		public void setGetBookingRequestData(GetBookingRequestData pGetBookingRequestData)
		{
			getBookingRequestData = pGetBookingRequestData;
		}
		
		@Override
		public Element toXMLElement(WSHelper doc, Element element) 
		{
			// The element argument is unused; the wrapper is created fresh and filled by fillXML.
			Element object = doc.createElement("book:GetBookingRequest");					
			fillXML(doc, object);
			return object;
		}
	
	}
