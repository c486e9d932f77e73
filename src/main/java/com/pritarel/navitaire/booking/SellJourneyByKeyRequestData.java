/*
 * Holds the fields of a sell-journey-by-key request and converts them to and from XML DOM
 * elements. loadFrom creates an instance and hands the element to load, which reads each child by
 * name. fillXML writes the fields back as ns9-prefixed children in a fixed order, and toXMLElement
 * wraps that output in a SellJourneyByKeyRequestData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Metadata for SellJourneyByKeyRequest service method.
 */
public class SellJourneyByKeyRequestData extends WSObject {
	private TypeOfSale _TypeOfSale;
	private String _ActionStatusCode;
	/**
	 * Both lists start empty, and load appends to them rather than replacing them.
	 */
	private List<SellKeyList> _JourneySellKeys = new ArrayList<>();
	private List<PaxPriceType> _PaxPriceType = new ArrayList<>();
	private String _CurrencyCode;
	private Integer _PaxCount;

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellJourneyByKeyRequestData from the given XML element
	 */
	public static SellJourneyByKeyRequestData loadFrom(Element el) {
		// A missing element gives null rather than an empty object, so an absent child stays null
		// in the caller.
		if (el == null) {
			return null;
		}
		
		SellJourneyByKeyRequestData obj = new SellJourneyByKeyRequestData();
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
		setActionStatusCode(WSHelper.getString(el, "ActionStatusCode", false));
		// Each child under JourneySellKeys becomes one SellKeyList through SellKeyList.loadFrom,
		// kept in document order.
		NodeList children = WSHelper.getElementChildren(el, "JourneySellKeys");
		// A null NodeList, when the container element is absent, leaves the list as it was.
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				Element child = (Element) children.item(i);
				_JourneySellKeys.add(SellKeyList.loadFrom(child));
			}
		}
		children = WSHelper.getElementChildren(el, "PaxPriceType");
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				Element child = (Element) children.item(i);
				_PaxPriceType.add(PaxPriceType.loadFrom(child));
			}
		}
		setCurrencyCode(WSHelper.getString(el, "CurrencyCode", false));
		setPaxCount(WSHelper.getInteger(el, "PaxCount", false));
		// TypeOfSale stays null when its element is missing, because loadFrom returns null for a
		// null element.
		setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(el, "TypeOfSale")));
	}

	public String getActionStatusCode() {
		return _ActionStatusCode;
	}

	public String getCurrencyCode() {
		return _CurrencyCode;
	}

	public List<SellKeyList> getJourneySellKeys() {
		return _JourneySellKeys;
	}

	public Integer getPaxCount() {
		return _PaxCount;
	}

	public List<PaxPriceType> getPaxPriceType() {
		return _PaxPriceType;
	}

	public TypeOfSale getTypeOfSale() {
		return _TypeOfSale;
	}

	public void setActionStatusCode(String value) {
		_ActionStatusCode = value;
	}

	public void setCurrencyCode(String value) {
		_CurrencyCode = value;
	}

	/**
	 * Replacing a list with null makes fillXML leave that array out entirely.
	 */
	public void setJourneySellKeys(List<SellKeyList> value) {
		_JourneySellKeys = value;
	}

	public void setPaxCount(Integer value) {
		_PaxCount = value;
	}

	public void setPaxPriceType(List<PaxPriceType> value) {
		_PaxPriceType = value;
	}

	public void setTypeOfSale(TypeOfSale value) {
		_TypeOfSale = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		// String.valueOf writes the text "null" for an unset ActionStatusCode, so this child is
		// always present; the same holds for CurrencyCode.
		wsh.addChild(parent, "ns9:ActionStatusCode", String.valueOf(_ActionStatusCode), false);
		if (_JourneySellKeys != null) {
			wsh.addChildArray(parent, "ns9:JourneySellKeys", _JourneySellKeys);
		}
		if (_PaxPriceType != null) {
			wsh.addChildArray(parent, "ns9:PaxPriceType", _PaxPriceType);
		}
		wsh.addChild(parent, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
		// A null PaxCount is left out.
		if (_PaxCount != null) {
			wsh.addChild(parent, "ns9:PaxCount", String.valueOf(_PaxCount), false);
		}
		// TypeOfSale is nested as its own child node only when set.
		if (_TypeOfSale != null) {
			wsh.addChildNode(parent, "ns9:TypeOfSale", null, _TypeOfSale);
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellJourneyByKeyRequestData");
		fillXML(wsh, el);
		return el;
	}
}
