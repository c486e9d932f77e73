/*
 * Declares segment queries: matching by station pair or against a Segment or SegmentSSRRequest,
 * leg lookup, carrier code, product class, a PaxSegment by passenger number, and check-in state
 * across passengers.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.booking.Leg;
import com.pritarel.navitaire.booking.PaxSegment;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;

public interface NVSegment {
    boolean equals(String depStation, String arrStation);

    boolean equalsOriginSegment(Segment segment);

    boolean equalsOriginSegment(SegmentSSRRequest segmentSSRRequest);

    Leg findLeg(String depStation, String arrStation);

    String getCarrierCode();

    PaxSegment getPaxSegment(int passengerNumber);

    String getProductClass();

    boolean hasAnyPaxCheckedInAlready();

    boolean hasPaxToCheckIn();
}
