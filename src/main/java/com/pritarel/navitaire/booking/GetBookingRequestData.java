/*
 * Describes how to look up one booking: a GetBookingBy selector plus up to three lookup objects,
 * by record locator, by third-party record locator and by ID. load reads each lookup through its
 * own loadFrom. fillXML writes the selector and then whichever lookups are set, so a loaded
 * request can be written out again.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetBookingRequestData extends WSObject
{
	private String _GetBookingBy;
	private GetByRecordLocator _GetByRecordLocator;
	private GetByThirdPartyRecordLocator _GetByThirdPartyRecordLocator;
	private GetByID _GetByID;

	public static GetBookingRequestData loadFrom(Element element)
	{
		if (element == null) return null;
		
		GetBookingRequestData cls = new GetBookingRequestData();
		cls.load(element);
		return cls;
	}

	@Override
	public void fillXML(WSHelper doc, Element element)
	{
		// GetBookingBy is always written. Each lookup below is added on its own, so every lookup
		// that is set is written together with the others.
		doc.addChild(element, "ns9:GetBookingBy", String.valueOf(_GetBookingBy), false);
		
		if(_GetByRecordLocator != null)
			doc.addChildNode(element, "ns9:GetByRecordLocator", null, _GetByRecordLocator);
		
		if(_GetByThirdPartyRecordLocator != null)
			doc.addChildNode(element, "ns9:GetByThirdPartyRecordLocator", null, _GetByThirdPartyRecordLocator);
		
		if(_GetByID != null)
			doc.addChildNode(element, "ns9:GetByID", null, _GetByID);
	}

	public String getGetBookingBy()
	{
		return _GetBookingBy;
	}
	
	public GetByID getGetByID()
	{
		return _GetByID;
	}

	public GetByRecordLocator getGetByRecordLocator()
	{
		return _GetByRecordLocator;
	}

	public GetByThirdPartyRecordLocator getGetByThirdPartyRecordLocator()
	{
		return _GetByThirdPartyRecordLocator;
	}
	
	protected void load(Element element)
	{
		setGetBookingBy(WSHelper.getString(element, "GetBookingBy", false));
		// Each lookup child is found and passed to its own loadFrom; what a missing child produces
		// depends on those loadFrom methods.
		setGetByRecordLocator(GetByRecordLocator.loadFrom(WSHelper.getElement(element, "GetByRecordLocator")));
		setGetByThirdPartyRecordLocator(GetByThirdPartyRecordLocator.loadFrom(WSHelper.getElement(element, "GetByThirdPartyRecordLocator")));
		setGetByID(GetByID.loadFrom(WSHelper.getElement(element, "GetByID")));
	}
	
	public void setGetBookingBy(String pGetBookingBy)
	{
		_GetBookingBy = pGetBookingBy;
	}

	public void setGetByID(GetByID pGetByID)
	{
		_GetByID = pGetByID;
	}
	
	public void setGetByRecordLocator(GetByRecordLocator pGetByRecordLocator)
	{
		_GetByRecordLocator = pGetByRecordLocator;
	}

	public void setGetByThirdPartyRecordLocator(GetByThirdPartyRecordLocator pGetByThirdPartyRecordLocator)
	{
		_GetByThirdPartyRecordLocator = pGetByThirdPartyRecordLocator;
	}
	
	@Override
	public Element toXMLElement(WSHelper doc, Element element)
	{
		// The outer element uses the book prefix while its children use ns9; GetBookingRequest
		// gives this element the same name, book:GetBookingReqData.
		Element object = doc.createElement("book:GetBookingReqData");
		fillXML(doc, object);
		return object;
	}
}
