/*
 * Parses an availability response element into Schedule, a list with one inner list of
 * JourneyDateMarket objects for each ArrayOfJourneyDateMarket element found under root.
 */
package com.pritarel.navitaire.booking;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvailabilityResponse extends ServiceMessage {
   public List<List<JourneyDateMarket>> Schedule;

   public AvailabilityResponse() {
   }

   @Override
   protected void load(Element root) {
      // The capacity of 4 is only a sizing hint; the list grows as needed.
      Schedule =  new ArrayList<List<JourneyDateMarket>>(4);
      // getElementsByTagName searches every descendant in document order, not just the direct
      // children of root.
      NodeList docParent = root.getElementsByTagName("ArrayOfJourneyDateMarket");
      for (int i = 0, len1 = docParent.getLength(); i < len1; ++i) {
         NodeList nl = docParent.item(i).getChildNodes();
         List<JourneyDateMarket> journey = new ArrayList<JourneyDateMarket>(nl.getLength());
         // Only element child nodes are cast to Element; whitespace text between elements is
         // skipped.
         for (int j = 0, len2 = nl.getLength(); j < len2; ++j)
            if (nl.item(j) instanceof Element)
               journey.add(JourneyDateMarket.loadFrom((Element) nl.item(j)));
         Schedule.add(journey);
      }
   }

   public static AvailabilityResponse loadFrom(Element root) {
      if (root == null) return null;
      AvailabilityResponse object_ = new AvailabilityResponse();
      object_.load(root);
      return object_;
   }
}
