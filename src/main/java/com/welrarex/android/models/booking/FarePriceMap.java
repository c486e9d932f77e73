/*
 * Holds six fare amounts, a plain and a VCLUB figure for each of the preferential, regular and
 * plus fares, all starting at zero, and picks the lowest nonzero one for the chosen variant.
 */
package com.welrarex.android.models.booking;

import java.math.BigDecimal;

public class FarePriceMap {
    public BigDecimal prefFare;
    public BigDecimal prefFareVCLUB;
    public BigDecimal regularFare;
    public BigDecimal regularFareVCLUB;
    public BigDecimal plusFare;
    public BigDecimal plusFareVCLUB;

    public FarePriceMap() {
        prefFare = prefFareVCLUB = regularFare = regularFareVCLUB = plusFare = plusFareVCLUB = BigDecimal.ZERO;
    }

    /**
     * Checks only the three fares of the requested variant and treats zero as unset, so it returns
     * null when all three are zero. Example: with vClub false, prefFare 0, regularFare 120 and
     * plusFare 90, the result is 90.
     */
    public BigDecimal getLowestPrice(boolean vClub) {
        BigDecimal lowest = null;
        if (!vClub && prefFare.compareTo(BigDecimal.ZERO) != 0)
            lowest = prefFare;
        if (vClub && prefFareVCLUB.compareTo(BigDecimal.ZERO) != 0) {
            // A fare is taken when nothing is chosen yet or when it is strictly lower; since &&
            // binds tighter than ||, the test groups as intended.
            if (lowest != null && prefFareVCLUB.compareTo(lowest) < 0 || lowest == null)
                lowest = prefFareVCLUB;
        }
        if (!vClub && regularFare.compareTo(BigDecimal.ZERO) != 0) {
            if (lowest != null && regularFare.compareTo(lowest) < 0 || lowest == null)
                lowest = regularFare;
        }
        if (vClub && regularFareVCLUB.compareTo(BigDecimal.ZERO) != 0) {
            if (lowest != null && regularFareVCLUB.compareTo(lowest) < 0 || lowest == null)
                lowest = regularFareVCLUB;
        }

        if (!vClub && plusFare.compareTo(BigDecimal.ZERO) != 0) {
            if ((lowest != null && plusFare.compareTo(lowest) < 0) || lowest == null)
                lowest = plusFare;
        }
        if (vClub && plusFareVCLUB.compareTo(BigDecimal.ZERO) != 0) {
            if ((lowest != null && plusFareVCLUB.compareTo(lowest) < 0) || lowest == null)
                lowest = plusFareVCLUB;
        }
        return lowest;
    }
}
