/*
 * Stand-in for the Masterpass checkout library's listener of the PIN keyboard (KeyboardView).
 */
package com.sylatix.mp.checkout;

interface PinKeyboardListener {

    void onKeyboardClick(PinKeyboardButton button);
}
