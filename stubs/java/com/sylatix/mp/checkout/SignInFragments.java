/*
 * Stand-in for the Masterpass checkout library's sign-in screens (the library is not served by
 * any registry here). Signing in to the wallet needs the Masterpass service, which can't be had
 * here: the screen is a plain empty fragment that holds the sign-in it was opened with.
 */
package com.sylatix.mp.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

final class SignInFragments {

    private SignInFragments() {
    }

    static Fragment forRecognizedUser(SignIn signIn) {
        return SignInFragment.of(signIn, false);
    }

    static Fragment forNewUser(SignIn signIn) {
        return SignInFragment.of(signIn, true);
    }

    public static final class SignInFragment extends Fragment {
        SignIn signIn;
        boolean newUser;

        static SignInFragment of(SignIn signIn, boolean newUser) {
            SignInFragment fragment = new SignInFragment();
            fragment.signIn = signIn;
            fragment.newUser = newUser;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
