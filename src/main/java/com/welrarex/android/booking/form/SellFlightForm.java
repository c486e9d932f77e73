/*
 * Holds the outbound and return journeys chosen for a sale.
 */
package com.welrarex.android.booking.form;

import com.pritarel.navitaire.booking.Journey;

public class SellFlightForm {
    public Journey selectedJourney;
    public Journey selectedReturnJourney;
}
