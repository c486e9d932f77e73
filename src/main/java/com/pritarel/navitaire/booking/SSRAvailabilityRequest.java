/*
 * Carries a list of inventory leg key strings and a collections-mode string, read through loadFrom
 * and load and written through toXMLElement and fillXML. Reading appends the value of each
 * InventoryLegKeys item before reading SSRCollectionsMode. Writing emits the keys as ns4:string
 * items before the mode, in the same order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRAvailabilityRequest extends WSObject {

    public static SSRAvailabilityRequest loadFrom(Element el) {
		if (el == null) return null;
		
		SSRAvailabilityRequest r = new SSRAvailabilityRequest();
		r.load(el);
		return r;
	}

	private String _SSRCollectionsMode;
	/**
	 * Starts empty so load can append to it; if it is set to null, fillXML leaves the keys element
	 * out.
	 */
	private List<String> _InventoryLegKeys = new ArrayList<String>();
	
	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.soapclient.WSObject#fillXML(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public void fillXML(WSHelper h, Element el) {
		// Each key is written as an ns4:string item inside InventoryLegKeys.
		if (this._InventoryLegKeys != null) h.addChildArray(el, "ns9:InventoryLegKeys", "ns4:string", this._InventoryLegKeys);
		
		h.addChild(el, "ns9:SSRCollectionsMode", String.valueOf(this._SSRCollectionsMode), false);
	}

	public List<String> getInventoryLegKeys() {
		return _InventoryLegKeys;
	}

	public String getSSRCollectionsMode() {
		return _SSRCollectionsMode;
	}

	protected void load(Element el) {
		NodeList nl = WSHelper.getElementChildren(el, "InventoryLegKeys");
		if (nl != null) {
			for(int i = 0; i < nl.getLength(); i++) {
				Element xel = (Element)nl.item(i);
				// Each item element is handed to WSHelper.getString with no child name, which adds
				// one string per item in document order.
				this._InventoryLegKeys.add(WSHelper.getString(xel, null, false));
			}
		}
		setSSRCollectionsMode( WSHelper.getString(el, "SSRCollectionsMode", false));
	}

	public void setInventoryLegKeys(List<String> value) {
		_InventoryLegKeys = value;
	}

	public void setSSRCollectionsMode(String value) {
		_SSRCollectionsMode = value;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.soapclient.WSObject#toXMLElement(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The root argument is not used; fillXML fills the new element.
		Element el = h.createElement("ns9:SSRAvailabilityRequest");
		this.fillXML(h, el);
		return el;
	}

}
