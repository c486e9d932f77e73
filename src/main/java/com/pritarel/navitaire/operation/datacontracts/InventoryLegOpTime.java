/*
 * Reads one operation time entry for a leg from a received element: its type text, a time and a
 * leg id. It has no XML output.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class InventoryLegOpTime {
	public String opTimeType;
	public java.util.Date time;
	public Integer inventoryLegId;
	
	public static InventoryLegOpTime loadFrom(Element element){
		// A nil-flagged element yields null just as a missing one does, so callers cannot tell the
		// two apart.
		if(element==null||WSHelper.getBooleanNS(element, "nil", true))
			return null;
	
		InventoryLegOpTime item = new InventoryLegOpTime();
		item.load(element);
		return item;
	}
	
	protected void load(Element root){
		this.opTimeType = WSHelper.getString(root, "OpTimeType", false);
		this.time = WSHelper.getDate(root, "Time", false);
		this.inventoryLegId = WSHelper.getInteger(root, "InventoryLegId", false);
	}
}
