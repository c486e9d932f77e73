/*
 * Carries a pricing request: the journeys to price, a passenger count, a currency code and an
 * optional type of sale. It has no superclass XML part. fillXML and load handle the same four
 * children in the same order: PriceJourneys, PaxCount, CurrencyCode, TypeOfSale.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PriceJourneyRequestData extends WSObject {

	private String _CurrencyCode;
	private java.lang.Integer _PaxCount;
	private List<PriceJourney> _PriceJourneys;
	private TypeOfSale _TypeOfSale;
	
	/**
	 * Starting with an empty list lets load append journeys without a null check. Because loadFrom
	 * makes a fresh object on each call, repeated loads do not pile up entries.
	 */
	public PriceJourneyRequestData() {
		_PriceJourneys = new ArrayList<PriceJourney>();
	}
	public static PriceJourneyRequestData loadFrom(Element source) {
		if (source == null)
			return null;
		PriceJourneyRequestData result = new PriceJourneyRequestData();
		result.load(source);
		return result;
	}

	public void fillXML(WSHelper helper,Element destination) {
		if(_PriceJourneys != null) {
			helper.addChildArray(destination, "ns9:PriceJourneys", _PriceJourneys);
		}

		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:PaxCount", String.valueOf(_PaxCount), false);


		// Adds a nullable field to the destination. 
		helper.addChild(destination, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
		// TypeOfSale is written only when it is set. PaxCount and CurrencyCode above are always
		// written, and a null one is written as the text "null".
		if(_TypeOfSale != null) {
			helper.addChildNode(destination, "ns9:TypeOfSale", null, _TypeOfSale);
		}
	}
	

	public java.lang.String getCurrencyCode() {
		return _CurrencyCode;
	}

	public void setCurrencyCode(java.lang.String value) {
		_CurrencyCode = value;
	}

	public java.lang.Integer getPaxCount() {
		return _PaxCount;
	}

	public void setPaxCount(java.lang.Integer value) {
		_PaxCount = value;
	}

	public List<PriceJourney> getPriceJourneys() {
		return _PriceJourneys;
	}

	public void setPriceJourneys(List<PriceJourney> value) {
		_PriceJourneys = value;
	}

	public TypeOfSale getTypeOfSale() {
		return _TypeOfSale;
	}

	public void setTypeOfSale(TypeOfSale value) {
		_TypeOfSale = value;
	}

	protected void load(Element source)
	{

		// Read an array from the source.
		NodeList nlPriceJourneys = WSHelper.getElementChildren(source, "PriceJourneys");
		// Each child of the PriceJourneys element becomes one PriceJourney, appended in document
		// order. When getElementChildren gives null, the list stays as it was.
		if (nlPriceJourneys != null)
			for (int i = 0; i<nlPriceJourneys.getLength(); i++) {
				Element item = (Element)nlPriceJourneys.item(i);
				_PriceJourneys.add(PriceJourney.loadFrom(item));
			}


		// Read a nullable field from the given source.
		setPaxCount(WSHelper.getInteger(source, "PaxCount", false));


		// Read a nullable field from the given source.
		setCurrencyCode(WSHelper.getString(source, "CurrencyCode", false));

		setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(source, "TypeOfSale")));
	}


	public Element toXMLElement(WSHelper helper,Element destination) {
		Element result = helper.createElement("ns9:PriceJourneyRequestData");
		fillXML(helper,result);
		return result;
	}
	
}
