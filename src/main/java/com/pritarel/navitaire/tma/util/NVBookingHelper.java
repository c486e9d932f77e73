/*
 * Returns the first journey whose sell key equals the given key, or null for a null or empty list
 * or no match.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.booking.Journey;

import java.util.List;

public class NVBookingHelper {

    /**
     * Find {@link Journey} by SellKey.
     */
    public static Journey findJourneyBySellKey(final List<Journey> journeys, final String journeySellKey) {
        if (journeys != null && journeys.size() > 0) {
            for (Journey journey : journeys) {
                // Exact, case-sensitive match; a journey with a null sell key throws
                // NullPointerException.
                if (journey.JourneySellKey.equals(journeySellKey)) {
                    return journey;
                }
            }
        }
        return null;
    }
}
