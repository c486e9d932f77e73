/*
 * Parses an availability response element into a count and a list of ItemAvailability objects, one
 * for each child of the ItemAvailabilityList element. loadFrom builds the object and load fills
 * it.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvailabilityResponseData {
    public Integer count;
    public List<ItemAvailability> itemAvailabilityList = new ArrayList();

    protected void load(Element e) {
        this.count = WSHelper.getInteger(e, "Count", false);
        NodeList itemAvailabilityListNodes = WSHelper.getElementChildren(e, "ItemAvailabilityList");
        // A missing list element leaves the list empty instead of null.
        if (itemAvailabilityListNodes != null) {
            for (int i = 0; i < itemAvailabilityListNodes.getLength(); i++) {
                Element el = (Element) itemAvailabilityListNodes.item(i);
                this.itemAvailabilityList.add(ItemAvailability.loadFrom(el));
            }
        }
    }

    public static AvailabilityResponseData loadFrom(Element e) {
        // A null element yields null, so callers can pass an absent child straight through.
        if (e == null) {
            return null;
        }
        AvailabilityResponseData obj = new AvailabilityResponseData();
        obj.load(e);
        return obj;
    }
}
