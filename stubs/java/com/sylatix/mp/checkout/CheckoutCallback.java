/*
 * Stand-in for the Masterpass checkout library's merchant callback (the library is not served by
 * any registry here): the end of a checkout, with its result or its error.
 */
package com.sylatix.mp.checkout;

import android.os.Bundle;

interface CheckoutCallback {

    void onCheckoutComplete(Bundle result);

    void onCheckoutError(CheckoutError error);
}
