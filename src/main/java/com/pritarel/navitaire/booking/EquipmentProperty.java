/*
 * Pairs a type code with a string value and converts the pair between a DOM element and fields.
 * loadFrom returns null only for a null element, load reads TypeCode and Value by child name, and
 * fillXML or toXMLElement write them back as ns9 children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class EquipmentProperty extends WSObject {
	private String mTypeCode;
	private String mValue;
	
	public static EquipmentProperty loadFrom(Element e) {
		if(e == null) {
			return null;
		}
		EquipmentProperty value = new EquipmentProperty();
		value.load(e);
		return value;
	}
	
	public void fillXML(WSHelper helper, Element e) {
		// Null fields are written as the text "null" because of the string concatenation.
		helper.addChild(e, "ns9:TypeCode", mTypeCode+"", false);
		helper.addChild(e, "ns9:Value", mValue+"", false);
	}
	
	public String getTypeCode() {
		return mTypeCode;
	}

	public String getValue() {
		return mValue;
	}

	protected void load(Element e) {
		mTypeCode = WSHelper.getString(e, "TypeCode", false);
		mValue = WSHelper.getString(e, "Value", false);
	}

	public void setTypeCode(String mTypeCode) {
		this.mTypeCode = mTypeCode;
	}

	public void setValue(String mValue) {
		this.mValue = mValue;
	}

	/**
	 * Returns a new ns9:EquipmentProperty element filled by fillXML and not attached to a parent.
	 */
	public Element toXMLElement(WSHelper helper, Element e) {
		Element c = helper.createElement("ns9:EquipmentProperty");
		fillXML(helper, c);
		return c;
	}
}
