/*
 * Pairs a passenger seat with its price, which starts at zero rather than null.
 */
package com.welrarex.android.models.booking;

import com.pritarel.navitaire.booking.PaxSeat;

import java.math.BigDecimal;

public class InitPaxSeat {
    public PaxSeat paxSeat;
    public BigDecimal price;

    public InitPaxSeat() {
        price = BigDecimal.ZERO;
    }
}
