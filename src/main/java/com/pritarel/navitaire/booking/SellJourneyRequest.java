package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Metadata for a Sell Journey request message.
 */
public class SellJourneyRequest extends WSObject {
	private SellJourneyRequestData _SellJourneyRequestData;

	/**
	 * Get the metadata for the service method request.
	 * 
	 * @return _SellJourneyRequestData
	 */
	public SellJourneyRequestData getSellJourneyRequestData() {
		// Null until it is set or loaded from XML that has the element.
		return this._SellJourneyRequestData;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellJourneyRequest from the given XML element
	 */
	public static SellJourneyRequest loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellJourneyRequest obj = new SellJourneyRequest();
		obj.load(el);
		return obj;
	}

	/**
	 * Load data into this object from a XML DOM Element
	 * 
	 * @param el
	 *            The XML Element
	 */
	protected void load(Element el) {
		// A missing SellJourneyRequestData element leaves the data null.
		this.setSellJourneyRequestData(SellJourneyRequestData.loadFrom(WSHelper.getElement(el, "SellJourneyRequestData")));
	}

	public void setSellJourneyRequestData(SellJourneyRequestData value) {
		this._SellJourneyRequestData = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		if (this._SellJourneyRequestData != null) {
			// Nothing is written for null data, so the SellJourneyRequest element is sent without
			// children.
			wsh.addChildNode(parent, "ns9:SellJourneyRequestData", null, this._SellJourneyRequestData);
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellJourneyRequest");
		this.fillXML(wsh, el);
		return el;
	}
}
