/*
 * Parses a flight-search reply into Schedule, building one InventoryJourneyDateMarket for each
 * matching element found anywhere under the given element. It does this by overriding the load
 * method it inherits from ServiceMessage.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.booking.ServiceMessage;
import com.pritarel.navitaire.operation.datacontracts.InventoryJourneyDateMarket;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetFlightsResponse extends ServiceMessage {

    public List<InventoryJourneyDateMarket> Schedule;

    @Override
    protected void load(Element element) {
        // A new list is made on every load, so a repeated load replaces the schedule instead of
        // appending to it; 4 is only the initial capacity.
        Schedule = new ArrayList<InventoryJourneyDateMarket>(4);
        // getElementsByTagName searches all descendants, not just direct children, and matches
        // InventoryJourneyDateMarket, the type the list holds.
        NodeList list = element.getElementsByTagName("InventoryJourneyDateMarket");
        final int size = list.getLength();
        for (int i = 0; i < size; i++) {
            Node child = list.item(i);
            Schedule.add(InventoryJourneyDateMarket.loadFrom((Element) child));
        }
    }
    
    public static GetFlightsResponse loadFrom(Element element) {
        // A null element gives null, not an empty schedule.
        if (element == null)
            return null;
        GetFlightsResponse tmp = new GetFlightsResponse();
        tmp.load(element);
        return tmp;
    }
}
