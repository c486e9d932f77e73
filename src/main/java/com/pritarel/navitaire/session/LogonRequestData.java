/*
 * Holds six logon fields and writes them as ns7-prefixed children, or reads them back by local
 * name. Getters and setters wrap the private fields. load goes through the setters, so any logic
 * later added to a setter also runs during parsing.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogonRequestData extends WSObject {
	
	/**
	 * All six are written on every serialization. An unset field passes through String.valueOf and
	 * becomes the text null.
	 */
	private String _DomainCode, _AgentName, _Password, _LocationCode, _RoleCode, _TerminalInfo;

	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		Element node = wsh.createElement("ns7:LogonRequestData");
		fillXML(wsh, node);
		return node;
	}	
	
	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
		// Child order follows these lines. The ns7 prefix comes from SessionManager's namespace
		// declarations.
		wsh.addChild(wsnode, "ns7:DomainCode", String.valueOf(_DomainCode), false);
		wsh.addChild(wsnode, "ns7:AgentName", String.valueOf(_AgentName), false);
		wsh.addChild(wsnode, "ns7:Password", String.valueOf(_Password), false);
		wsh.addChild(wsnode, "ns7:LocationCode", String.valueOf(_LocationCode), false);
		wsh.addChild(wsnode, "ns7:RoleCode", String.valueOf(_RoleCode), false);
		wsh.addChild(wsnode, "ns7:TerminalInfo", String.valueOf(_TerminalInfo), false);
	}

	public String getAgentName() {
		return _AgentName;
	}

	
	public String getDomainCode() {
		return _DomainCode;
	}

	
	public String getLocationCode() {
		return _LocationCode;
	}

	
	public String getPassword() {
		return _Password;
	}

	
	public String getRoleCode() {
		return _RoleCode;
	}

	
	public String getTerminalInfo() {
		return _TerminalInfo;
	}

	
	/**
	 * A missing child sets its field to whatever WSHelper.getString returns for it.
	 */
	protected void load(Element node) {
		setDomainCode(WSHelper.getString(node, "DomainCode", false));
		setAgentName(WSHelper.getString(node, "AgentName", false));
		setPassword(WSHelper.getString(node, "Password", false));
		setLocationCode(WSHelper.getString(node, "LocationCode", false));
		setRoleCode(WSHelper.getString(node, "RoleCode", false));
		setTerminalInfo(WSHelper.getString(node, "TerminalInfo", false));
	}
	
	public void setAgentName(String par) {
		_AgentName = par;
	}

	public void setDomainCode(String par) {
		_DomainCode = par;
	}

	public void setLocationCode(String par) {
		_LocationCode = par;
	}

	public void setPassword(String par) {
		_Password = par;
	}

	public void setRoleCode(String par) {
		_RoleCode = par;
	}

	
	public void setTerminalInfo(String par) {
		_TerminalInfo = par;
	}
	
	
	/**
	 * A null node gives null, which LogonRequest.load stores as no data.
	 */
	public static LogonRequestData loadFrom(Element wsNode) {
		if (wsNode == null) return null;
		LogonRequestData o = new LogonRequestData();
		o.load(wsNode);
		return o;
	}		

}
