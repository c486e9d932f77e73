package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Metadata for a Sell Journey.
 */
public class SellJourney extends StateMessage {
	private List<SellSegment> _Segments = new ArrayList<>();
	private Boolean _NotForGeneralUse;

	public Boolean getNotForGeneralUse() {
		return _NotForGeneralUse;
	}

	public List<SellSegment> getSegments() {
		return _Segments;
	}

	/**
	 * Load data into object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 * @return The new SellJourney loaded with the given XML Element
	 */
	public static SellJourney loadFrom(Element el) {
		if (el == null) {
			return null;
		}
		
		SellJourney obj = new SellJourney();
		obj.load(el);
		return obj;
	}

	/**
	 * Load data into object from a XML DOM Element.
	 * 
	 * @param el
	 *            The XML Element
	 */
	@Override
	protected void load(Element el) {
		super.load(el);
		setNotForGeneralUse(WSHelper.getBoolean(el, "NotForGeneralUse", false));
		NodeList children = WSHelper.getElementChildren(el, "Segments");
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				Element child = (Element) children.item(i);
				// Segments are added to the existing list, so loading twice into one object would
				// duplicate them.
				_Segments.add(SellSegment.loadFrom(child));
			}
		}
	}

	public void setNotForGeneralUse(Boolean NotForGeneralUse) {
		this._NotForGeneralUse = NotForGeneralUse;
	}

	/**
	 * A null list is allowed; fillXML then leaves out the Segments element entirely.
	 */
	public void setSegments(List<SellSegment> Segments) {
		this._Segments = Segments;
	}

	@Override
	public void fillXML(WSHelper wsh, Element parent) {
		// The inherited StateMessage fields are written first, so they precede this class's own
		// children in the output.
		super.fillXML(wsh, parent);
		// A NotForGeneralUse that was never set or was missing from the loaded XML is written
		// as false.
		wsh.addChild(parent, "ns9:NotForGeneralUse", Boolean.TRUE.equals(this._NotForGeneralUse) ? "true" : "false", false);
		if (this._Segments != null) {
			wsh.addChildArray(parent, "ns9:Segments", this._Segments);
		}
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SellJourney");
		this.fillXML(wsh, el);
		return el;
	}
}
