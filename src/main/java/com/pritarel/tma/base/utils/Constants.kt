/*
 * Groups string and integer constants: two preference keys, a default currency code, a request
 * code, a log tag and a token key.
 */
package com.pritarel.tma.base.utils

object Constants {
        const val DEFAULT_CURRENCY = "EUR"
        const val PREFERENCE_LANGUAGE = "preference_language"
        const val PREFERENCE_CURRENCY = "preference_currency"

        const val MY_REQUEST_CODE = 0x1
        const val TAG = "Google Play Console"

        const val FCM_TOKEN = "fcm_token"
}
