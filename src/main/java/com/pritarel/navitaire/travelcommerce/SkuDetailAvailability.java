/*
 * Carries one SKU detail record of five strings between XML and fields. loadFrom returns null for
 * a null or nil element and otherwise fills a new object through load, while toXMLElement wraps
 * the output of fillXML in an n17:SkuDetailAvailability element. SkuAvailability builds its detail
 * list from these.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SkuDetailAvailability extends WSObject {

	public String styleDescription;
	public String cultureCode;
	public String skuDetailCode;
	public String skuStyleCode;
	public String description;
	
	public SkuDetailAvailability() {
        
    }

	public static SkuDetailAvailability loadFrom(Element el) {
		SkuDetailAvailability obj = null;
		if (el != null) {
		if (!WSHelper.getBooleanNS(el, "nil", true)) {
			obj = new SkuDetailAvailability();
			obj.load(el);
		}
		}
		return obj;
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element root) {
		Element el = wsh.createElement("n17:SkuDetailAvailability");
    	fillXML(wsh, el);
		return el;
	}

	@Override
	public void fillXML(WSHelper w, Element el) {
		// Each field is converted with String.valueOf, so an unset one is written as the text
		// "null".
		w.addChild(el,"n17:StyleDescription",String.valueOf(styleDescription), false);
		w.addChild(el,"n17:CultureCode",String.valueOf(cultureCode), false);
		w.addChild(el,"n17:SkuDetailCode",String.valueOf(skuDetailCode), false);
		w.addChild(el,"n17:SkuStyleCode",String.valueOf(skuStyleCode), false);
		w.addChild(el,"n17:Description",String.valueOf(description), false);
	}

	protected void load(Element el) {
		// Child names are read without the n17 prefix that fillXML writes.
		styleDescription = WSHelper.getString(el, "StyleDescription", false);
		cultureCode = WSHelper.getString(el, "CultureCode", false);
		skuDetailCode = WSHelper.getString(el, "SkuDetailCode", false);
		skuStyleCode = WSHelper.getString(el, "SkuStyleCode", false);
		description = WSHelper.getString(el, "Description", false);
	}

}
