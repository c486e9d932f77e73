/*
 * Declares a helper class that holds no fields or methods.
 */
package com.welrarex.android.managemybooking.changeflight;

public class ChangeFlightSelectFlightHelper {
}
