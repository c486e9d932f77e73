/*
 * Wraps the ValidationPayment part of a payment response read from XML. It works in the reading
 * direction only: loadFrom and load turn the ValidationPayment child into a ValidationPayment
 * object, and nothing here writes XML back.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class BookingPaymentResponse {

	public ValidationPayment mValidationPayment;

	public static BookingPaymentResponse loadFrom(Element el) {
		if (el == null) return null;
		BookingPaymentResponse m = new BookingPaymentResponse();
		m.load(el);
		return m;
	}

	public ValidationPayment getValidationPayment() {
		return mValidationPayment;
	}

	protected void load(Element el) {
		// Finds the ValidationPayment child of el and hands it to ValidationPayment.loadFrom,
		// storing whatever that returns.
		setValidationPayment(ValidationPayment.loadFrom(WSHelper.getElement(el, "ValidationPayment")));
	}

	public void setValidationPayment(ValidationPayment aValidationPayment) {
		mValidationPayment = aValidationPayment;
	}

}
