/*
 * Wraps a list of SeatResponse entries. load appends one entry for each item under the
 * SeatResponses child, and fillXML writes the list back through addChildArray, while toXMLElement
 * wraps the result in ns9:SeatSellResponseData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeatSellResponseData extends com.pritarel.navitaire.soapclient.WSObject {

	public List<SeatResponse> seatResponses = new ArrayList<SeatResponse>();

	public static SeatSellResponseData loadFrom(org.w3c.dom.Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true))
			return null;
		SeatSellResponseData res = new SeatSellResponseData();
		res.load(e);
		return res;
	}

	public void fillXML(com.pritarel.navitaire.soapclient.WSHelper wr, org.w3c.dom.Element baseElement) {
		if (seatResponses != null)
			wr.addChildArray(baseElement, "ns9:SeatResponses", seatResponses);
	}

	protected void load(org.w3c.dom.Element e) {
		NodeList seatResponsesChildren = com.pritarel.navitaire.soapclient.WSHelper.getElementChildren(e,
				"SeatResponses");
		if (seatResponsesChildren != null) {
			for (int i = 0; i < seatResponsesChildren.getLength(); i++) {
				Element seatResponsesElement = (Element) seatResponsesChildren.item(i);
				// SeatResponse.loadFrom returns null for an item whose nil attribute is true, so
				// the list can hold null entries. For example, three items with the middle one nil
				// give [r0, null, r2].
				this.seatResponses.add(SeatResponse.loadFrom(seatResponsesElement));
			}
		}
	}

	public Element toXMLElement(WSHelper wr, Element parentElement) {
		Element res = wr.createElement("ns9:SeatSellResponseData");
		fillXML(wr, res);
		return res;
	}

}
