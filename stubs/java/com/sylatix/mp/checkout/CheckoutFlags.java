/*
 * Stand-in for the Masterpass checkout library's switch between its native and its web checkout
 * (the library is not served by any registry here). The native checkout needs the wallet
 * service, which can't be had here, so it stays off and the web checkout runs.
 */
package com.sylatix.mp.checkout;

final class CheckoutFlags {

    private static boolean nativeCheckoutEnabled;

    private CheckoutFlags() {
    }

    static boolean isNativeCheckoutEnabled() {
        return nativeCheckoutEnabled;
    }
}
