/*
 * Entry screen for a returning user: onCreate builds a SignIn from the registration info in the
 * intent and shows the recognized-user sign-in fragment, or shows the card fragment when sign-in
 * is skipped. onActivityResult passes results for request code 101 to whichever fragment sits in
 * the content container, if it implements one of the two receiver interfaces. The window is marked
 * secure and the base context is wrapped for locale before anything is shown.
 */
package com.sylatix.mp.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sylatix.mp.checkout.merchant.R;

public final class MexRecognizedActivity extends BaseLocalizedActivity {
    /**
     * Wrapping here, before the activity's resources are used, makes layouts and strings resolve
     * through the wrapped context.
     */
    @Override protected final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow acts like back; the item is still passed to super and its result
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

        // Only request code 101 is forwarded and other results stop after super.
        // ActivityResultReceiver is checked first, so a fragment implementing both interfaces only
        // gets handleActivityResult.
        if (requestCode == 101) {
            if (fragment instanceof ActivityResultReceiver) {
                ((ActivityResultReceiver) fragment).handleActivityResult(data);
            } else if (fragment instanceof IntentResultReceiver) {
                ((IntentResultReceiver) fragment).handleIntentResult(data);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mex_recognized);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final SessionClient sessionClient = new SessionClient(ClientFactory.create(getApplicationContext()));
        // PIN sign-in only when there is no active session, registration data was passed and PIN authentication is enabled
        boolean skipSignIn = sessionClient.hasActiveSession() || getIntent().getParcelableExtra
            ("REGISTRATION_BUNDLE_EXTRA") == null
            || !CheckoutSession.getInstance().config.pinAuthEnabled.isEnabled(FeatureSet.Feature.PIN_AUTHENTICATION);

        if (!skipSignIn) {
            // Non-null here, because skipSignIn is true whenever the extra is missing.
            final MexRegistrationInfo registrationInfo =
                getIntent().getParcelableExtra("REGISTRATION_BUNDLE_EXTRA");
            SignIn.Builder builder = new SignIn.Builder();
            builder.accountNo = registrationInfo.cardNumber;
            builder.accessToken = registrationInfo.tokenId;
            // The registered locale gives the country, the locale code and the region below.
            builder.country = LocaleUtils.getCountry(registrationInfo.locale);
            // The auth type comes from the session client, whereas the new-user screen takes the
            // config default.
            builder.authType = sessionClient.getAuthType();
            builder.email = registrationInfo.email;
            builder.sessionId = registrationInfo.sessionId;
            builder.phoneNumber = registrationInfo.mobileNumber;
            builder.localeCode = registrationInfo.locale;
            builder.dateOfBirth = registrationInfo.dateOfBirth;
            builder.brand = "MasterCard";
            builder.referralIdentification = registrationInfo.referralCode;
            builder.region = LocaleUtils.getRegion(registrationInfo.locale);
            SignIn signIn = builder.build();
            // replace discards any fragment already in the content container, including one
            // restored by super.onCreate after recreation.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, SignInFragments.forRecognizedUser(signIn))
                .commit();
        } else {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, CardFragments.newInstance(false))
                .commit();
        }
    }
}
