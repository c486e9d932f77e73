/*
 * Formats currency codes, prices, locale language keys, analytics flow values, HTML text and
 * capitalization through standalone extension helpers. They keep no shared state and need no call
 * order; the price helpers round to two decimals half up and drop trailing zeros.
 */
package com.pritarel.tma.base.models.utils

import analytics.AppConfig
import android.os.Build
import android.text.Html
import android.text.Spanned
import com.pritarel.tma.base.models.booking.TMAFlowType
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun String.currencySymbol(): String {
    // The symbol comes from the default display locale.
    return Currency.getInstance(this)?.symbol ?: this
}

fun String.currencySymbolFromCode(): String {
    // Codes other than these three come back unchanged, e.g. "SEK" stays "SEK".
    return when (this) {
        "USD","MXN" -> "$"
        "EUR" -> "€"
        else -> this
    }
}

fun BigDecimal.displayPrice(): String {
    val formatter = (NumberFormat.getInstance(Locale.US) as DecimalFormat)
    formatter.decimalFormatSymbols.groupingSeparator = ','

    // For example, 1234.567 rounds to 1234.57 and formats as "1,234.57", and 10.00 becomes "10".
    val roundedPrice = this.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
    return formatter.format(roundedPrice)
}

fun BigDecimal.displayPriceLong(currency: String): String {
    // toPlainString keeps 100.00, which stripTrailingZeros makes 1E+2, as "100", giving "€ 100
    // EUR" for "EUR".
    return "${currency.currencySymbolFromCode()} ${this.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()} $currency"
}

fun BigDecimal.displayPriceShort(currency: String): String {
    return "${currency.currencySymbolFromCode()} ${this.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()}"
}



fun getLanguageString(): String {
    return {
        val current = Locale.getDefault().toLanguageTag()
        // Only exact tags match, so "en-AU" yields "default".
        when (current) {
            "en-GB", "en-US" -> "en"
            "sv-SE" -> "sv"
            else -> "default"
        }
    }()
}

fun TMAFlowType.toAnalyticsFlow(): String? {
    return when(this) {
        TMAFlowType.BOOKING -> AppConfig.bookingFlow()
        TMAFlowType.ADD_EXTRAS -> AppConfig.addExtrasFlow()
        TMAFlowType.CHECKIN -> AppConfig.checkinFlow()
        TMAFlowType.LAST_MINUTE -> AppConfig.lastMinuteFlow()
        TMAFlowType.ADD_SPECIAL_SERVICES -> AppConfig.addSpecialServicesFlow()
        TMAFlowType.CHANGE_FLIGHT -> AppConfig.changeFlightFlow()
        else -> null
    }
}

fun String.toHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the one-argument
    // overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

fun String.withFirstCapped(): String {
    // Empty and one-character strings, even "a", return unchanged.
    if (this.length < 2) return this
    // The rest is lowercased, so "hELLO" becomes "Hello".
    return "${
        this.lowercase(Locale.getDefault()).substring(0, 1)
            .uppercase()
    }${this.lowercase(Locale.getDefault()).substring(1, this.length)}"
}

fun Double.displayPrice(): String {
    // Going through toString keeps 2.675 as typed, which then rounds to "2.68".
    return BigDecimal(this.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
