/*
 * Represents one record locator with six public text fields and maps it to and from XML under the
 * ns8 prefix. loadFrom returns null for a missing element or for one that WSHelper.getBooleanNS
 * flags as nil. Otherwise load copies each field from the child of the same name. fillXML writes
 * the fields back in the same order, and toXMLElement wraps them in ns8:RecordLocator. It extends
 * WSObject directly, so no base content is read or written.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class RecordLocator extends WSObject {

	public String State;
	public String SystemDomainCode;
	public String SystemCode;
	public String RecordCode;
	public String InteractionPurpose;
	public String HostedCarrierCode;

	public static RecordLocator loadFrom(Element el) {
		if (el == null) return null;
		// A nil-flagged element is treated like an absent one, so callers get null in both cases.
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;

		RecordLocator ret = new RecordLocator();
		ret.load(el);
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.soapclient.WSObject#fillXML(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public void fillXML(WSHelper h, Element el) {
		// All six children are always written; a null field becomes the text null through
		// String.valueOf(Object).
		h.addChild(el, "ns8:State", String.valueOf(this.State), false);
		h.addChild(el, "ns8:SystemDomainCode", String.valueOf(this.SystemDomainCode), false);
		h.addChild(el, "ns8:SystemCode", String.valueOf(this.SystemCode), false);
		h.addChild(el, "ns8:RecordCode", String.valueOf(this.RecordCode), false);
		h.addChild(el, "ns8:InteractionPurpose", String.valueOf(this.InteractionPurpose), false);
		h.addChild(el, "ns8:HostedCarrierCode", String.valueOf(this.HostedCarrierCode), false);
	}

	protected void load(Element el) {
		this.State = WSHelper.getString(el, "State", false);
		this.SystemDomainCode = WSHelper.getString(el, "SystemDomainCode", false);
		this.SystemCode = WSHelper.getString(el, "SystemCode", false);
		this.RecordCode = WSHelper.getString(el, "RecordCode", false);
		this.InteractionPurpose = WSHelper.getString(el, "InteractionPurpose", false);
		this.HostedCarrierCode = WSHelper.getString(el, "HostedCarrierCode", false);
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.soapclient.WSObject#toXMLElement(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The root argument is not used; the new element is filled only by fillXML.
		Element el = h.createElement("ns8:RecordLocator");
		this.fillXML(h, el);
		return el;
	}

}
