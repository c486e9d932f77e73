/*
 * Maps an SSR request to and from XML. loadFrom builds an instance from a DOM element by running
 * load, which reads the segment SSR requests, the currency code and two flags. fillXML writes the
 * same fields back as ns9 children, in the same order that load reads them. The segment list
 * starts out empty, so an instance that nobody filled can still be serialised.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRRequest extends WSObject{

	private String _CurrencyCode;
	private Boolean _CancelFirstSSR;
	private Boolean _SSRFeeForceWaiveOnSell;
	/**
	 * The list is initialised so that load can append to it at once. load adds to whatever list is
	 * already present rather than replacing it, so loading twice into one instance doubles the
	 * entries.
	 */
	private List<SegmentSSRRequest> _SegmentSSRRequests = new ArrayList<SegmentSSRRequest>();

	public static SSRRequest loadFrom(Element element)
	{
		if (element == null)
			return null;

		SSRRequest ssrRequest = new SSRRequest();
		ssrRequest.load(element);

		return ssrRequest;
	}

	@Override
	public void fillXML(WSHelper wshelper, Element element)
	{
		// The array is skipped only when setSegmentSSRRequests was given null; an empty list still
		// reaches addChildArray.
		if(_SegmentSSRRequests != null)
		{
			wshelper.addChildArray(element, "ns9:SegmentSSRRequests", _SegmentSSRRequests);
		}

		wshelper.addChild(element, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);

		// Both flags are optional. A null Boolean writes no child at all, while a set value writes
		// the literal text true or false.
		if(_CancelFirstSSR != null)
			wshelper.addChild(element, "ns9:CancelFirstSSR", _CancelFirstSSR ? "true":"false", false);
		if(_SSRFeeForceWaiveOnSell != null)
			wshelper.addChild(element, "ns9:SSRFeeForceWaiveOnSell", _SSRFeeForceWaiveOnSell ? "true":"false", false);
	}

	public Boolean getCancelFirstSSR() {
		return _CancelFirstSSR;
	}

	public String getCurrencyCode() {
		return _CurrencyCode;
	}

	public Boolean getSSRFeeForceWaiveOnSell() {
		return _SSRFeeForceWaiveOnSell;
	}

	public List<SegmentSSRRequest> getSegmentSSRRequests() {
		return _SegmentSSRRequests;
	}

	protected void load(Element element)
	{
		NodeList nodelist = WSHelper.getElementChildren(element, "SegmentSSRRequests");		
		if(nodelist != null)
			for(int i = 0; i < nodelist.getLength(); i++)
			{
				Element element1 = (Element)nodelist.item(i);
				_SegmentSSRRequests.add(SegmentSSRRequest.loadFrom(element1));
			}
		setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
		setCancelFirstSSR(WSHelper.getBoolean(element, "CancelFirstSSR", false));
		setSSRFeeForceWaiveOnSell(WSHelper.getBoolean(element, "SSRFeeForceWaiveOnSell", false));		
	}

	public void setCancelFirstSSR(Boolean _CancelFirstSSR) {
		this._CancelFirstSSR = _CancelFirstSSR;
	}

	public void setCurrencyCode(String _CurrencyCode) {
		this._CurrencyCode = _CurrencyCode;
	}

	public void setSSRFeeForceWaiveOnSell(Boolean _SSRFeeForceWaiveOnSell) {
		this._SSRFeeForceWaiveOnSell = _SSRFeeForceWaiveOnSell;
	}

	public void setSegmentSSRRequests(List<SegmentSSRRequest> _SegmentSSRRequests) {
		this._SegmentSSRRequests = _SegmentSSRRequests;
	}

	public Element toXMLElement(WSHelper wshelper, Element element)
	{
		// The element argument is not used; a new SSRRequest element is created, filled by fillXML
		// and handed back to the caller.
		Element element1 = wshelper.createElement("ns9:SSRRequest");
		fillXML(wshelper, element1);
		return element1;
	}
}
