/*
 * Shows a booking's payments as rows, each with a date, an amount with its currency, a card-type
 * icon, an account number and a status coloured by outcome. updatePaymentList sets the whole list
 * and a currency display mode together, then redraws every row. The mode applies to all rows
 * alike. Each bind reads a single PaymentObject and fills the row's views directly, falling back
 * to defaults for missing fields.
 */
package com.welrarex.android.ui.booking.confirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.model.PaymentStatus
import com.welrarex.android.utils.roundDecimal
import java.util.Date

class PaymentDetailAdapter : RecyclerView.Adapter<PaymentDetailAdapter.PaymentDetailViewHolder>() {
    private var paymentList: List<PaymentObject> = listOf()
    /**
     * When true, amounts are prefixed with the symbol that currencySymbolFromCode returns. When
     * false, they are prefixed with the raw currency code.
     */
    private var shortCurrency: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PaymentDetailViewHolder =
        PaymentDetailViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.payment_details_item, parent, false),
        )

    override fun onBindViewHolder(
        holder: PaymentDetailViewHolder,
        position: Int,
    ) {
        holder.onBind(paymentList[position], shortCurrency)
    }

    override fun getItemCount(): Int = paymentList.size

    /**
     * currencyShort defaults to false, so a call that leaves it out switches back to showing
     * currency codes even if an earlier call chose symbols.
     */
    fun updatePaymentList(newList: List<PaymentObject>, currencyShort: Boolean = false) {
        shortCurrency = currencyShort
        paymentList = newList
        notifyDataSetChanged()
    }

    class PaymentDetailViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        fun onBind(paymentDetails: PaymentObject, shortCurrency: Boolean) {
            // A missing paymentDate falls back to the current time, so the row shows today's date
            // instead of being left blank.
            val paymentDate = if (paymentDetails.paymentDate != null) {
                TmaDateTimeHelper.formatDob.parse(paymentDetails.paymentDate!!)
            } else {
                Date()
            }

            val paymentCurrencySymbol = if (shortCurrency) {
                paymentDetails.currency?.currencySymbolFromCode()
            } else {
                paymentDetails.currency
            }


            itemView.findViewById<TextView>(R.id.payment_date).text = TmaDateTimeHelper.formatDisplay.format(paymentDate)
            // The total is rounded by roundDecimal for the payment's currency, using "USD" when
            // the currency is null. A null total or null result shows "0.00". For example, with
            // shortCurrency false and currency "EUR", the text is "EUR " followed by the formatted
            // price.
            itemView.findViewById<TextView>(R.id.payment_amount).text = "$paymentCurrencySymbol ${paymentDetails.total?.roundDecimal(paymentDetails.currency ?: "USD")?.displayPrice() ?: "0.00"}"

            // -1 marks a method with no known icon; in that case the ImageView is not touched.
            getIconForPaymentMethod(paymentDetails.paymentMethodCode).apply {
                if (this != -1) {
                    itemView.findViewById<ImageView>(R.id.payment_method_icon).setImageResource(this)
                }
            }

            // An account number that contains "X" is treated as masked and cut down to its last
            // four characters. For example, "XXXXXXXXXXXX1234" becomes "*** 1234". Any other
            // value, including null, is shown as given.
            itemView.findViewById<TextView>(R.id.payment_account_number).text = if (paymentDetails.accountNumber?.contains("X") == true) {
                "*** ${paymentDetails.accountNumber?.substring(
                    paymentDetails.accountNumber!!.length - 4,
                )}"
            } else {
                paymentDetails.accountNumber
            }

            // Approved gets the success colour and Declined gets red. Any other status, including
            // null, gets the warning colour.
            val textColor = when (paymentDetails.paymentStatus) {
                PaymentStatus.Approved.value -> {
                    ContextCompat.getColor(itemView.findViewById<TextView>(R.id.payment_status).context, R.color.notification_success)
                }
                PaymentStatus.Declined.value -> {
                    ContextCompat.getColor(itemView.findViewById<TextView>(R.id.payment_status).context, R.color.notification_red)
                }
                else -> {
                    ContextCompat.getColor(itemView.findViewById<TextView>(R.id.payment_status).context, R.color.notification_warning)
                }
            }

            itemView.findViewById<TextView>(R.id.payment_status).setTextColor(textColor)
            // Only Approved and Declined are replaced by localized text; any other status string
            // is shown raw.
            itemView.findViewById<TextView>(R.id.payment_status).text = if (paymentDetails.paymentStatus == PaymentStatus.Approved.value) {
                itemView.findViewById<TextView>(R.id.payment_status).context.getString(R.string.approved)
            } else if (paymentDetails.paymentStatus == PaymentStatus.Declined.value) {
                itemView.findViewById<TextView>(R.id.payment_status).context.getString(R.string.declined)
            } else {
                paymentDetails.paymentStatus
            }
        }

        /**
         * Maps known payment method codes to drawables, returning -1 for null or unmatched codes.
         * UATP uses a plain rounded-outline drawable instead of a logo.
         */
        private fun getIconForPaymentMethod(method: String?) = when (method) {
            PaymentMethodCode.VISA.value -> R.drawable.ic_visa_icon
            PaymentMethodCode.MASTERCARD.value -> R.drawable.ic_mastercard
            PaymentMethodCode.AMEX.value -> R.drawable.ic_amex
            PaymentMethodCode.DINERS.value -> R.drawable.ic_dinners_club
            PaymentMethodCode.DISCOVER.value -> R.drawable.ic_discover
            PaymentMethodCode.PAYPAL.value -> R.drawable.ic_paypal
            PaymentMethodCode.CARNET.value -> R.drawable.ic_carnet
            PaymentMethodCode.UATP.value -> R.drawable.background_round_stroked
            else -> -1
        }
    }
}
