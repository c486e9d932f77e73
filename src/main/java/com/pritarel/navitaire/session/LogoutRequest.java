/*
 * Empty logout body: toXMLElement yields a bare ns9:LogoutRequest element. load reads nothing, so
 * loadFrom only tells a present node apart from null.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogoutRequest extends WSObject {
	protected void load(Element node) {
	}	
	
	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		Element node = wsh.createElement("ns9:LogoutRequest");
		fillXML(wsh, node);
		return node;
	}	
	
	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
	}	
	
	public static LogoutRequest loadFrom(Element wsNode) {
		if (wsNode == null) return null;
		LogoutRequest o = new LogoutRequest();
		o.load(wsNode);
		return o;
	}

}
