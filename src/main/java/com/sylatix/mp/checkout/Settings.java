/*
 * Holds checkout settings (a list of per-locale entries, a default entry and a pairing flag) with
 * plain accessors and setters.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;

@Keep
class Settings {
    @FieldName(name = "locales")
    private List<Locales> locales;
    @FieldName(name = "isInitializePairingRequired")
    private boolean isInitializePairingRequired = false;
    @FieldName(name = "defaults")
    private Defaults defaults;

    Defaults getDefaults() {
        return defaults;
    }

    List<Locales> getLocales() {
        return locales;
    }

    boolean isInitializePairingRequired() {
        return isInitializePairingRequired;
    }

    /**
     * Starts from the default rememberWallet value and overrides it with the first Locales entry
     * whose locale string equals locale.toString(); for example, Locale("en", "US") matches
     * "en_US". Both defaults and locales must be set, or this throws NullPointerException.
     */
    boolean isWalletRemembered(Locale locale) {
        boolean rememberWallet = defaults.isRememberWallet();
        for (Locales locales : this.locales) {
            if (locale.toString().equals(locales.getLocale())) {
                rememberWallet = locales.isRememberWallet();
                break;
            }
        }
        return rememberWallet;
    }

    void setDefaults(Defaults defaults) {
        this.defaults = defaults;
    }

    void setInitializePairingRequired(boolean initializePairingRequired) {
        isInitializePairingRequired = initializePairingRequired;
    }

    void setLocales(List<Locales> locales) {
        this.locales = locales;
    }
}
