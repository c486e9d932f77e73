/*
 * Holds an ordered list of priced segments beside the StateMessage state and maps them to and from
 * XML. The superclass part is handled first in both directions.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PriceJourney extends StateMessage {

	private List<PriceSegment> _Segments;

	/**
	 * The list starts empty so that load can append to it directly. load adds to whatever is
	 * already there, which is why loadFrom always uses a new instance.
	 */
	public PriceJourney() {
		_Segments = new ArrayList<PriceSegment>();
	}
	
	public static PriceJourney loadFrom(Element source) {
		if (source == null)
			return null;
		PriceJourney result = new PriceJourney();
		result.load(source);
		return result;
	}

	public void fillXML(WSHelper helper,Element destination) {
		super.fillXML(helper, destination);
		// setSegments may leave the list null; in that case no Segments array is written.
		if(_Segments != null) {
			helper.addChildArray(destination, "ns9:Segments", _Segments);
		}
	}


	public List<PriceSegment> getSegments() {
		return _Segments;
	}

	public void setSegments(List<PriceSegment> value) {
		_Segments = value;
	}

	protected void load(Element source)
	{
		super.load(source);
		// Read an array from the source.
		NodeList nlSegments = WSHelper.getElementChildren(source, "Segments");
		if (nlSegments != null)
			for (int i = 0; i<nlSegments.getLength(); i++) {
				Element item = (Element)nlSegments.item(i);
				_Segments.add(PriceSegment.loadFrom(item));
			}
	}

	public Element toXMLElement(WSHelper helper,Element destination) {
		Element result = helper.createElement("ns9:PriceJourney");
		fillXML(helper,result);
		return result;
	}
	
}
