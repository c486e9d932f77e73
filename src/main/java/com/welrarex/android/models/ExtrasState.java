/*
 * Extras flow steps, in order: addons, then payment, then confirmation.
 */
package com.welrarex.android.models;

public enum ExtrasState {
    ADDONS,
    PAYMENT,
    CONFIRMATION
}
