package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * One validation error reported against a payment, holding the error type, description and the
 * attribute it concerns.
 */
public class PaymentValidationError extends WSObject {

	private String _AttributeName;
	private String _ErrorDescription;
	private String _ErrorType;
	
	/**
	 * A null element yields null, so an absent error child maps to no object.
	 */
	public static PaymentValidationError loadFrom(Element source) {
		if (source == null)
			return null;
		PaymentValidationError result = new PaymentValidationError();
		result.load(source);
		return result;
	}

	/**
	 * Output order is ErrorType, ErrorDescription, AttributeName, which is not alphabetical; keep
	 * this order if the schema expects a sequence.
	 */
	public void fillXML(WSHelper helper,Element destination) {


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:ErrorType", String.valueOf(_ErrorType), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:ErrorDescription", String.valueOf(_ErrorDescription), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:AttributeName", String.valueOf(_AttributeName), false);
	}

	public java.lang.String getAttributeName() {
		return _AttributeName;
	}

	public void setAttributeName(java.lang.String value) {
		_AttributeName = value;
	}

	public java.lang.String getErrorDescription() {
		return _ErrorDescription;
	}

	public void setErrorDescription(java.lang.String value) {
		_ErrorDescription = value;
	}

	public java.lang.String getErrorType() {
		return _ErrorType;
	}

	public void setErrorType(java.lang.String value) {
		_ErrorType = value;
	}

	/**
	 * Reads in the same order fillXML writes, by unprefixed names.
	 */
	protected void load(Element source)
	{

		// Read a nullable field from the given source.
		setErrorType(WSHelper.getString(source, "ErrorType", false));


		// Read a nullable field from the given source.
		setErrorDescription(WSHelper.getString(source, "ErrorDescription", false));


		// Read a nullable field from the given source.
		setAttributeName(WSHelper.getString(source, "AttributeName", false));
	}

	/**
	 * The destination argument is ignored; the new element is returned for the caller to attach.
	 */
	public Element toXMLElement(WSHelper helper,Element destination) {
		Element result = helper.createElement("ns9:PaymentValidationError");
		fillXML(helper,result);
		return result;
	}
	
}
