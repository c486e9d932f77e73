/*
 * JSON-mapped defaults with one flag, rememberWallet, which is false until mapped or set.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class Defaults {
    @JsonField(name = "rememberWallet")
    private boolean rememberWallet;

    Defaults() {
    }

    boolean isRememberWallet() {
        return rememberWallet;
    }

    void setRememberWallet(boolean rememberWallet) {
        this.rememberWallet = rememberWallet;
    }
}
