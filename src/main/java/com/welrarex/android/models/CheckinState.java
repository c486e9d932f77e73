/*
 * Check-in steps from passengers through hazardous material and payment to confirmation.
 */
package com.welrarex.android.models;

public enum CheckinState {
    PASSENGERS,
    ADDONS,
    SUMMARY,
    HAZARDOUSMATERIAL,
    PAYMENT,
    CONFIRMATION
}
