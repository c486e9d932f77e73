package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Metadata for SellRequest web service method. The SellRequestData attribute
 * contains the metadata for the needed SellJourneyRequest, SellJourneyByKeyRequest,
 * SellSSR or SellFee.
 */
public class SellRequestData extends WSObject {
	private SellJourneyByKeyRequest _SellJourneyByKeyRequest;
	private SellJourneyRequest _SellJourneyRequest;
	private SellSSR _SellSSR;
	private SellFee _SellFee;
	private String _SellBy;

	public String getSellBy() {
		return _SellBy;
	}

	public SellFee getSellFee() {
		return _SellFee;
	}

	public SellJourneyByKeyRequest getSellJourneyByKeyRequest() {
		return _SellJourneyByKeyRequest;
	}

	public SellJourneyRequest getSellJourneyRequest() {
		return _SellJourneyRequest;
	}

	public SellSSR getSellSSR() {
		return _SellSSR;
	}

	public void setSellBy(String value) {
		_SellBy = value;
	}

	public void setSellBy(NavitaireEnums.SellBy value) {
		// Stores the enum's toString text; a null enum throws NullPointerException.
		_SellBy = value.toString();
	}

	public void setSellFee(SellFee value) {
		this._SellFee = value;
	}

	public void setSellJourneyByKeyRequest(SellJourneyByKeyRequest value) {
		this._SellJourneyByKeyRequest = value;
	}

	public void setSellJourneyRequest(SellJourneyRequest value) {
		this._SellJourneyRequest = value;
	}

	public void setSellSSR(SellSSR value) {
		_SellSSR = value;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellRequestData from the given XML element
	 */
	public static SellRequestData loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellRequestData obj = new SellRequestData();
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
		// Every sub-request that is present is loaded, and any absent one stays null; load does
		// not require exactly one to be set.
		setSellBy(WSHelper.getString(el, "SellBy", false));
		setSellJourneyByKeyRequest(SellJourneyByKeyRequest.loadFrom(WSHelper.getElement(el, "SellJourneyByKeyRequest")));
		setSellJourneyRequest(SellJourneyRequest.loadFrom(WSHelper.getElement(el, "SellJourneyRequest")));
		setSellSSR(SellSSR.loadFrom(WSHelper.getElement(el, "SellSSR")));
		setSellFee(SellFee.loadFrom(WSHelper.getElement(el, "SellFee")));
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		// SellBy is always written, as "null" when unset; the four sub-requests are written only
		// when they are set.
		wsh.addChild(parent, "ns9:SellBy", String.valueOf(_SellBy), false);
		if (this._SellJourneyByKeyRequest != null) {
			wsh.addChildNode(parent, "ns9:SellJourneyByKeyRequest", null, _SellJourneyByKeyRequest);
		}
		// More than one sub-request can be sent if more than one is set, because the checks are
		// independent.
		if (this._SellJourneyRequest != null) {
			wsh.addChildNode(parent, "ns9:SellJourneyRequest", null, _SellJourneyRequest);
		}
		if (this._SellSSR != null) {
			wsh.addChildNode(parent, "ns9:SellSSR", null, _SellSSR);
		}
		if (_SellFee != null) {
			wsh.addChildNode(parent, "ns9:SellFee", null, _SellFee);
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellRequestData");
		fillXML(wsh, el);
		return el;
	}
}
