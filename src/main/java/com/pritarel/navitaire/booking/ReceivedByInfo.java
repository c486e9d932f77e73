/*
 * Carries five text fields of a booking state message and maps them to and from ns9 XML. loadFrom
 * creates an instance, and load lets StateMessage read its part before copying each field from the
 * child of the same name. fillXML writes the fields back in the same order after the base content,
 * and toXMLElement wraps the result.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ReceivedByInfo extends StateMessage {

	private String LatestReceivedBy;
	private String LatestReceivedReference;
	private String ReceivedBy;
	private String ReceivedReference;
	private String ReferralCode;

	/**
	 * A null element gives null instead of an empty instance.
	 */
	public static ReceivedByInfo loadFrom(Element el) {
		if (el == null) return null;
		ReceivedByInfo ret = new ReceivedByInfo();
		ret.load(el);
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.StateMessage#fillXML(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public void fillXML(WSHelper h, Element el) {
		// The base content goes first, so its children come before the five received-by children.
		super.fillXML(h, el);
		
		// Each field is always written; an unset field is passed through String.valueOf(Object)
		// and becomes the text null.
		h.addChild(el, "ns9:LatestReceivedBy", String.valueOf(this.LatestReceivedBy), false);
		h.addChild(el, "ns9:LatestReceivedReference", String.valueOf(this.LatestReceivedReference), false);
		h.addChild(el, "ns9:ReceivedBy", String.valueOf(this.ReceivedBy), false);
		h.addChild(el, "ns9:ReceivedReference", String.valueOf(this.ReceivedReference), false);
		h.addChild(el, "ns9:ReferralCode", String.valueOf(this.ReferralCode), false);
	}

	public String getLatestReceivedBy() {
		return LatestReceivedBy;
	}

	public String getLatestReceivedReference() {
		return LatestReceivedReference;
	}

	public String getReceivedBy() {
		return ReceivedBy;
	}

	public String getReceivedReference() {
		return ReceivedReference;
	}

	public String getReferralCode() {
		return ReferralCode;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.StateMessage#load(org.w3c.dom.Element)
	 */
	@Override
	protected void load(Element el) {
		// The base fields are read before this class's own, the same order fillXML writes them.
		super.load(el);
		// LatestReceivedBy is read from the child named after the
		// field.
		this.LatestReceivedBy = WSHelper.getString(el, "LatestReceivedBy", false);
		this.LatestReceivedReference = WSHelper.getString(el, "LatestReceivedReference", false);
		this.ReceivedBy = WSHelper.getString(el, "ReceivedBy", false);
		this.ReceivedReference = WSHelper.getString(el, "ReceivedReference", false);
		this.ReferralCode = WSHelper.getString(el, "ReferralCode", false);
	}

	public void setLatestReceivedBy(String value) {
		LatestReceivedBy = value;
	}

	public void setLatestReceivedReference(String value) {
		LatestReceivedReference = value;
	}

	public void setReceivedBy(String value) {
		ReceivedBy = value;
	}

	public void setReceivedReference(String value) {
		ReceivedReference = value;
	}

	public void setReferralCode(String value) {
		ReferralCode = value;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.StateMessage#toXMLElement(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The element is named after the class, as the other booking contracts name theirs.
		Element el = h.createElement("ns9:ReceivedByInfo");
		// The root argument is ignored; fillXML supplies all the child content.
		this.fillXML(h, el);
		return el;
	}

}
