/*
 * Integer lists keyed by string, kept separately for booking, manage-my-booking and check-in.
 */
package com.welrarex.android.models;

import java.util.ArrayList;
import java.util.Map;

public class FreeSeatMap {
    public Map<String, ArrayList<Integer>> booking;
    public Map<String, ArrayList<Integer>> manageMyBooking;
    public Map<String, ArrayList<Integer>> checkIn;
}
