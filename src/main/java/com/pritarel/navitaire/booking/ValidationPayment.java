/*
 * Pairs a Payment with the PaymentValidationError entries reported for it, loads both from a reply
 * element and writes them back as ns9 children. loadFrom builds a fresh instance and calls load.
 * load sets the payment and then appends one entry for each child of PaymentValidationErrors.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ValidationPayment extends WSObject {
	
	
	private Payment _Payment;
	/**
	 * Starts as an empty list so load can append to it without creating one first. If the setter
	 * replaces it with null, fillXML skips it and load throws on add.
	 */
	private List<PaymentValidationError> _PaymentValidationErrors = new ArrayList<PaymentValidationError>();

	public Payment getPayment() {
		return _Payment;
	}

	public void setPayment(Payment value) {
		_Payment = value;
	}

	public List<PaymentValidationError> getPaymentValidationErrors() {
		return _PaymentValidationErrors;
	}

	public void setPaymentValidationErrors(List<PaymentValidationError> value) {
		_PaymentValidationErrors = value;
	}

	

	public static ValidationPayment loadFrom(Element data) {
		if (data == null)
			return null;
		ValidationPayment result = new ValidationPayment();
		result.load(data);
		return result;
	}

	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		if (_Payment != null)
			wsHelper.addChildNode(parent, "ns9:Payment", null, _Payment);
		if (_PaymentValidationErrors != null)
			wsHelper.addChildArray(parent, "ns9:PaymentValidationErrors", _PaymentValidationErrors);
	}

	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns9:ValidationPayment");
		fillXML(wsHelper, element);
		return element;
	}

	protected void load(Element data) {

		Element element = null;
		NodeList elementList = null;

		element = WSHelper.getElement(data, "Payment");
		setPayment(Payment.loadFrom(element));

		// Entries are appended, not replaced, so calling load twice on the same instance lists
		// each error twice.
		elementList = WSHelper.getElementChildren(data, "PaymentValidationErrors");
		if (elementList != null) {
			for (int i = 0; i < elementList.getLength(); i++) {
				element = (Element) elementList.item(i);
				this._PaymentValidationErrors.add(PaymentValidationError.loadFrom(element));
			}
		}
	}
}
