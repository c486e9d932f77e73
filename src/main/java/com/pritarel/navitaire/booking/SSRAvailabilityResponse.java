/*
 * Holds the legs and the per-segment SSR nests of an availability response and maps both to and
 * from ns9 XML. load lets ServiceMessage read first, then appends one Leg for each child of Legs
 * and one InventorySegmentSSRNest for each child of SegmentSSRs. fillXML writes the base content
 * and then the two lists as arrays in the same order, and toXMLElement wraps them.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRAvailabilityResponse extends ServiceMessage {

	/**
	 * Both lists start empty so load can append to them; if either is set to null, fillXML leaves
	 * its array out.
	 */
	private List<Leg> _Legs = new ArrayList<Leg>();
	private List<InventorySegmentSSRNest> _SegmentSSRs = new ArrayList<InventorySegmentSSRNest>();

	public static SSRAvailabilityResponse loadFrom(Element el) {
		if (el == null) return null;

		SSRAvailabilityResponse ret = new SSRAvailabilityResponse();
		ret.load(el);
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.ServiceMessage#fillXML(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public void fillXML(WSHelper h, Element el) {
		// The base content is written first, matching the order in which load reads it.
		super.fillXML(h, el);
		
		// Only a null list is skipped; an empty list is still handed to addChildArray.
		if (this._Legs != null) h.addChildArray(el, "ns9:Legs", this._Legs);
		if (this._SegmentSSRs != null) h.addChildArray(el, "ns9:SegmentSSRs", this._SegmentSSRs);
	}

	public List<Leg> getLegs() {
		return _Legs;
	}

	public List<InventorySegmentSSRNest> getSegmentSSRs() {
		return _SegmentSSRs;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.ServiceMessage#load(org.w3c.dom.Element)
	 */
	@Override
	protected void load(Element el) {
		super.load(el);
		
		NodeList nl = WSHelper.getElementChildren(el, "Legs");
		if (nl != null) {
			for(int i = 0; i < nl.getLength(); i++) {
				Element xel = (Element)nl.item(i);
				this._Legs.add(Leg.loadFrom(xel));
			}
		}
		// The second list is read on its own, so if the SegmentSSRs container is absent, that list
		// is left unchanged while the Legs are still loaded.
		NodeList nl1 = WSHelper.getElementChildren(el, "SegmentSSRs");
		if (nl1 != null) {
			for(int i = 0; i < nl1.getLength(); i++) {
				Element xel = (Element)nl1.item(i);
				this._SegmentSSRs.add(InventorySegmentSSRNest.loadFrom(xel));
			}
		}
	}

	public void setLegs(List<Leg> value) {
		_Legs = value;
	}

	public void setSegmentSSRs(List<InventorySegmentSSRNest> value) {
		_SegmentSSRs = value;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.ServiceMessage#toXMLElement(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The root argument is ignored; the element is built from h and filled by fillXML.
		Element el = h.createElement("ns9:SSRAvailabilityResponse");
		this.fillXML(h, el);
		return el;
	}

}
