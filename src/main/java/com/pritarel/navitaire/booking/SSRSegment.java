/*
 * Reads an SSR segment from XML. loadFrom returns null for a null element; otherwise load collects
 * one AvailablePaxSSR for each child of AvailablePaxSSRList and then reads the LegKey element.
 * Apart from that, the object is filled only through its setters.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRSegment extends WSObject{

	/**
	 * This is a raw ArrayList that starts empty so load can append to it; repeated loads add to
	 * the existing entries.
	 */
	private List<AvailablePaxSSR> mAvailablePaxSSRList = new ArrayList();
	private LegKey mLegKey;
		
	public SSRSegment()
	{
		
	}
	
	public static SSRSegment loadFrom(Element element)
	{
		if(element == null)
		{
			return null;
		}
		else
		{
			SSRSegment segment = new SSRSegment();
			segment.load(element);
			return segment;
		}
	}

	@Override
	public Element toXMLElement(WSHelper wshelper, Element element) {
		return null;
	}

	@Override
	public void fillXML(WSHelper wshelper, Element element) {
	}
	
	public List<AvailablePaxSSR> getAvailablePaxSSRList()
	{
		return mAvailablePaxSSRList;
	}

	public LegKey getLegKey()
	{
		return mLegKey;
	}

	protected void load(Element element)
	{
		
			NodeList nodelist = WSHelper.getElementChildren(element, "AvailablePaxSSRList");

			if(nodelist != null)
				for(int i = 0; i < nodelist.getLength(); i++)
				{
					Element element1 = (Element)nodelist.item(i);
					mAvailablePaxSSRList.add(AvailablePaxSSR.loadFrom(element1));
				}
		
			// LegKey is read after the list and is set whether or not AvailablePaxSSRList was
			// present.
			mLegKey = LegKey.loadFrom(WSHelper.getElement(element, "LegKey"));	
	}

	public void setAvailablePaxSSRList(List<AvailablePaxSSR> list)
	{
		mAvailablePaxSSRList = list;
	}
	
	public void setLegKey(LegKey legkey)
	{
		mLegKey = legkey;
	}

}
