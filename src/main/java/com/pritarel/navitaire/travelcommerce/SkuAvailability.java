/*
 * Carries one SKU availability record between XML and fields in both directions. loadFrom screens
 * the element and calls load, which reads the scalars by unprefixed child name and builds each
 * list by calling that element type's own loadFrom for each child. fillXML writes the same fields
 * back, in the same order, under n17 names. load only appends to the lists, so it relies on the
 * empty lists created at construction.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SkuAvailability extends WSObject {

	public String cultureCode;
	public String vendorCode;
	public String itemId;
	public Integer skuId;
	public String externalSkuId;
	public String description;
	public String descriptionMeduim;
	public Date expectedDate;
	public List<SkuDetailAvailability> skuDetailAvailabilityList = new ArrayList<SkuDetailAvailability>();
	public List<Locator> locatorList = new ArrayList<Locator>();
	public List<SkuCatalogAvailability> skuCatalogAvailabilityList = new ArrayList<SkuCatalogAvailability>();
	
	public SkuAvailability() {
        
    }

	/**
	 * Yields null for a null element or for one that getBooleanNS reports as nil, so callers must
	 * expect a null result.
	 */
	public static SkuAvailability loadFrom(Element el) {
		SkuAvailability obj = null;
		if (el != null) {
		if (!WSHelper.getBooleanNS(el, "nil", true)) {
			obj = new SkuAvailability();
			obj.load(el);
		}
		}
		return obj;
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element root) {
		Element el = wsh.createElement("n17:SkuAvailability");
    	fillXML(wsh, el);
		return el;
	}

	@Override
	public void fillXML(WSHelper w, Element el) {
		// String.valueOf gives the text "null" for an unset field, while the date goes through
		// w.stringValueOf instead.
		w.addChild(el,"n17:CultureCode",String.valueOf(cultureCode), false);
		w.addChild(el,"n17:VendorCode",String.valueOf(vendorCode), false);
		w.addChild(el,"n17:ItemId",String.valueOf(itemId), false);
		w.addChild(el,"n17:SkuId",String.valueOf(skuId), false);
		w.addChild(el,"n17:ExternalSkuId",String.valueOf(externalSkuId), false);
		w.addChild(el,"n17:Description",String.valueOf(description), false);
		w.addChild(el,"n17:DescriptionMeduim",String.valueOf(descriptionMeduim), false);
		w.addChild(el,"n17:ExpectedDate",w.stringValueOf(expectedDate), false);
		// A null list drops its wrapper element, while an empty list is still handed to
		// addChildArray.
		if (skuDetailAvailabilityList != null) w.addChildArray(el,"n17:SkuDetailAvailabilityList", skuDetailAvailabilityList);
		if (locatorList != null) w.addChildArray(el,"n17:LocatorList", locatorList);
		if (skuCatalogAvailabilityList != null) w.addChildArray(el,"n17:SkuCatalogAvailabilityList", skuCatalogAvailabilityList);
	}

	protected void load(Element el) {
		cultureCode = WSHelper.getString(el, "CultureCode", false);
		vendorCode = WSHelper.getString(el, "VendorCode", false);
		itemId = WSHelper.getString(el, "ItemId", false);
		skuId = WSHelper.getInteger(el, "SkuId", false);
		externalSkuId = WSHelper.getString(el, "ExternalSkuId", false);
		description = WSHelper.getString(el, "Description", false);
		descriptionMeduim = WSHelper.getString(el, "DescriptionMeduim", false);
		expectedDate = WSHelper.getDate(el, "ExpectedDate", false);
		NodeList n = null;
		
		// A nil child makes loadFrom return null, and that null is still added, so these lists can
		// hold null entries. If getElementChildren returns null, the list stays as it was.
		n = WSHelper.getElementChildren(el, "SkuDetailAvailabilityList");
		if(n != null) {
			for (int i=0; i<n.getLength(); i++) {
				Element x = (Element) n.item(i);
				skuDetailAvailabilityList.add(SkuDetailAvailability.loadFrom(x));
			}
		}
		n = WSHelper.getElementChildren(el, "LocatorList");
		if(n != null) {
			for (int i=0; i<n.getLength(); i++) {
				Element x = (Element) n.item(i);
				locatorList.add(Locator.loadFrom(x));
			}
		}
		n = WSHelper.getElementChildren(el, "SkuCatalogAvailabilityList");
		if(n != null) {
			for (int i=0; i<n.getLength(); i++) {
				Element x = (Element) n.item(i);
				skuCatalogAvailabilityList.add(SkuCatalogAvailability.loadFrom(x));
			}
		}
	}

}
