package app.util

import com.welrarex.android.utils.roundDecimal
import java.math.BigDecimal

/** The amount rounded to the decimals of currency (the cart's currency code). */
fun normalizeAmount(amount: BigDecimal, currency: String): BigDecimal = amount.roundDecimal(currency)
