package com.welrarex.android.booking.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Payment;

/**
 * Reads a booking payment's outcome.
 */
public class BookingPaymentHelper {

    /** True once the payment is approved (its status or its authorisation). */
    public static boolean isPaymentSuccessfull(Payment payment) {
        // Either approval is enough, so a payment whose status isn't yet Approved still counts
        // once it is authorised. A null payment counts as not approved.
        return payment != null && (payment.getStatus() == NavitaireEnums.BookingPaymentStatus.Approved
                || payment.getAuthorizationStatus() == NavitaireEnums.AuthorizationStatus.Approved);
    }
}
