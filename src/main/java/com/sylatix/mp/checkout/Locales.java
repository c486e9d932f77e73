/*
 * Data holder with a locale string and a remember-wallet flag, filled from the JSON keys named in
 * its annotations; only the locale has a setter.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class Locales {

    @JsonField(name = "locale")
    private String locale;
    @JsonField(name = "rememberWallet")
    private boolean rememberWallet;

    String getLocale() {
        return locale;
    }

    boolean isRememberWallet() {
        return rememberWallet;
    }

    void setLocale(String locale) {
        this.locale = locale;
    }
}
