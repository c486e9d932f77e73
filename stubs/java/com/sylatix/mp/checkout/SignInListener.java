/*
 * Stand-in for the Masterpass checkout library's contract of the screen that hosts the sign-in
 * (MexUnrecognizedActivity): MexPresenter asks it for the sign-in, the sign-in asks it to retry.
 */
package com.sylatix.mp.checkout;

interface SignInListener {

    void showSignInFragment();

    void onRetry();
}
