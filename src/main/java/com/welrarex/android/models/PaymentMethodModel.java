/*
 * Separate disable flags for Android and iOS; both default to false.
 */
package com.welrarex.android.models;

public class PaymentMethodModel {
    public boolean disabledAndroid;
    public boolean disabledIOS;
}
