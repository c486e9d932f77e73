/*
 * Stand-in for the Masterpass checkout library's argument checks (the library is not served by
 * any registry here).
 */
package com.sylatix.mp.checkout;

final class Arguments {

    private Arguments() {
    }

    /** @throws NullPointerException when any value is null */
    static void checkNotNull(Object[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("Argument " + i + " is null");
            }
        }
    }

    /** @throws IllegalArgumentException when any value is empty */
    static void checkNotEmpty(String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].isEmpty()) {
                throw new IllegalArgumentException("Argument " + i + " is empty");
            }
        }
    }
}
