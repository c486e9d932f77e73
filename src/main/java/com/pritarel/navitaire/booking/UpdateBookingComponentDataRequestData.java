/*
 * Carries a list of booking components and an update type, and converts them both ways. loadFrom
 * treats a missing element or one flagged nil as no data. load rebuilds the list from the
 * BookingComponentList children and then reads UpdateType. fillXML writes each part only when it
 * is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateBookingComponentDataRequestData extends WSObject {
    public List<BookingComponent> bookingComponentList;
    public UpdateType updateType;

    public static UpdateBookingComponentDataRequestData loadFrom(Element xml) {
        // An element whose nil flag reads as true, checked through getBooleanNS, is treated like a
        // missing element and gives null rather than an empty object.
        if (xml == null || WSHelper.getBooleanNS(xml, "nil", true)) {
            return null;
        }

        UpdateBookingComponentDataRequestData result = new UpdateBookingComponentDataRequestData();
        result.load(xml);
        return result;
    }

    @Override
    public void fillXML(WSHelper helper, Element el) {
        // Both parts are optional: a null list or a null update type adds no child.
        if (bookingComponentList != null) {
            helper.addChildArray(el, "ns9:BookingComponentList", bookingComponentList);
        }
        if (updateType != null) {
            helper.addChildNode(el, "ns9:UpdateType", null, updateType);
        }
    }

    protected void load(Element el) {
        // The list is created only when getElementChildren returns a node list. With no list
        // found, the field stays null and fillXML later leaves it out.
        NodeList nl = WSHelper.getElementChildren(el, "BookingComponentList");
        if (nl != null) {
            if (bookingComponentList == null) {
                bookingComponentList = new ArrayList<BookingComponent>();
            }
            // Appends in document order, so three component children give a three-item list in
            // that order.
            for (int i = 0; i < nl.getLength(); i++) {
                Element child = (Element) nl.item(i);
                bookingComponentList.add(BookingComponent.loadFrom(child));
            }
        }
        // UpdateType is read on its own, whether or not any components were found.
        updateType = UpdateType.loadFrom(WSHelper.getElement(el, "UpdateType"));
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parentEl) {
        Element el = helper.createElement("ns9:UpdateBookingComponentDataRequestData");
        fillXML(helper, el);

        return el;
    }
}
