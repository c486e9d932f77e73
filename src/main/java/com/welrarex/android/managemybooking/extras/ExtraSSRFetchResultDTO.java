/*
 * Carries fee price lists keyed by fee code, and whether insurance prices were read from the
 * booking.
 */
package com.welrarex.android.managemybooking.extras;

import com.welrarex.android.models.booking.LocSSR;

import java.util.List;
import java.util.Map;

public class ExtraSSRFetchResultDTO {
    public Map<String, List<LocSSR>> mPriceMap;
    public boolean mInsuranceFromBooking;
}
