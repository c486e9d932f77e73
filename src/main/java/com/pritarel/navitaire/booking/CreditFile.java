/*
 * Extends the agency account mapping with one record locator. load and fillXML each run the base
 * class step first and then handle RecordLocator, so the locator is read and written after the
 * inherited children, inside an ns9:CreditFile wrapper.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CreditFile  extends AgencyAccount{

	private String recordLocator;

    /**
     * Returns null for a null element; otherwise it returns a new instance loaded through the base
     * and subclass steps.
     */
    public static CreditFile loadFrom(Element docElm) {
        if(docElm == null) return null;
        CreditFile obj = new CreditFile();
        obj.load(docElm);
        return obj;
    }

	public void fillXML(WSHelper helper, Element parent) {
		super.fillXML(helper, parent);
		 helper.addChild(parent, "ns9:RecordLocator", String.valueOf(recordLocator), false);
	}

	public String getRecordLocator() {
		return recordLocator;
	}

	protected void load(Element docElm) {
		super.load(docElm);
		setRecordLocator(WSHelper.getString(docElm, "RecordLocator", false));
	}

	public void setRecordLocator(String recordLocator) {
		this.recordLocator = recordLocator;
	}

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "CreditFile");
        fillXML(helper, element);
        return element;
    }
}
