/*
 * Builds or reads a request for pricing an itinerary. It bundles an optional type of sale, SSR
 * request, sell request, sell-by-key request and journey-with-legs pricing request, plus a
 * PriceItineraryBy string. fillXML writes each nested object as a child only when it is set, while
 * PriceItineraryBy is always written. load reads the same six children by name through each nested
 * type's loadFrom, and toXMLElement wraps the result in a book:ItineraryPriceRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ItineraryPriceRequest extends WSObject {
	private String _PriceItineraryBy;
	private PriceJourneyRequestData _PriceJourneyWithLegsRequest;
	private SSRRequest _SSRRequest;
	private SellJourneyByKeyRequestData _SellByKeyRequest;
	private SellJourneyRequestData _SellRequest;
	private TypeOfSale _TypeOfSale;

	public static ItineraryPriceRequest loadFrom(Element a_oRoot) {
		if (a_oRoot == null)
			return null;

		ItineraryPriceRequest oRet = new ItineraryPriceRequest();
		oRet.load(a_oRoot);

		return oRet;
	}

	public void fillXML(WSHelper a_oHelper, Element a_oRoot) {

		// Each nested part is guarded by a null check, so an unset part produces no child; the
		// write order here (TypeOfSale, SSRRequest, SellRequest, SellByKeyRequest,
		// PriceItineraryBy, PriceJourneyWithLegsRequest) sets the child order of the produced
		// element.
		if (_TypeOfSale != null) {
			a_oHelper.addChildNode(a_oRoot, "ns9:TypeOfSale", null, _TypeOfSale);
		}

		if (_SSRRequest != null) {
			a_oHelper.addChildNode(a_oRoot, "ns9:SSRRequest", null, _SSRRequest);
		}

		if (_SellRequest != null) {
			a_oHelper.addChildNode(a_oRoot, "ns9:SellRequest", null, _SellRequest);
		}

		if (_SellByKeyRequest != null) {
			a_oHelper.addChildNode(a_oRoot, "ns9:SellByKeyRequest", null, _SellByKeyRequest);
		}

		// PriceItineraryBy has no null check: it is always written, and String.valueOf turns an
		// unset value into the text "null".
		Element oPriceItineraryByParent = a_oRoot;
		String sPriceItineraryBy = String.valueOf(_PriceItineraryBy);
		a_oHelper.addChild(oPriceItineraryByParent, "ns9:PriceItineraryBy", sPriceItineraryBy, false);

		if (_PriceJourneyWithLegsRequest != null) {
			a_oHelper.addChildNode(a_oRoot, "ns9:PriceJourneyWithLegsRequest", null, _PriceJourneyWithLegsRequest);
		}

	}

	/**
	 * Returns the priceItineraryBy
	 */
	public String getPriceItineraryBy() {
		return _PriceItineraryBy;
	}

	/**
	 * Returns the priceJourneyWithLegsRequest
	 */
	public PriceJourneyRequestData getPriceJourneyWithLegsRequest() {
		return _PriceJourneyWithLegsRequest;
	}

	/**
	 * Returns the sSRRequest
	 */
	public SSRRequest getSSRRequest() {
		return _SSRRequest;
	}

	/**
	 * Returns the sellByKeyRequest
	 */
	public SellJourneyByKeyRequestData getSellByKeyRequest() {
		return _SellByKeyRequest;
	}

	/**
	 * Returns the sellRequest
	 */
	public SellJourneyRequestData getSellRequest() {
		return _SellRequest;
	}

	/**
	 * Returns the typeOfSale
	 */
	public TypeOfSale getTypeOfSale() {
		return _TypeOfSale;
	}

	/**
	 * Reads in the same order fillXML writes; each nested element is looked up with
	 * WSHelper.getElement and handed to that type's loadFrom, so whether a missing child yields
	 * null depends on those two calls.
	 */
	protected void load(Element a_oRoot) {
		setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(a_oRoot, "TypeOfSale")));

		setSSRRequest(SSRRequest.loadFrom(WSHelper.getElement(a_oRoot, "SSRRequest")));

		setSellRequest(SellJourneyRequestData.loadFrom(WSHelper.getElement(a_oRoot, "SellRequest")));

		setSellByKeyRequest(SellJourneyByKeyRequestData.loadFrom(WSHelper.getElement(a_oRoot, "SellByKeyRequest")));

		setPriceItineraryBy(WSHelper.getString(a_oRoot, "PriceItineraryBy", false));

		setPriceJourneyWithLegsRequest(PriceJourneyRequestData.loadFrom(WSHelper.getElement(a_oRoot, "PriceJourneyWithLegsRequest")));
	}

	/**
	 * Sets the priceItineraryBy
	 */
	public void setPriceItineraryBy(String a_addedObj) {
		_PriceItineraryBy = a_addedObj;
	}

	/**
	 * Sets the priceJourneyWithLegsRequest
	 */
	public void setPriceJourneyWithLegsRequest(PriceJourneyRequestData a_addedObj) {
		_PriceJourneyWithLegsRequest = a_addedObj;
	}

	/**
	 * Sets the sSRRequest
	 */
	public void setSSRRequest(SSRRequest a_addedObj) {
		_SSRRequest = a_addedObj;
	}

	/**
	 * Sets the sellByKeyRequest
	 */
	public void setSellByKeyRequest(SellJourneyByKeyRequestData a_addedObj) {
		_SellByKeyRequest = a_addedObj;
	}

	/**
	 * Sets the sellRequest
	 */
	public void setSellRequest(SellJourneyRequestData a_addedObj) {
		_SellRequest = a_addedObj;
	}

	/**
	 * Sets the typeOfSale
	 */
	public void setTypeOfSale(TypeOfSale a_addedObj) {
		_TypeOfSale = a_addedObj;
	}

	public Element toXMLElement(WSHelper a_oHelper, Element a_oRoot) {
		// The wrapper uses the book: prefix while every child written by fillXML uses ns9:.
		Element oElement = a_oHelper.createElement("book:ItineraryPriceRequest");
		fillXML(a_oHelper, oElement);
		return oElement;
	}

}
