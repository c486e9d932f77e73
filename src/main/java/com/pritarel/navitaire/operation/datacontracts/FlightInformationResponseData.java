/*
 * Reads a list of FlightInformation entries from a response element. It has no serialization side
 * and does not extend WSObject. loadFrom applies the null and nil guard before load turns each
 * FlightInformation child into an object.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FlightInformationResponseData {
    public List<FlightInformation> flightInformation;

    /**
     * flightInformation stays null when getElementChildren returns null, so callers must check for
     * null as well as empty. Otherwise the list is sized to the child count, and an entry is null
     * when its element is flagged nil.
     */
    private void load(Element e) {
        NodeList childNodes = WSHelper.getElementChildren(e, "FlightInformation");
        if(childNodes != null) {
            flightInformation = new ArrayList<>(childNodes.getLength());
            for(int i=0;i<childNodes.getLength();i++) {
                Element entry = (Element) childNodes.item(i);
                flightInformation.add(FlightInformation.loadFrom(entry));
            }
        }
    }

    public static FlightInformationResponseData loadFrom(Element n) {
        // Returns null for a missing or nil element. Otherwise it returns a new, loaded instance.
        if(n != null && !WSHelper.getBooleanNS(n, "nil", true)) {
            FlightInformationResponseData fidr = new FlightInformationResponseData();
            fidr.load(n);
            return fidr;
        }
        return null;
    }
}
