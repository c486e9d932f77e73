/*
 * Binds one row per supported method code of an Installment, showing the installment count and a
 * monthly price, and tracks a single checked row by index. Each bind works out the fee for its row
 * and checks the row matching selectedIndex. It also reports that row through the callback, so the
 * owner learns the preselected choice as soon as it is drawn. A click moves selectedIndex, redraws
 * every row and reports the clicked row. refresh swaps the Installment and moves the check to the
 * first row.
 */
package com.welrarex.android.ui.booking.payment.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.utils.roundDecimal
import java.math.BigDecimal
import java.math.MathContext

class InstallmentsAdapter(
    private var installment: Installment,
    private var selectedIndex: Int? = null,
    private var fullPrice: BigDecimal = BigDecimal.ONE,
    private var currency: String = "",
    private var callback: ((code: String, installment: Int, fee: BigDecimal) -> Unit)? = null
) : RecyclerView.Adapter<InstallmentsAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.installment_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val code = installment.supportedMethodCodes[position]
        val count = installment.installmentForCode(code)
        // This starts as the percentage from feeForInstallment and becomes an amount only when the
        // condition below holds; otherwise the raw value is what reaches the callback.
        var fee = installment.feeForInstallment(count)

        if (fee > BigDecimal.ZERO && fullPrice > BigDecimal.ZERO && count > 0) {
            // Both steps keep MathContext.DECIMAL128 precision, e.g. 4567 / 100 → 45.67, then
            // × 3.5 → 159.845.
            fee = fullPrice.divide(100.toBigDecimal(), MathContext.DECIMAL128)
                .multiply(fee, MathContext.DECIMAL128)
        }

        // A count below one is shown as a single month at the full price, with no fee added.
        if (count < 1) {
            holder.view.findViewById<AppCompatCheckBox>(R.id.installments_checkbox).text = holder.view.context.getString(R.string.installments_1_month)
            holder.view.findViewById<TextView>(R.id.text_installment_price).text = "${currency.currencySymbolFromCode()} ${fullPrice.displayPrice()}"
        } else {
            holder.view.findViewById<AppCompatCheckBox>(R.id.installments_checkbox).text = holder.view.context.getString(R.string.installment_x_months, count.toString())
            // Full price share plus fee share, each with the same precision; e.g. 1200 / 6 = 200
            // and 159.845 / 6 → 26.64, giving 226.64.
            val monthlyPrice = fullPrice.divide(count.toBigDecimal(), MathContext.DECIMAL128)
                .add(fee.divide(count.toBigDecimal(), MathContext.DECIMAL128))
            val label = holder.view.findViewById<TextView>(R.id.text_installment_price)
            val prettyPrice = monthlyPrice.roundDecimal(currency)
            label.text = "${currency.currencySymbolFromCode()} ${prettyPrice.displayPrice()}"
        }

        // With no selection, no checkbox state is set here and nothing is reported.
        selectedIndex?.let {
            holder.view.findViewById<AppCompatCheckBox>(R.id.installments_checkbox).isChecked = it == position
            if (it == position) {
                callback?.invoke(code, count, fee)
            }
        }

        // The listener captures the position, code, count and fee of this bind.
        // notifyDataSetChanged then rebinds all rows, so only the new index stays checked.
        holder.view.setOnClickListener {
            selectedIndex = position
            notifyDataSetChanged()

            callback?.invoke(code, count, fee)
        }
    }

    override fun getItemCount(): Int {
        return installment.supportedMethodCodes.size
    }

    /**
     * Resetting to index 0 means the first row is checked and reported on the next bind.
     */
    fun refresh(installment: Installment) {
        this.installment = installment
        selectedIndex = 0
        notifyDataSetChanged()
    }
}
