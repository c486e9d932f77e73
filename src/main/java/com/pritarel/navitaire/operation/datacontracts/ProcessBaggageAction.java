/*
 * Carries two baggage-action flags, add baggage and check in baggage. They are read by load or
 * loadNS and written by fillXML as ns9 children inside an ns11 ProcessBaggageAction element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ProcessBaggageAction extends WSObject {
	
	/**
	 * Primitive booleans start false, so a new object writes false for both flags until one is
	 * set.
	 */
	public boolean baggageActionAddBaggage;
	public boolean baggageActionCheckinBaggage;
    
    protected void load(Element e) {
    	baggageActionAddBaggage = WSHelper.getBoolean(e, "BaggageAction_AddBaggage", false);
    	baggageActionCheckinBaggage = WSHelper.getBoolean(e, "BaggageAction_CheckinBaggage", false);
    }

    protected void loadNS(Element e){
    	baggageActionAddBaggage = WSHelper.getBooleanNS(e, "BaggageAction_AddBaggage", false);
    	baggageActionCheckinBaggage = WSHelper.getBooleanNS(e, "BaggageAction_CheckinBaggage", false);
    }

	public static ProcessBaggageAction loadFrom(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		ProcessBaggageAction obj = new ProcessBaggageAction();
		obj.load(e);
		return obj;
	}

	/**
	 * Same as loadFrom, except that the flags are read with getBooleanNS.
	 */
	public static ProcessBaggageAction loadFromNS(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		ProcessBaggageAction obj = new ProcessBaggageAction();
		obj.loadNS(e);
		return obj;
	}

    @Override
    public void fillXML(WSHelper helper, Element e) {
    	// The ternary always yields "true" or "false", so both children are written on every call
    	// and never carry a null value.
    	helper.addChild(e, "ns9:BaggageAction_AddBaggage", baggageActionAddBaggage ? "true" : "false", false);
    	helper.addChild(e, "ns9:BaggageAction_CheckinBaggage", baggageActionCheckinBaggage ? "true" : "false", false);
    	
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
    	Element node = helper.createElement("ns11:ProcessBaggageAction");
    	fillXML(helper, node);
    	return node;
    }    

}
