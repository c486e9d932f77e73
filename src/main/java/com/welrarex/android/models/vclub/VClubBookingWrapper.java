/*
 * Holds a count and a list of VClubBooking entries, each set independently.
 */
package com.welrarex.android.models.vclub;

import java.util.List;

public class VClubBookingWrapper {
	public int count;
	public List<VClubBooking> bookings;
}
