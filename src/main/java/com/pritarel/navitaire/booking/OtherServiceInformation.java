/*
 * Holds the five text parts of an other-service-information entry and copies them between private
 * fields and ns8 child elements. loadFrom creates an instance, and load fills each field through
 * its setter. fillXML writes all five children in a fixed order, and toXMLElement wraps them in
 * ns8:OtherServiceInformation. The getters and setters are the only outside access to the fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OtherServiceInformation extends WSObject {

    private String _Text;
    private String _OSIType;
    private String _OsiSeverity;
    private String _OSITypeCode;
    private String _SubType;
    
	public static OtherServiceInformation loadFrom(Element e) {
		// Only null is rejected; an element flagged as nil is still loaded field by field.
		if (e == null)
			return null;
		
        OtherServiceInformation osi = new OtherServiceInformation();
        osi.load(e);
		
		return osi;
	}
	
	@Override
    public void fillXML(WSHelper h, Element e) {
    	// Every field is written unconditionally, so an unset field appears as the text "null"
    	// instead of being left out.
    	h.addChild(e, "ns8:Text", String.valueOf(_Text), false);
    	h.addChild(e, "ns8:OSIType", String.valueOf(_OSIType), false);
    	h.addChild(e, "ns8:OsiSeverity", String.valueOf(_OsiSeverity), false);
    	h.addChild(e, "ns8:OSITypeCode", String.valueOf(_OSITypeCode), false);
    	h.addChild(e, "ns8:SubType", String.valueOf(_SubType), false);
	}
	
	public String getOSIType() {
		return _OSIType;
	}
	
	public String getOSITypeCode() {
		return _OSITypeCode;
	}
	
	public String getOsiSeverity() {
		return _OsiSeverity;
	}
	
	public String getSubType() {
		return _SubType;
	}
	
	public String getText() {
		return _Text;
	}

    protected void load(Element e) {
        // Because load goes through the setters, any logic later added to them also runs when
        // loading.
        setText(WSHelper.getString(e, "Text", false));
        setOSIType(WSHelper.getString(e, "OSIType", false));
        setOsiSeverity(WSHelper.getString(e, "OsiSeverity", false));
        setOSITypeCode(WSHelper.getString(e, "OSITypeCode", false));
        setSubType(WSHelper.getString(e, "SubType", false));
    }

    public void setOSIType(String _OSIType) {
        this._OSIType = _OSIType;
    }

    public void setOSITypeCode(String _OSITypeCode) {
        this._OSITypeCode = _OSITypeCode;
    }

    public void setOsiSeverity(String _OsiSeverity) {
        this._OsiSeverity = _OsiSeverity;
    }

    public void setSubType(String _SubType) {
        this._SubType = _SubType;
    }

    public void setText(String _Text) {
        this._Text = _Text;
    }
	
	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns8:OtherServiceInformation");
		fillXML(h, e);
		return e;
	}
}
