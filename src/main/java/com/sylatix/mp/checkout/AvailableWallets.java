/*
 * JSON-mapped wallet description: wallet and tenant ids, a password policy, and a map from
 * environment key to that environment's sign-in, forgot-password, terms and privacy URLs.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
class AvailableWallets {

    @JsonField(name = "environments")
    private Map<String, WalletEnvironment> environments;

    @JsonField(name = "passwordPolicy")
    private PasswordPolicy passwordPolicy;

    @JsonField(name = "tenantId")
    private String tenantId;

    @JsonField(name = "walletId")
    private String walletId;

    Map<String, WalletEnvironment> getEnvironments() {
        return environments;
    }

    PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    String getTenantId() {
        return tenantId;
    }

    String getWalletId() {
        return walletId;
    }

    static final class WalletEnvironment {

        @JsonField(name = "signInUrl")
        String signInUrl;

        @JsonField(name = "forgotPasswordUrl")
        String forgotPasswordUrl;

        /**
         * The JSON key tAndCUrl fills a field named termsUrl, so the two names differ here.
         */
        @JsonField(name = "tAndCUrl")
        String termsUrl;

        @JsonField(name = "privacyUrl")
        String privacyUrl;
    }
}
