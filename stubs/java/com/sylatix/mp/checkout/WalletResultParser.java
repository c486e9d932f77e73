/*
 * Stand-in for the Masterpass checkout library's reader of a wallet's result (the library is not
 * served by any registry here): it takes the wallet's error out of a result bundle, and keeps the
 * last completed result.
 */
package com.sylatix.mp.checkout;

import android.os.Bundle;

final class WalletResultParser {

    /** Key of the wallet's error in a result bundle. */
    private static final String KEY_ERROR = "error";

    private static Bundle lastResult;

    private WalletResultParser() {
    }

    static Result parse(Bundle result) {
        return new Result(result.<WalletCheckoutError>getParcelable(KEY_ERROR));
    }

    /** Keeps a copy of a completed result. */
    static void store(Bundle result) {
        lastResult = new Bundle(result);
    }

    static final class Result {
        /** The wallet's error, or null when the result holds none. */
        final WalletCheckoutError error;

        Result(WalletCheckoutError error) {
            this.error = error;
        }
    }
}
