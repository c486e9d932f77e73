/*
 * Maps an inventory journey between its DOM form and Java fields. loadFrom builds one from a
 * received element. toXMLElement creates an ns11:InventoryJourney element and has fillXML fill it.
 * Both directions go to StateMessage first, so inherited state is handled before the journey's own
 * flag, text and segments.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.StateMessage;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InventoryJourney extends StateMessage {
	public boolean NotForGeneralUse;
	public String BlockAllActivities;
	public InventorySegment[] Segments;
	
	public InventoryJourney() {
		super();
	}
	
	/**
	 * Returns null for a null element rather than an empty journey, so callers must check the
	 * result.
	 */
	public static InventoryJourney loadFrom(final Element element){
		if(element==null)
			return null;

		InventoryJourney item = new InventoryJourney();
		item.load(element);
		return item;
	}
	
	@Override
	public void fillXML(final WSHelper helper, final Element root) {	
		super.fillXML(helper, root);	
	
		helper.addChild(root, "ns11:NotForGeneralUse", String.valueOf(NotForGeneralUse), false);
		helper.addChild(root, "ns11:BlockAllActivities", String.valueOf(BlockAllActivities), false);
		
		if (Segments != null) {
			// A null array writes no Segments child at all; an empty array is still handed to the
			// helper.
			helper.addChildArray(root, "ns11:Segments", Segments);
		}
	}
	
	protected void load(final Element root){
		super.load(root);
	
		NotForGeneralUse = WSHelper.getBoolean(root, "NotForGeneralUse", false);
		BlockAllActivities = WSHelper.getString(root, "BlockAllActivities", false);
		
		NodeList nodes = WSHelper.getElementChildren(root, "Segments");
		// The array length equals the child count, so a Segments element with no children gives a
		// zero-length array, not null.
		Segments = new InventorySegment[nodes.getLength()];
		final int nodeCount = nodes.getLength();
		for(int i = 0; i<nodeCount; i++){
			Segments[i] = InventorySegment.loadFrom((Element)nodes.item(i));
		}
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		final Element element =  helper.createElement("ns11:InventoryJourney");
		this.fillXML(helper, element);
		return element;
	}


	
}
