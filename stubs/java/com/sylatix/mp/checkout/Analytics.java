/*
 * Stand-in for the Masterpass checkout library's analytics (the library is not served by any
 * registry here): it records that it was initialized and sends nothing.
 */
package com.sylatix.mp.checkout;

final class Analytics {

    private static boolean initialized;

    private Analytics() {
    }

    static void initialize() {
        initialized = true;
    }
}
