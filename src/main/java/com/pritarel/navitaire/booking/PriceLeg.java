/*
 * Describes one priced flight leg on top of the StateMessage state: its two stations, scheduled
 * arrival and departure times, and an optional flight designator. load and fillXML each handle the
 * superclass part first, then ArrivalStation, DepartureStation, STA, STD and FlightDesignator in
 * that order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PriceLeg extends StateMessage {

	private String _ArrivalStation;
	private String _DepartureStation;
	private FlightDesignator _FlightDesignator;
	private Date _STA;
	private Date _STD;

	public static PriceLeg loadFrom(Element source) {
		if (source == null)
			return null;
		PriceLeg result = new PriceLeg();
		result.load(source);
		return result;
	}


	public void fillXML(WSHelper helper,Element destination) {		
		super.fillXML(helper, destination);		
		helper.addChild(destination, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);


		helper.addChild(destination, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);


		// Dates go through helper.stringValueOf, so WSHelper sets their text format; load reads
		// them back with WSHelper.getDate.
		helper.addChild(destination, "ns9:STA", helper.stringValueOf(_STA), false);


		helper.addChild(destination, "ns9:STD", helper.stringValueOf(_STD), false);
		// The designator element is left out entirely when no designator is set, whereas the four
		// fields above are always written.
		if(_FlightDesignator != null) {
			helper.addChildNode(destination, "ns9:FlightDesignator", null, _FlightDesignator);
		}		
	}


	public java.lang.String getArrivalStation() {
		return _ArrivalStation;
	}

	public void setArrivalStation(java.lang.String value) {
		_ArrivalStation = value;
	}

	public java.lang.String getDepartureStation() {
		return _DepartureStation;
	}

	public void setDepartureStation(java.lang.String value) {
		_DepartureStation = value;
	}

	public FlightDesignator getFlightDesignator() {
		return _FlightDesignator;
	}

	public void setFlightDesignator(FlightDesignator value) {
		_FlightDesignator = value;
	}

	public Date getSTA() {
		return _STA;
	}

	/**
	 * The setter stores the given Date object itself, not a copy. Later changes to that object
	 * therefore show up here and in the next fillXML.
	 */
	public void setSTA(Date value) {
		_STA = value;
	}

	public Date getSTD() {
		return _STD;
	}

	public void setSTD(Date value) {
		_STD = value;
	}

	protected void load(Element source)
	{
		super.load(source);
		setArrivalStation(WSHelper.getString(source, "ArrivalStation", false));


		setDepartureStation(WSHelper.getString(source, "DepartureStation", false));


		setSTA(WSHelper.getDate(source, "STA", false));


		setSTD(WSHelper.getDate(source, "STD", false));

		setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(source, "FlightDesignator")));
	}


	public Element toXMLElement(WSHelper helper,Element destination) {
		Element result = helper.createElement("ns9:PriceLeg");
		fillXML(helper,result);
		return result;
	}
	
}
