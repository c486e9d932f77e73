/*
 * Stand-in for the Masterpass checkout library's presenter of the checkout for an unrecognized
 * user (the library is not served by any registry here). Its view starts the checkout; with no
 * wallet session on the device that is the sign-in, which the hosting screen shows.
 */
package com.sylatix.mp.checkout;

final class MexPresenter {

    final View view;

    MexPresenter(SignInListener listener, CheckoutSession.Config config) {
        this.view = new View(listener);
    }

    static final class View {
        private final SignInListener listener;

        View(SignInListener listener) {
            this.listener = listener;
        }

        void start() {
            listener.showSignInFragment();
        }
    }
}
