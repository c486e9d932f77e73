/*
 * Reads the logon reply and extracts its Signature child, which SessionManager.logon returns to
 * callers as the session token. The serializing methods mirror it with unprefixed names.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogonResponse extends WSObject {
	
	private String _Signature;

	protected void load(Element node) {
		// Only Signature is read; any other children of the reply are ignored.
		setSignature(WSHelper.getString(node, "Signature", false));
	}	
	
	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		// The element has no prefix, so inside these envelopes it falls under the default
		// namespace declared on the root.
		Element node = wsh.createElement("LogonResponse");
		fillXML(wsh, node);
		return node;
	}	
	
	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
		wsh.addChild(wsnode, "Signature", String.valueOf(_Signature), false);
	}	
	
	public String getSignature() {
		return _Signature;
	}
	
	public static LogonResponse loadFrom(Element wsNode) {
		if (wsNode == null) return null;
		LogonResponse o = new LogonResponse();
		o.load(wsNode);
		return o;
	}

	public void setSignature(String par) {
		_Signature = par;
	}

}
