/*
 * JSON-mapped holder for the CardBrandBin list under the cardBrandBins key.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

import java.util.List;

@Keep
final class DefaultCardBrandBin {

    @JsonField(name = "cardBrandBins")
    private List<CardBrandBin> cardBrandBins;

    DefaultCardBrandBin() {
    }

    final List<CardBrandBin> getCardBrandBins() {
        return cardBrandBins;
    }
}
