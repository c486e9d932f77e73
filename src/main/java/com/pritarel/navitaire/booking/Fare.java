/*
 * Holds one fare as public fields plus a PaxFare array. loadFrom builds the object and calls load,
 * which lets StateMessage read its own part first and then reads each child value. fillXML calls
 * the superclass first in the same way and then adds one ns9 child per field, in the order load
 * reads them. The two price getters pick a passenger's entry from PaxFares by position and return
 * zero past its end.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Fare extends StateMessage
{
	public String ClassOfService;
	public String CarrierCode;
	public String RuleNumber;
	public String FareBasisCode;
	public int FareSequence;
	public String FareClassOfService;
	public String FareStatus;
	public String FareApplicationType;
	public String OriginalClassOfService;
	public PaxFare[] PaxFares;
	public boolean IsAllotmentMarketFare;
	public String FareSellKey;
	public String InboundOut;
	public int AvailableCount;
	public String Status;
	public String ProductClass;
	public String RuleTariff;
	public String TravelClassCode;
	public String XrefClassOfService;

	public static Fare loadFrom(Element element)
	{
		// A null element returns null, not an empty Fare, so callers must check the result.
		if (element == null) return null;
		
		Fare cls = new Fare();
		cls.load(element);
		return cls;
	}

	@Override
	public void fillXML(WSHelper doc, Element element)
	{
		// Superclass fields are written first, so they come before these children in the output.
		super.fillXML(doc, element);
		
		doc.addChild(element, "ns9:ClassOfService", ClassOfService, false);
		doc.addChild(element, "ns9:CarrierCode", CarrierCode, false);
		doc.addChild(element, "ns9:RuleNumber", RuleNumber, false);
		doc.addChild(element, "ns9:FareBasisCode", FareBasisCode, false);
		doc.addChild(element, "ns9:FareSequence", String.valueOf(FareSequence), false);
		doc.addChild(element, "ns9:FareClassOfService", FareClassOfService, false);
		doc.addChild(element, "ns9:FareStatus", FareStatus, false);
		doc.addChild(element, "ns9:FareApplicationType", FareApplicationType, false);
		doc.addChild(element, "ns9:OriginalClassOfService", OriginalClassOfService, false);

		// PaxFares is the only field left out when absent; every other field is written even when
		// null or zero.
		if (PaxFares != null)
			doc.addChildArray(element, "ns9:PaxFares", PaxFares);

		doc.addChild(element, "ns9:IsAllotmentMarketFare", String.valueOf(IsAllotmentMarketFare), false);
		doc.addChild(element, "ns9:FareSellKey", FareSellKey, false);
		doc.addChild(element, "ns9:InboundOut", InboundOut, false);
		doc.addChild(element, "ns9:AvailableCount", String.valueOf(AvailableCount), false);
		doc.addChild(element, "ns9:Status", Status, false);
		doc.addChild(element, "ns9:ProductClass", ProductClass, false);
		doc.addChild(element, "ns9:RuleTariff", RuleTariff, false);
		doc.addChild(element, "ns9:TravelClassCode", TravelClassCode, false);
		doc.addChild(element, "ns9:XrefClassOfService", XrefClassOfService, false);
	}

	public BigDecimal getFarePrice(int iPassenger)
	{
		// Only the upper bound is tested. With three PaxFares, iPassenger 2 gives 3 >= 3 and
		// returns that entry, while 3 gives 3 >= 4 and returns zero. PaxFares must be non-null and
		// iPassenger non-negative.
		return PaxFares.length >= iPassenger + 1 
			? PaxFares[iPassenger].getFareCostIncludingTaxesAndFees()
			: BigDecimal.ZERO;
	}

	public BigDecimal getFarePriceExTax(int iPassenger)
	{
		// Same lookup as getFarePrice, but it returns the PaxFare's price without taxes and fees.
		return PaxFares.length >= iPassenger + 1 
			? PaxFares[iPassenger].getFarePrice()
			: BigDecimal.ZERO;
	}

	@Override
	protected void load(Element element)
	{
		super.load(element);

		ClassOfService = WSHelper.getString(element, "ClassOfService", false);
		CarrierCode = WSHelper.getString(element, "CarrierCode", false);
		RuleNumber = WSHelper.getString(element, "RuleNumber", false);
		FareBasisCode = WSHelper.getString(element, "FareBasisCode", false);
		FareSequence = WSHelper.getInteger(element, "FareSequence", false);
		FareClassOfService = WSHelper.getString(element, "FareClassOfService", false);
		FareStatus = WSHelper.getString(element, "FareStatus", false);
		FareApplicationType = WSHelper.getString(element, "FareApplicationType", false);
		OriginalClassOfService = WSHelper.getString(element, "OriginalClassOfService", false);
		
		// If the PaxFares child is missing, the array keeps its earlier value. If present, the
		// array is rebuilt with one PaxFare per child in document order.
		NodeList children = WSHelper.getElementChildren(element, "PaxFares");
		if (children != null) 
		{
			int count = children.getLength();
			PaxFares = new PaxFare[count];
			for (int i = 0; i < count; i++) 
				PaxFares[i] = PaxFare.loadFrom((Element)children.item(i));
		}
		
		IsAllotmentMarketFare = WSHelper.getBoolean(element, "IsAllotmentMarketFare", false);
		FareSellKey = WSHelper.getString(element, "FareSellKey", false);
		InboundOut = WSHelper.getString(element, "InboundOut", false);
		AvailableCount = WSHelper.getInteger(element, "AvailableCount", false);
		Status = WSHelper.getString(element, "Status", false);
		ProductClass = WSHelper.getString(element, "ProductClass", false);
		RuleTariff = WSHelper.getString(element, "RuleTariff", false);
		TravelClassCode = WSHelper.getString(element, "TravelClassCode", false);
		XrefClassOfService = WSHelper.getString(element, "XrefClassOfService", false);
	}

	@Override
	public Element toXMLElement(WSHelper doc, Element element)
	{
		// The element argument is not used; a new ns9:Fare element is created, filled and returned
		// for the caller to place.
		Element object = doc.createElement("ns9:Fare");
		fillXML(doc, object);
		return object;
	}

}
