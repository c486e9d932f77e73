/*
 * Stand-in for the Masterpass checkout library's contract of a screen part that takes the result
 * intent of an activity it started (request 101).
 */
package com.sylatix.mp.checkout;

import android.content.Intent;

interface IntentResultReceiver {

    void handleIntentResult(Intent data);
}
