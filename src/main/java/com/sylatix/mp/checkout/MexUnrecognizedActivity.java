/*
 * Entry screen for a new user: onCreate reads the registration info from the intent and starts the
 * presenter's view, and showSignInFragment, called through SignInListener, builds a SignIn from
 * that info and shows the new-user sign-in fragment. onActivityResult forwards request code 101
 * results to the fragment in the content container, checking ActivityResultReceiver before
 * IntentResultReceiver. onRetry ends the flow.
 */
package com.sylatix.mp.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sylatix.mp.checkout.merchant.R;

public final class MexUnrecognizedActivity extends BaseLocalizedActivity implements SignInListener {
    /**
     * Assigned in onCreate and read by showSignInFragment, so onCreate must have run before any
     * sign-in request.
     */
    private MexRegistrationInfo registrationInfo;

    @Override
    protected final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mex);
        final MexPresenter presenter = new MexPresenter(this, CheckoutSession.getInstance().config);
        Analytics.initialize();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The intent must carry this extra, since the value is dereferenced right away, before the
        // presenter's view is started.
        registrationInfo = getIntent().getParcelableExtra("REGISTRATION_BUNDLE_EXTRA");
        String firstName = registrationInfo.firstName;
        // Started only after registrationInfo is assigned, so any sign-in request that follows
        // finds the data in place.
        presenter.view.start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showSignInFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        SignIn.Builder builder = new SignIn.Builder();
        builder.country = LocaleUtils.getCountry(registrationInfo.locale);
        // Unlike the returning-user screen, the auth type is the config default and no date of
        // birth is sent.
        builder.authType = CheckoutSession.getInstance().config.defaultAuthType;
        builder.email = registrationInfo.email;
        builder.sessionId = registrationInfo.sessionId;
        builder.phoneNumber = registrationInfo.mobileNumber;
        builder.localeCode = registrationInfo.locale;
        builder.dateOfBirth = null;
        builder.brand = "MasterCard";
        builder.referralIdentification = registrationInfo.referralCode;
        builder.region = LocaleUtils.getRegion(registrationInfo.locale);
        SignIn signIn = builder.build();
        // Replaces whatever fragment is in the content container with the sign-in fragment.
        fragmentManager.beginTransaction()
            .replace(R.id.content, SignInFragments.forNewUser(signIn))
            .commit();
    }

    @Override
    public final void onRetry() {
        // A retry request closes this flow instead of showing sign-in again here.
        finishFlow();
    }
}
