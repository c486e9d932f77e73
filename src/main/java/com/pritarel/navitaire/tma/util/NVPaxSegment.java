/*
 * Declares two separate checks of a passenger segment's check-in state.
 */
package com.pritarel.navitaire.tma.util;

public interface NVPaxSegment {
    boolean isCheckedIn();

    boolean isUnchecked();
}
