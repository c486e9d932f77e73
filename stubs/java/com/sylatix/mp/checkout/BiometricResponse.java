/*
 * Stand-in for the Masterpass checkout library's the biometric answer of a checkout with a token (CheckoutWithTokenResponse) (the library is not served by any registry
 * here). No caller reads a member of it.
 */
package com.sylatix.mp.checkout;

class BiometricResponse {
}
