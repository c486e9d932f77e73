/*
 * Mutable payment form whose fields default to empty strings, -1 for expiry month and year, zero
 * amount and false flags; updatePaymentFormFromSavedCard overwrites the card code, number, holder
 * names, expiry and account id from a saved card.
 */
package com.pritarel.tma.base.models.payment

import com.pritarel.tma.base.models.savedCard.SavedCard
import com.pritarel.BillingAddress
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.math.BigDecimal
import java.util.Calendar

class TmaPaymentForm(
    var methodCode: String = "",
    var cardNumber: String = "",
    var cardHolder: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var cvv: String = "",
    var expirationMonth: Int = -1,
    var expirationYear: Int = -1,
    var amount: BigDecimal = BigDecimal.ZERO,
    var currency: String = "",
    var browserUserAgent: String = "",
    var termUrl: String = "",
    var isDCCAccept: Boolean = false,
    var isMCPSelected: Boolean = false,
    var billingAddress: BillingAddress? = null,
    var accountNumberId: String? = null
) {

    fun updatePaymentFormFromSavedCard(savedCard: SavedCard) {
        methodCode = savedCard.creditCardCode
        cardNumber = savedCard.accountNumber
        cardHolder = savedCard.cardHolderName

        // Splitting on single spaces makes the first word firstName and the last word lastName, so
        // middle words are dropped and a one-word name leaves lastName empty.
        val breakup = savedCard.cardHolderName.split(" ")
        firstName = breakup.first()
        lastName = if(breakup.size > 1) breakup.last() else ""

        val date = TMADateUtils.parseTime(savedCard.expiration, "yyyy-MM-dd")
        val calendar = Calendar.getInstance().apply {
            time = date
        }

        expirationYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so a March expiry stored as yyyy-MM-dd yields month 3
        // here.
        expirationMonth = calendar.get(Calendar.MONTH) + 1

        accountNumberId = savedCard.accountNumberId
    }
}
