package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Metadata for SellFee service method request.
 */
public class SellFeeRequestData extends WSObject {
	private String _CollectedCurrencyCode;
	private String _FeeCode;
	private String _Note;
	private String _OriginatingStationCode;
	private Long _PassengerNumber;
	private String _SellFeeType;

	public String getCollectedCurrencyCode() {
		return _CollectedCurrencyCode;
	}

	public String getFeeCode() {
		return _FeeCode;
	}

	public String getNote() {
		return _Note;
	}

	public String getOriginatingStationCode() {
		return _OriginatingStationCode;
	}

	public Long getPassengerNumber() {
		return _PassengerNumber;
	}

	public String getSellFeeType() {
		return _SellFeeType;
	}

	/**
	 * Load data into a new object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return A new SellFeeRequestData from the given XML element
	 */
	public static SellFeeRequestData loadFrom(Element el) {
		if (el == null) {
			// A null element yields null rather than an empty object, so callers must check the
			// result.
			return null;
		}
		
		SellFeeRequestData obj = new SellFeeRequestData();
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
		// Elements are read by their local name without a prefix, while fillXML writes them with
		// ns9; a missing element leaves its field as WSHelper returns it.
		setFeeCode(WSHelper.getString(el, "FeeCode", false));
		setOriginatingStationCode(WSHelper.getString(el, "OriginatingStationCode", false));
		setCollectedCurrencyCode(WSHelper.getString(el, "CollectedCurrencyCode", false));
		setPassengerNumber(WSHelper.getLong(el, "PassengerNumber", false));
		setNote(WSHelper.getString(el, "Note", false));
		setSellFeeType(WSHelper.getString(el, "SellFeeType", false));
	}

	public void setCollectedCurrencyCode(String value) {
		_CollectedCurrencyCode = value;
	}

	public void setFeeCode(String value) {
		_FeeCode = value;
	}

	public void setNote(String value) {
		_Note = value;
	}

	public void setOriginatingStationCode(String value) {
		_OriginatingStationCode = value;
	}

	public void setPassengerNumber(Long value) {
		_PassengerNumber = value;
	}

	public void setSellFeeType(String value) {
		_SellFeeType = value;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		// String.valueOf turns a null field into the text "null", so every child element here except
		// PassengerNumber is always written, even for fields that were never set.
		wsh.addChild(parent, "ns9:FeeCode", String.valueOf(_FeeCode), false);
		wsh.addChild(parent, "ns9:OriginatingStationCode", String.valueOf(_OriginatingStationCode), false);
		wsh.addChild(parent, "ns9:CollectedCurrencyCode", String.valueOf(_CollectedCurrencyCode), false);
		// A null passenger number is left out rather than being written as the text "null".
		if (_PassengerNumber != null) {
			wsh.addChild(parent, "ns9:PassengerNumber", String.valueOf(_PassengerNumber), false);
		}
		wsh.addChild(parent, "ns9:Note", String.valueOf(_Note), false);
		wsh.addChild(parent, "ns9:SellFeeType", String.valueOf(_SellFeeType), false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		// The element name carries the ns9 prefix, so the caller's document must declare that
		// namespace.
		Element el = wsh.createElement("ns9:SellFeeRequestData");
		fillXML(wsh, el);
		return el;
	}
}
