/*
 * Stand-in for the Masterpass checkout library's listener of a started flow (CheckoutSession
 * .startFlow): whether the flow started.
 */
package com.sylatix.mp.checkout;

interface CheckoutListener {

    void onSuccess();

    void onError(CheckoutError error);
}
