package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Metadata for SellJourneyRequest service method.
 */
public class SellJourneyRequestData extends WSObject {
	private List<SellJourney> _Journeys = new ArrayList<>();
	private Integer _PaxCount;
	private String _CurrencyCode;

	public String getCurrencyCode() {
		return _CurrencyCode;
	}

	public List<SellJourney> getJourneys() {
		return _Journeys;
	}

	public Integer getPaxCount() {
		return _PaxCount;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellJourneyRequestData from the given XML element
	 */
	public static SellJourneyRequestData loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellJourneyRequestData obj = new SellJourneyRequestData();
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
		NodeList children = WSHelper.getElementChildren(el, "Journeys");
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				Element child = (Element) children.item(i);
				// Each journey runs SellJourney's own load, which reads the StateMessage fields as
				// well.
				_Journeys.add(SellJourney.loadFrom(child));
			}
		}
		setPaxCount(WSHelper.getInteger(el, "PaxCount", false));
		setCurrencyCode(WSHelper.getString(el, "CurrencyCode", false));
	}

	public void setCurrencyCode(String value) {
		_CurrencyCode = value;
	}

	public void setJourneys(List<SellJourney> value) {
		// Setting null makes fillXML leave out Journeys.
		_Journeys = value;
	}

	public void setPaxCount(Integer value) {
		_PaxCount = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		if (_Journeys != null) {
			// Journeys go before the scalar fields; a null list is left out, an empty one is
			// passed on as is.
			wsh.addChildArray(parent, "ns9:Journeys", _Journeys);
		}
		// Null PaxCount or CurrencyCode are written as the text "null", not left out.
		wsh.addChild(parent, "ns9:PaxCount", String.valueOf(_PaxCount), false);
		wsh.addChild(parent, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellJourneyRequestData");
		fillXML(wsh, el);
		return el;
	}
}
