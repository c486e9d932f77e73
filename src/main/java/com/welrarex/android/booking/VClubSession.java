/*
 * Holds a VClubWrapper plus the logged email and password in static fields, shared across the
 * process rather than per instance.
 */
package com.welrarex.android.booking;

import com.welrarex.android.models.vclub.VClubWrapper;

import java.util.Observable;

public class VClubSession extends Observable {

    public static VClubWrapper wrapper;
    public static String loggedEmail;
    public static String loggedPassword;

}
