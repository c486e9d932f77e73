/*
 * Holds a data encryption key, IV, payload and wallet id as final strings set once by the
 * constructor; there are no getters, and @Keep keeps its members from shrinking.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class EncryptedRequest {

    private final String dataEncryptionKey;
    private final String dataEncryptionIV;
    private final String payload;
    private final String walletId;

    EncryptedRequest(String dek, String iv, String data, String walletId) {
        this.dataEncryptionKey = dek;
        this.dataEncryptionIV = iv;
        this.payload = data;
        this.walletId = walletId;
    }
}
