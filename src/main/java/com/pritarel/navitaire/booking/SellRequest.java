package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Metadata for a Sell service request for a booking. The sellRequestData
 * attribute contains a SellRequestData object with the details.
 */
public class SellRequest extends WSObject {
	private SellRequestData _sellRequestData;

	/**
	 * Get the metadata for the service method request.
	 * 
	 * @return _sellRequestData
	 */
	public SellRequestData getSellRequestData() {
		return _sellRequestData;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellRequest from the given XML element
	 */
	public static SellRequest loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellRequest obj = new SellRequest();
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
		// Reads the lower-camel "sellRequestData" element name, which differs in case from the
		// "book:SellRequestData" name that fillXML writes.
		_sellRequestData = SellRequestData.loadFrom(WSHelper.getElement(el, "sellRequestData"));
	}

	public void setSellRequestData(SellRequestData value) {
		_sellRequestData = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		if (_sellRequestData != null) {
			// This wrapper uses the book prefix, while its children use ns9; both prefixes must be
			// declared.
			wsh.addChildNode(parent, "book:SellRequestData", null, _sellRequestData);
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("book:SellRequest");
		fillXML(wsh, el);
		return el;
	}
}
