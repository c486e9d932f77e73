/*
 * Handles the URI this activity is opened with: it reopens WebLoaderActivity, reads the
 * checkout_resource_url and pairing_verifier query parameters, and reports to the shared
 * CheckoutSession callback before finishing. Either parameter present counts as completion and the
 * result is stored through WalletResultParser; neither present is treated as cancel or error.
 */
package com.sylatix.mp.checkout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class CallbackActivity extends AppCompatActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent mIntent = new Intent(this, WebLoaderActivity.class);
        // CLEAR_TOP finishes any activities above an existing WebLoaderActivity in its task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);

        Uri data = getIntent().getData();
        String parsedToken = data.getQueryParameter("checkout_resource_url");
        String pairingId = data.getQueryParameter("pairing_verifier");

        String transactionId = null;
        if (parsedToken != null) {
            String[] tokenSegments = parsedToken.split("/"); // the last path segment is the transaction id
            // For example, a value ending in /orders/xyz gives transactionId xyz.
            transactionId = tokenSegments[tokenSegments.length - 1];
        }

        Bundle parsedResult = new Bundle();
        if (pairingId != null) {
            parsedResult.putString("PairingTransactionId", pairingId);
            parsedResult.putInt("flow", 4);
        }

        // When both parameters are present this runs second, so flow ends as 1, replacing the 4
        // set for pairing.
        if (transactionId != null) {
            parsedResult.putString("TransactionId", transactionId);
            parsedResult.putInt("flow", 1);
        }
        
        if (transactionId == null && pairingId == null) { // If both the params are null, user has cancelled

            CheckoutSession session = CheckoutSession.getInstance();
            WalletCheckoutError walletCheckoutError = WalletResultParser.parse(parsedResult).error;
            CheckoutError errorResult = (walletCheckoutError == null) ?
                    new CheckoutError(116, "User selected cancel wallet") :
                    new CheckoutError(walletCheckoutError.getCode(), walletCheckoutError.getMessage());

            // A plain cancel, with no parser error, is always reported; a parser error reaches the
            // callback only when settings.reportErrors is true.
            if (session.settings.reportErrors || walletCheckoutError == null) {
                session.callback.onCheckoutError(errorResult);
            }

        } else {
            CheckoutCallback callback = CheckoutSession.getInstance().callback;
            WalletResultParser.store(parsedResult);
            callback.onCheckoutComplete(parsedResult);
        }

        finish();
    }
}
