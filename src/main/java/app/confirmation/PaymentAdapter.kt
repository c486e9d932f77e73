/*
 * Shows a list of payments as RecyclerView rows. setPayments stores the list and the currency
 * display flag and then redraws everything. Each row's holder fills its date, amount, card icon,
 * account label and status from one PaymentObject. The flag is shared by all rows and passed into
 * bind on every call, so a change takes effect only through the next setPayments.
 */
package app.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.DrawableRes
import app.res.StringRes
import app.ui.binding.SummaryRowBinding
import app.util.normalizeAmount
import app.date.DateHelper
import payment.CardType
import payment.PaymentStatus
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.util.Date

class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {
    private var payments: List<PaymentObject> = listOf()
    private var useCurrencySymbol: Boolean = false

    /**
     * Replaces the whole list; notifyDataSetChanged makes every visible row rebind, since no
     * item-level change is worked out.
     */
    fun setPayments(newList: List<PaymentObject>, useCurrencySymbol: Boolean = false) {
        this.useCurrencySymbol = useCurrencySymbol
        payments = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding = SummaryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentViewHolder(binding)
    }

    override fun getItemCount(): Int = payments.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(payments[position], useCurrencySymbol)
    }

    class PaymentViewHolder(private val binding: SummaryRowBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {

        fun bind(paymentDetails: PaymentObject, useCurrencySymbol: Boolean) {
            // A missing date, or a parse that yields null, falls back to the current time.
            val paymentDate = paymentDetails.paymentDate?.let { dateString ->
                DateHelper.instance.getIsoDateFormat().parse(dateString)
            } ?: Date()

            val currency = paymentDetails.currency
            // With the flag set, the currency code is converted to a symbol; otherwise the raw
            // code is shown. A null currency stays null either way.
            val currencySymbol = if (useCurrencySymbol) {
                currency?.let { currencySymbolFromCode(it) }
            } else {
                currency
            }

            binding.totalText.text = DateHelper.instance.getDayMonthYearFormat().format(paymentDate)

            // The total is normalized for its currency, falling back to "USD" when the payment has
            // none, and then formatted; a null total shows as "0.00".
            val total = paymentDetails.total
                ?.let { normalizeAmount(it, paymentDetails.currency ?: "USD") }
                ?.let { displayPrice(it) }
                ?: "0.00"
            // The symbol or code and the amount are joined by a single space.
            binding.valueText.text = "$currencySymbol $total"

            // Update the payment method image if available
            cardIconRes(paymentDetails.paymentMethodCode)?.let {
                // Unknown method codes clear the icon, so a recycled row does not keep the
                // previous row's image.
                binding.iconImage.setImageResource(it)
            } ?: binding.iconImage.setImageDrawable(null)

            // Update the account number with masking if necessary
            binding.labelText.text = paymentDetails.accountNumber?.let { accountNumber ->
                if (accountNumber.contains("X")) {
                    "*** ${accountNumber.substring(accountNumber.length - 4)}"
                } else {
                    // Numbers without an "X" are shown unchanged. Masked ones above keep only
                    // their last four characters, e.g. "XXXXXXXXXXXX1234" becomes "*** 1234". A
                    // null account number clears the label.
                    accountNumber
                }
            }

            // Update the payment status with appropriate color
            val paymentStatus = paymentDetails.paymentStatus
            // Approved and declined statuses get their own colors; any other code, including null,
            // uses the default color.
            val textColor = when (paymentStatus) {
                PaymentStatus.Approved.code -> ContextCompat.getColor(
                    binding.noteText.context,
                    ColorRes.status_approved
                )

                PaymentStatus.Declined.code -> ContextCompat.getColor(
                    binding.noteText.context,
                    ColorRes.status_declined
                )

                else -> ContextCompat.getColor(binding.noteText.context, ColorRes.status_default)
            }
            binding.noteText.setTextColor(textColor)
            // The two known statuses are shown as localized text. Any other status code is shown
            // as it came, and a null status leaves the label empty.
            binding.noteText.text = when (paymentStatus) {
                PaymentStatus.Approved.code -> binding.noteText.context.getString(StringRes.payment_approved)
                PaymentStatus.Declined.code -> binding.noteText.context.getString(StringRes.payment_declined)
                else -> paymentStatus
            }
        }

        /**
         * Maps a payment method code to its card brand drawable; unknown or null codes give null,
         * which bind uses to clear the icon.
         */
        private fun cardIconRes(paymentMethodCode: String?): Int? =
            when (paymentMethodCode) {
                CardType.VISA.code -> DrawableRes.ic_visa
                CardType.MASTERCARD.code -> DrawableRes.ic_mastercard
                CardType.AMEX.code -> DrawableRes.ic_amex
                CardType.DINERS.code -> DrawableRes.ic_diners
                CardType.DISCOVER.code -> DrawableRes.ic_discover
                CardType.PAYPAL.code -> DrawableRes.ic_paypal
                CardType.CARNET.code -> DrawableRes.ic_carnet
                CardType.UATP.code -> DrawableRes.ic_uatp
                else -> null
            }
    }
}
