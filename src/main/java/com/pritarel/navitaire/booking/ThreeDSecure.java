/*
 * Holds a card payment's browser details and 3-D Secure validation values as public fields, and
 * converts them to and from XML. loadFrom makes a new instance and fills it through load, which
 * looks up each value by its unprefixed child name. toXMLElement makes an ns9:ThreeDSecure element
 * and has fillXML append one ns9 child per field. load and fillXML use the same fifteen child
 * names, so a field added here must be added to both.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ThreeDSecure extends WSObject {

	public String BrowserAccept;
	public String BrowserUserAgent;
	public String ProxyVia;
	public String RemoteIpAddress;
	public String TermUrl;
	public String ValidationTDSAcsUrl;
	/**
	 * Primitive, so a new instance starts at false, and fillXML writes either true or false for
	 * this field, never null.
	 */
	public boolean ValidationTDSApplicable;
	public String ValidationTDSAuthResult;
	public String ValidationTDSCavv;
	public String ValidationTDSCavvAlgorithm;
	public String ValidationTDSEci;
	public String ValidationTDSPaReq;
	public String ValidationTDSPaRes;
	public boolean ValidationTDSSuccessful;
	public String ValidationTDSXid;

	@SuppressWarnings("unchecked")
	public static ThreeDSecure loadFrom(Element xml) {
		// A missing element gives null rather than an empty object, so callers must check the
		// result before use.
		if (xml == null) {
			return null;
		}
		ThreeDSecure result = new ThreeDSecure();
		result.load(xml);
		return result;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// Children go out in this call order (browser fields first, then the validation fields),
		// not in field declaration order. String.valueOf turns a null String field into the text
		// null; the field is not left out.
		helper.addChildOrEmpty(el, "ns9:BrowserUserAgent",
				String.valueOf(BrowserUserAgent), false);
		helper.addChildOrEmpty(el, "ns9:BrowserAccept",
				String.valueOf(BrowserAccept), false);
		helper.addChildOrEmpty(el, "ns9:RemoteIpAddress",
				String.valueOf(RemoteIpAddress), false);
		helper.addChildOrEmpty(el, "ns9:TermUrl", String.valueOf(TermUrl),
				false);
		helper.addChildOrEmpty(el, "ns9:ProxyVia", String.valueOf(ProxyVia),
				false);
		// String.valueOf(boolean) writes the two booleans as the words true or false.
		helper.addChildOrEmpty(el, "ns9:ValidationTDSApplicable",
				String.valueOf(ValidationTDSApplicable), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSPaReq",
				String.valueOf(ValidationTDSPaReq), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSAcsUrl",
				String.valueOf(ValidationTDSAcsUrl), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSPaRes",
				String.valueOf(ValidationTDSPaRes), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSSuccessful",
				String.valueOf(ValidationTDSSuccessful), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSAuthResult",
				String.valueOf(ValidationTDSAuthResult), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSCavv",
				String.valueOf(ValidationTDSCavv), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSCavvAlgorithm",
				String.valueOf(ValidationTDSCavvAlgorithm), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSEci",
				String.valueOf(ValidationTDSEci), false);
		helper.addChildOrEmpty(el, "ns9:ValidationTDSXid",
				String.valueOf(ValidationTDSXid), false);
	}

	protected void load(Element el) {
		// The read order here does not matter for the result, because each value is fetched by its
		// own child name and not by position.
		BrowserUserAgent = WSHelper.getString(el, "BrowserUserAgent", false);
		BrowserAccept = WSHelper.getString(el, "BrowserAccept", false);
		ProxyVia = WSHelper.getString(el, "ProxyVia", false);
		RemoteIpAddress = WSHelper.getString(el, "RemoteIpAddress", false);
		TermUrl = WSHelper.getString(el, "TermUrl", false);
		ValidationTDSAcsUrl = WSHelper.getString(el, "ValidationTDSAcsUrl",
				false);
		ValidationTDSPaReq = WSHelper.getString(el, "ValidationTDSPaReq",
				false);
		ValidationTDSCavv = WSHelper.getString(el, "ValidationTDSCavv", false);
		ValidationTDSCavvAlgorithm = WSHelper.getString(el,
				"ValidationTDSCavvAlgorithm", false);
		ValidationTDSEci = WSHelper.getString(el, "ValidationTDSEci", false);
		ValidationTDSXid = WSHelper.getString(el, "ValidationTDSXid", false);
		// The two flags are read with getBoolean and not getString, which matches their primitive
		// boolean type.
		ValidationTDSApplicable = WSHelper.getBoolean(el,
				"ValidationTDSApplicable", false);
		ValidationTDSSuccessful = WSHelper.getBoolean(el,
				"ValidationTDSSuccessful", false);
		ValidationTDSAuthResult = WSHelper.getString(el,
				"ValidationTDSAuthResult", false);
		ValidationTDSPaRes = WSHelper.getString(el, "ValidationTDSPaRes", false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		// parentEl is not used; the new element is returned and the caller attaches it.
		Element el = helper.createElement("ns9:ThreeDSecure");
		fillXML(helper, el);
		return el;
	}

}
