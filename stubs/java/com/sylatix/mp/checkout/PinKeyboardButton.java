/*
 * Stand-in for the Masterpass checkout library's PIN keyboard keys (the library is not served by
 * any registry here), as KeyboardView reports them.
 */
package com.sylatix.mp.checkout;

enum PinKeyboardButton {
    BUTTON_0, BUTTON_1, BUTTON_2, BUTTON_3, BUTTON_4, BUTTON_5, BUTTON_6, BUTTON_7, BUTTON_8, BUTTON_9,
    BUTTON_CLEAR, BUTTON_FINGERPRINT
}
