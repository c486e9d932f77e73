/*
 * Maps a nights-stay count together with its list of fares. load reads NightsStay, then passes
 * each DateFlightFareList item to DateFlightFare.loadFrom and appends the result. fillXML writes
 * both back under ns9 names inside the ns9:DateFlightFares wrapper from toXMLElement.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightFares extends WSObject {
    public Short nightsStay;
    public List<DateFlightFare> dateFlightFareList = new ArrayList<DateFlightFare>();

    public static DateFlightFares loadFrom(Element docElm) {
        if (docElm == null || WSHelper.getBooleanNS(docElm, "nil", true)) return null;
        DateFlightFares obj = new DateFlightFares();
        obj.load(docElm);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        helper.addChild(parent, "ns9:NightsStay", String.valueOf(nightsStay), false);
        // The public list field can be set to null, so the array is written only when a list is
        // present.
        if (dateFlightFareList != null) {
            helper.addChildArray(parent, "ns9:DateFlightFareList", dateFlightFareList);
        }
    }

    protected void load(Element docElm) {
        nightsStay = WSHelper.getShort(docElm, "NightsStay", false);

        NodeList nlDateFlightFareList = WSHelper.getElementChildren(docElm, "DateFlightFareList");
        if (nlDateFlightFareList != null) {
            for (int i = 0; i < nlDateFlightFareList.getLength(); i++) {
                Element elm = (Element) nlDateFlightFareList.item(i);
                // DateFlightFare.loadFrom returns null for a nil-flagged item, so the list can
                // hold null entries that readers must handle.
                dateFlightFareList.add(DateFlightFare.loadFrom(elm));
            }
        }
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "DateFlightFares");
        fillXML(helper, element);
        return element;
    }

}
