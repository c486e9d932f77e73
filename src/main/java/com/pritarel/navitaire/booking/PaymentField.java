package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * A name/value pair carried with a payment; both parts are free strings.
 */
public class PaymentField extends WSObject {

	private String _FieldName;
	private String _FieldValue;
	
	/**
	 * A null element yields null rather than an empty field.
	 */
	public static PaymentField loadFrom(Element source) {
		if (source == null)
			return null;
		PaymentField result = new PaymentField();
		result.load(source);
		return result;
	}

	/**
	 * FieldName is written before FieldValue; a null value is passed as String.valueOf(null), that
	 * is the text "null".
	 */
	public void fillXML(WSHelper helper,Element destination) {


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:FieldName", String.valueOf(_FieldName), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:FieldValue", String.valueOf(_FieldValue), false);
	}

	public java.lang.String getFieldName() {
		return _FieldName;
	}

	public void setFieldName(java.lang.String value) {
		_FieldName = value;
	}

	public java.lang.String getFieldValue() {
		return _FieldValue;
	}

	public void setFieldValue(java.lang.String value) {
		_FieldValue = value;
	}

	protected void load(Element source)
	{

		// Read a nullable field from the given source.
		setFieldName(WSHelper.getString(source, "FieldName", false));


		// Read a nullable field from the given source.
		setFieldValue(WSHelper.getString(source, "FieldValue", false));
	}

	/**
	 * The destination argument is ignored; the caller must attach the returned element.
	 */
	public Element toXMLElement(WSHelper helper,Element destination) {
		Element result = helper.createElement("ns9:PaymentField");
		fillXML(helper,result);
		return result;
	}
	
}
