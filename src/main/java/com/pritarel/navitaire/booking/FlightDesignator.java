/*
 * Holds a flight designator: carrier code, flight number and operational suffix. It is loaded by a
 * plain or a namespace-aware read of a response element and written back as ns9:FlightDesignator
 * with ns8-prefixed children. Both factory methods return null for a missing element or one
 * flagged nil. equals and hashCode cover the three fields plus whatever WSObject contributes, so
 * equal designators hash alike.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FlightDesignator extends WSObject
{
	private String _CarrierCode;
	private String _FlightNumber;
	private String _OpSuffix;

	public static FlightDesignator loadFrom(Element element)
	{
		// An element flagged nil by getBooleanNS is treated like a missing one and returns null,
		// not an object with null fields.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;

		FlightDesignator object = new FlightDesignator();
		object.load(element);
		return object;
	}

	// Same as loadFrom, but reads the child values namespace-aware
	public static FlightDesignator loadFromNS(Element element)
	{
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;

		FlightDesignator designator = new FlightDesignator();
		designator.loadNS(element);
		return designator;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		// super.equals is also consulted, so two designators with equal fields still differ if
		// their inherited state does.
		if (!super.equals(o))
			return false;

		FlightDesignator that = (FlightDesignator) o;

		if (_CarrierCode != null ? !_CarrierCode.equals(that._CarrierCode) : that._CarrierCode != null)
			return false;
		if (_FlightNumber != null ? !_FlightNumber.equals(that._FlightNumber) : that._FlightNumber != null)
			return false;
		if (_OpSuffix != null ? !_OpSuffix.equals(that._OpSuffix) : that._OpSuffix != null)
			return false;

		return true;
	}

	@Override
	public void fillXML(WSHelper doc, Element element)
	{
		// Children use the ns8 prefix, while toXMLElement names the outer element with ns9.
		doc.addChild(element, "ns8:CarrierCode", String.valueOf(_CarrierCode), false);
		doc.addChild(element, "ns8:FlightNumber", String.valueOf(_FlightNumber), false);
		doc.addChild(element, "ns8:OpSuffix", String.valueOf(_OpSuffix), false);
	}

	public String getCarrierCode()
	{
		return _CarrierCode;
	}

	public String getFlightNumber()
	{
		return _FlightNumber;
	}

	public String getOpSuffix()
	{
		return _OpSuffix;
	}

	@Override
	public int hashCode()
	{
		// Mirrors equals: it starts from the superclass hash and folds in each field with the
		// usual 31 multiplier, using 0 for null.
		int result = super.hashCode();
		result = 31 * result + (_CarrierCode != null ? _CarrierCode.hashCode() : 0);
		result = 31 * result + (_FlightNumber != null ? _FlightNumber.hashCode() : 0);
		result = 31 * result + (_OpSuffix != null ? _OpSuffix.hashCode() : 0);
		return result;
	}

	protected void load(Element element)
	{
		setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
		setFlightNumber(WSHelper.getString(element, "FlightNumber", false));
		setOpSuffix(WSHelper.getString(element, "OpSuffix", false));
	}

	protected void loadNS(Element element)
	{
		// Unlike load, this sets the fields directly and skips the setters.
		_CarrierCode = WSHelper.getStringNS(element, "CarrierCode", false);
		_FlightNumber = WSHelper.getStringNS(element, "FlightNumber", false);
		_OpSuffix = WSHelper.getStringNS(element, "OpSuffix", false);
	}

	public void setCarrierCode(String pCarrierCode)
	{
		_CarrierCode = pCarrierCode;
	}

	public void setFlightNumber(String pFlightNumber)
	{
		_FlightNumber = pFlightNumber;
	}

	public void setOpSuffix(String pOpSuffix)
	{
		_OpSuffix = pOpSuffix;
	}
	
	@Override
	public Element toXMLElement(WSHelper doc, Element element)
	{
		Element object = doc.createElement("ns9:FlightDesignator");
		fillXML(doc, object);
		return object;
	}
}
