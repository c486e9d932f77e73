/*
 * Extends StateMessage with a passenger resident country, a promotion code and a list of fare-type
 * strings, and maps them to and from an ns9:TypeOfSale element. fillXML and load each let
 * StateMessage handle its own part first and then handle these three values. Fare types are
 * written as an array of ns4:string items and read back one string per FareTypes child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TypeOfSale extends StateMessage {
	/**
	 * Starts as an empty list so load can append to it at once. load adds to whatever the list
	 * already holds, while loadFrom always starts from a fresh instance.
	 */
	private List<String> _FareTypes = new ArrayList<String>();

	private String _PaxResidentCountry;

	private String _PromotionCode;

	@SuppressWarnings("unchecked")
	public static TypeOfSale loadFrom(Element xml) {
		if (xml == null) {
			return null;
		}
		TypeOfSale result = new TypeOfSale();
		result.load(xml);
		return result;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// Parent values are written first, so they come before these children in the element.
		super.fillXML(helper, el);

		helper.addChild(el, "ns9:PaxResidentCountry",
				String.valueOf(_PaxResidentCountry), false);
		helper.addChild(el, "ns9:PromotionCode",
				String.valueOf(_PromotionCode), false);
		// A null list, which can only come from setFareTypes, makes the FareTypes array be left
		// out.
		if (_FareTypes != null) {
			helper.addChildArray(el, "ns9:FareTypes", "ns4:string", _FareTypes);
		}

	}

	public List<String> getFareTypes() {
		// Returns the live list, not a copy, so changes the caller makes appear in the next
		// fillXML.
		return _FareTypes;
	}

	public String getPaxResidentCountry() {
		return _PaxResidentCountry;
	}

	public String getPromotionCode() {
		return _PromotionCode;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load(Element el) {
		// super.load reads the StateMessage part before the three fields below.
		super.load(el);

		setPaxResidentCountry(WSHelper.getString(el, "PaxResidentCountry",
				false));
		setPromotionCode(WSHelper.getString(el, "PromotionCode", false));

		// Each child of FareTypes gives one entry, read by calling getString on the child itself
		// with no name. For example, two string children give a two-item list in document order.
		NodeList nl = WSHelper.getElementChildren(el, "FareTypes");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element child = (Element) nl.item(i);
				_FareTypes.add(WSHelper.getString(child, null, false));
			}
		}
	}

	public void setFareTypes(List<String> fareTypes) {
		_FareTypes = fareTypes;
	}

	public void setPaxResidentCountry(String paxResidentCountry) {
		_PaxResidentCountry = paxResidentCountry;
	}

	public void setPromotionCode(String promotionCode) {
		_PromotionCode = promotionCode;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		Element el = helper.createElement("ns9:TypeOfSale");
		fillXML(helper, el);
		return el;
	}

}
