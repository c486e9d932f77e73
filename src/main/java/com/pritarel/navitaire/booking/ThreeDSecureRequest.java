/*
 * Carries the five browser-side values of a 3-D Secure request in private fields that are reached
 * through getters and setters, and converts them to and from XML. load fills the fields through
 * the setters. toXMLElement wraps what fillXML writes in an ns9:ThreeDSecureRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ThreeDSecureRequest extends WSObject {

	private String BrowserAccept;
	private String BrowserUserAgent;
	private String ProxyVia;
	private String RemoteIpAddress;
	private String TermUrl;

	@SuppressWarnings("unchecked")
	public static ThreeDSecureRequest loadFrom(Element xml) {
		// A null element gives null, not an instance with empty fields.
		if (xml == null) {
			return null;
		}
		ThreeDSecureRequest result = new ThreeDSecureRequest();
		result.load(xml);
		return result;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// The write order is user agent, accept, IP address, term URL, then proxy, which differs
		// from the order load reads them. Any unset field is written as the text null by
		// String.valueOf.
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
	}

	public String getBrowserAccept() {
		return BrowserAccept;
	}

	public String getBrowserUserAgent() {
		return BrowserUserAgent;
	}

	public String getProxyVia() {
		return ProxyVia;
	}

	public String getRemoteIpAddress() {
		return RemoteIpAddress;
	}

	public String getTermUrl() {
		return TermUrl;
	}

	protected void load(Element el) {
		// Each value goes through its setter, so any logic later added to a setter also runs while
		// parsing.
		setBrowserAccept(WSHelper.getString(el, "BrowserAccept", false));
		setBrowserUserAgent(WSHelper.getString(el, "BrowserUserAgent", false));
		setProxyVia(WSHelper.getString(el, "ProxyVia", false));
		setRemoteIpAddress(WSHelper.getString(el, "RemoteIpAddress", false));
		setTermUrl(WSHelper.getString(el, "TermUrl", false));
	}

	public void setBrowserAccept(String browserAccept) {
		BrowserAccept = browserAccept;
	}

	public void setBrowserUserAgent(String browserUserAgent) {
		BrowserUserAgent = browserUserAgent;
	}

	public void setProxyVia(String proxyVia) {
		ProxyVia = proxyVia;
	}

	public void setRemoteIpAddress(String remoteIpAddress) {
		RemoteIpAddress = remoteIpAddress;
	}

	public void setTermUrl(String termUrl) {
		TermUrl = termUrl;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		// parentEl is ignored; the caller places the returned element.
		Element el = helper.createElement("ns9:ThreeDSecureRequest");
		fillXML(helper, el);
		return el;
	}

}
