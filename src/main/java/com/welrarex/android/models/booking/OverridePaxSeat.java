/*
 * Extends PaxSeat with a net price that starts at zero, and can build one by copying the main
 * fields of an existing seat.
 */
package com.welrarex.android.models.booking;

import com.pritarel.navitaire.booking.PaxSeat;

import java.math.BigDecimal;

public class OverridePaxSeat extends PaxSeat {
    private BigDecimal netPrice;

    public OverridePaxSeat() {
        netPrice = BigDecimal.ZERO;
    }

    /**
     * Copies only the stations, compartment, passenger number, unit designator and state; other
     * PaxSeat fields stay at their defaults and the net price resets to zero.
     */
    public static OverridePaxSeat fromPaxSeat(PaxSeat paxSeat) {
        OverridePaxSeat overridePaxSeat = new OverridePaxSeat();
        overridePaxSeat.setArrivalStation(paxSeat.getArrivalStation());
        overridePaxSeat.setDepartureStation(paxSeat.getDepartureStation());
        overridePaxSeat.setCompartmentDesignator(paxSeat.getCompartmentDesignator());
        overridePaxSeat.setPassengerNumber(paxSeat.getPassengerNumber());
        overridePaxSeat.setUnitDesignator(paxSeat.getUnitDesignator());
        overridePaxSeat.setState(paxSeat.getState());
        overridePaxSeat.netPrice = BigDecimal.ZERO;
        return overridePaxSeat;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }
}
