/*
 * Maps one fare: three decimal amounts, an available count and a list of booking class strings.
 * loadFrom skips null or nil-flagged elements and otherwise calls load, which reads the scalars
 * and appends each BookingClassList item to the list created at construction. fillXML writes the
 * same children in the same order, with the list as ns4:string items, and toXMLElement wraps them
 * in ns9:DateFlightFare.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightFare extends WSObject {
    public BigDecimal fareAmount;
    public BigDecimal taxesAndFeesAmount;
    public BigDecimal farePointAmount;
    public Short availableCount;
    /**
     * Created at construction because load appends to it; replacing it with null makes fillXML
     * omit it and makes load fail on its first item.
     */
    public List<String> bookingClassList = new ArrayList<String>();

    public static DateFlightFare loadFrom(Element docElm) {
        if (docElm == null || WSHelper.getBooleanNS(docElm, "nil", true)) return null;
        DateFlightFare obj = new DateFlightFare();
        obj.load(docElm);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        helper.addChild(parent, "ns9:FareAmount", String.valueOf(fareAmount), false);
        helper.addChild(parent, "ns9:TaxesAndFeesAmount", String.valueOf(taxesAndFeesAmount), false);
        helper.addChild(parent, "ns9:FarePointAmount", String.valueOf(farePointAmount), false);
        helper.addChild(parent, "ns9:AvailableCount", String.valueOf(availableCount), false);
        if (bookingClassList != null) {
            helper.addChildArray(parent, "ns9:BookingClassList", "ns4:string", bookingClassList);
        }
    }

    protected void load(Element docElm) {
        fareAmount = WSHelper.getBigDecimal(docElm, "FareAmount", false);
        taxesAndFeesAmount = WSHelper.getBigDecimal(docElm, "TaxesAndFeesAmount", false);
        farePointAmount = WSHelper.getBigDecimal(docElm, "FarePointAmount", false);
        availableCount = WSHelper.getShort(docElm, "AvailableCount", false);

        NodeList nlBookingClassList = WSHelper.getElementChildren(docElm, "BookingClassList");
        if (nlBookingClassList != null) {
            for (int i = 0; i < nlBookingClassList.getLength(); i++) {
                Element elm = (Element) nlBookingClassList.item(i);
                // Each string is read from the item element itself with a null name, unlike the
                // scalar reads on docElm above.
                bookingClassList.add(WSHelper.getString(elm, null, false));
            }
        }
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "DateFlightFare");
        fillXML(helper, element);
        return element;
    }

}
