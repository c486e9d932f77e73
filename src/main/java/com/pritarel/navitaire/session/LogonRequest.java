/*
 * Wraps LogonRequestData as the ns9:LogonRequest body of a logon call. SessionManager.logon sets
 * the data and serializes it, while loadFrom and load read it back from a logonRequestData child.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogonRequest extends WSObject {
	
	/**
	 * Stays null until set; while it is null, fillXML writes no child.
	 */
	private LogonRequestData _logonRequestData;

	protected void load(Element node) {
		// The lowercase name logonRequestData matches the child that fillXML writes, minus its
		// prefix.
		setlogonRequestData(LogonRequestData.loadFrom(WSHelper.getElement(node, "logonRequestData")));
	}	
	
	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		// The ns9 prefix relies on SessionManager declaring it on the envelope root.
		Element node = wsh.createElement("ns9:LogonRequest");
		fillXML(wsh, node);
		return node;
	}	
	
	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
		if (_logonRequestData != null)
			wsh.addChildNode(wsnode, "ns9:logonRequestData", null, _logonRequestData);
	}
	
	public LogonRequestData getlogonRequestData() {
		return _logonRequestData;
	}
	
	public static LogonRequest loadFrom(Element wsnode) {
		if (wsnode == null) return null;
		LogonRequest o = new LogonRequest();
		o.load(wsnode);
		return o;
	}

	public void setlogonRequestData(LogonRequestData par) {
		_logonRequestData = par;
	}

}
