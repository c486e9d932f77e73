/*
 * Stand-in for the Masterpass checkout library's base of its screens (the library is not served
 * by any registry here): an AppCompatActivity that can end the checkout flow it belongs to.
 */
package com.sylatix.mp.checkout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseLocalizedActivity extends AppCompatActivity {

    /** Ends the flow: closes this screen. */
    protected void finishFlow() {
        finish();
    }
}
