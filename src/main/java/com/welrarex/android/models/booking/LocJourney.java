/*
 * Wraps the list of LocSegment entries that make up one journey.
 */
package com.welrarex.android.models.booking;

import java.util.List;

public class LocJourney {
    public List<LocSegment> locSSRSegments;

    public LocJourney(List<LocSegment> locSSRSegments) {
        this.locSSRSegments = locSSRSegments;
    }
}
