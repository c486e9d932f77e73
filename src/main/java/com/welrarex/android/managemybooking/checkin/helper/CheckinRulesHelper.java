/*
 * Declares the CheckinRulesHelper class, which has no members.
 */
package com.welrarex.android.managemybooking.checkin.helper;

public class CheckinRulesHelper {
}
