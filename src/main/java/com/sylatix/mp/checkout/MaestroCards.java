/*
 * Holds the integer list read from the JSON key maestro and returns that same list.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

import java.util.List;

@Keep
final class MaestroCards {

    @JsonField(name = "maestro")
    private List<Integer> maestro;

    final List<Integer> getMaestroCardList() {
        return maestro;
    }
}
