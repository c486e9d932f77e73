package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Metadata for a Sell Key List.
 */
public class SellKeyList extends WSObject {
	private String _FareSellKey;
	private String _JourneySellKey;
	private String _StandbyPriorityCode;

	public String getFareSellKey() {
		return _FareSellKey;
	}

	public String getJourneySellKey() {
		return _JourneySellKey;
	}

	public String getStandbyPriorityCode() {
		return _StandbyPriorityCode;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellKeyList from the given XML element
	 */
	public static SellKeyList loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellKeyList obj = new SellKeyList();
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
		// Missing elements leave these fields as WSHelper.getString returns them when nothing is
		// found.
		setJourneySellKey(WSHelper.getString(el, "JourneySellKey", false));
		setFareSellKey(WSHelper.getString(el, "FareSellKey", false));
		setStandbyPriorityCode(WSHelper.getString(el, "StandbyPriorityCode", false));
	}

	public void setFareSellKey(String value) {
		_FareSellKey = value;
	}

	public void setJourneySellKey(String value) {
		_JourneySellKey = value;
	}

	public void setStandbyPriorityCode(String value) {
		_StandbyPriorityCode = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		// Write order is JourneySellKey, then FareSellKey, then StandbyPriorityCode, and it
		// matches the order used in load.
		wsh.addChild(parent, "ns9:JourneySellKey", String.valueOf(_JourneySellKey), false);
		wsh.addChild(parent, "ns9:FareSellKey", String.valueOf(_FareSellKey), false);
		// Unset keys or codes are written as the text "null", since String.valueOf is applied to
		// each field.
		wsh.addChild(parent, "ns9:StandbyPriorityCode", String.valueOf(_StandbyPriorityCode), false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellKeyList");
		fillXML(wsh, el);
		return el;
	}
}
