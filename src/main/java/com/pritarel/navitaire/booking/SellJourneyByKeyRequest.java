package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Metadata for SellJourneyByKey service method request.
 */
public class SellJourneyByKeyRequest extends WSObject {
	private SellJourneyByKeyRequestData _SellJourneyByKeyRequestData;

	/**
	 * Get the metadata for the service method request.
	 * 
	 * @return _SellJourneyByKeyRequestData
	 */
	public SellJourneyByKeyRequestData getSellJourneyByKeyRequestData() {
		// Null when no data was set or the loaded XML had none.
		return _SellJourneyByKeyRequestData;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellJourneyByKeyRequest from the given XML element
	 */
	public static SellJourneyByKeyRequest loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellJourneyByKeyRequest obj = new SellJourneyByKeyRequest();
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
		// A missing SellJourneyByKeyRequestData element gives null data, because loadFrom returns
		// null for a null element.
		setSellJourneyByKeyRequestData(SellJourneyByKeyRequestData.loadFrom(WSHelper.getElement(el, "SellJourneyByKeyRequestData")));
	}

	public void setSellJourneyByKeyRequestData(SellJourneyByKeyRequestData value) {
		_SellJourneyByKeyRequestData = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		if (_SellJourneyByKeyRequestData != null) {
			// The wrapper element is left out entirely when no request data is set, so the request
			// goes out empty.
			wsh.addChildNode(parent, "ns9:SellJourneyByKeyRequestData", null, _SellJourneyByKeyRequestData);
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellJourneyByKeyRequest");
		fillXML(wsh, el);
		return el;
	}
}
