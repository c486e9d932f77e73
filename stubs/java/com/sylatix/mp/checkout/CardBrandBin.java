/*
 * Stand-in for the Masterpass checkout library's one card brand's BIN range of DefaultCardBrandBin (the library is not served by any registry
 * here). No caller reads a member of it.
 */
package com.sylatix.mp.checkout;

class CardBrandBin {
}
