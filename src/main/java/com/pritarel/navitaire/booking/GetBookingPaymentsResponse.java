/*
 * Turns every Payment element under a response element into a Payment object and keeps them in an
 * array.
 */
package com.pritarel.navitaire.booking;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetBookingPaymentsResponse
{
	Payment[] mPayments;
	
	public static GetBookingPaymentsResponse loadFrom(Element element)
	{
		if (element == null) return null;
		
		GetBookingPaymentsResponse cls = new GetBookingPaymentsResponse();
		cls.load(element);
		return cls;
	}
	
	public Payment[] getPayments() 
	{
		return mPayments;
	}
	
	protected void load(Element element)
	{
		// getElementsByTagName matches the exact tag name at any depth, in document order; no
		// match gives an empty array, not null.
		NodeList children = element.getElementsByTagName("Payment");
		
		int count = children.getLength();
		mPayments = new Payment[count];
		
		for (int i = 0; i < count; i++) {
			mPayments[i] = Payment.loadFrom((Element)children.item(i));
		}
	}
	
}
