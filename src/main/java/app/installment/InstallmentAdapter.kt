/*
 * Shows one checkbox row for each supported installment method code and reports the chosen one to
 * a callback. For each row the installment count and fee are looked up from the code, and the fee
 * is turned into an amount of the full price. The row's label shows either the full price or the
 * price of one installment. The selected position is kept in the adapter; clicking a row moves it
 * and rebinds every row.
 */
package app.installment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.binding.CheckBoxRowBinding
import app.util.normalizeAmount
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class InstallmentAdapter(
    private var installment: Installment,
    private var selectedIndex: Int?,
    private var fullPrice: BigDecimal,
    private var currency: String,
    private var listener: ((String, Int, BigDecimal) -> Unit)?
) : RecyclerView.Adapter<InstallmentAdapter.ViewHolder>() {

    class ViewHolder(val binding: CheckBoxRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CheckBoxRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * One row per entry in supportedMethodCodes, so row positions line up with indexes into that
     * list.
     */
    override fun getItemCount() = installment.supportedMethodCodes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val code = installment.supportedMethodCodes[position]
        val installments = installment.installmentForCode(code)
        // var because the fee looked up here is replaced by an amount when the guard below holds;
        // otherwise the raw value is kept and reported as is.
        var installmentFee = installment.feeForInstallment(installments)
        // The fee is a percentage of the full price
        if(installmentFee > BigDecimal.ZERO && fullPrice > BigDecimal.ZERO && installments > 0) {
            // Both steps are exact: a full price of 1234 gives 12.34 as one percent, and a fee of
            // 5 then gives 61.70.
            installmentFee = fullPrice.divide(BigDecimal(100)).multiply(installmentFee)
        }


        // A count below one, including zero or a negative value, means paying in full, so no
        // division by the count happens.
        if(installments < 1) {
            holder.binding.checkBox.text = holder.binding.root.context.getString(R.string.installment_full_payment)
            holder.binding.labelView.text = "${currencySymbolFromCode(currency)} ${fullPrice.displayPrice()}"
        } else {
            holder.binding.checkBox.text = holder.binding.root.context.getString(R.string.installment_count, "$installments")
            // The base share and the fee share are divided at full precision and the sum is
            // normalized for the currency when shown.
            val installmentPrice = fullPrice.divide(BigDecimal(installments), MathContext.DECIMAL128).add(installmentFee.divide(BigDecimal(installments), MathContext.DECIMAL128))

            // With 1234 over 3 installments and a fee of 61.70, the shares are 411.333… and
            // 20.566… at 34 significant digits before normalizing.
            holder.binding.labelView.text = "${currencySymbolFromCode(currency)} ${installmentPrice.normalizeAmount(currency).displayPrice()}"
        }

        // A null selectedIndex means no row is checked and the listener is not called during
        // binding.
        if(selectedIndex != null) {
            holder.binding.checkBox.isChecked = selectedIndex == position

            // Binding the selected row reports it, so a preselected row reaches the listener
            // without a click, and every rebind of that row reports it again.
            if(selectedIndex == position) {
                listener?.invoke(code, installments, installmentFee)
            }
        }
        holder.binding.root.setOnClickListener {
            // position, code, count and fee are captured at bind time for this row.
            onItemClick(position, code, installments, installmentFee, it)
        }
    }

    private fun onItemClick(position: Int, code: String, installments: Int, fee: BigDecimal, view: View) {
        selectedIndex = position
        // Rebinds all rows so only the clicked row stays checked; that rebind also calls the
        // listener for the new selection before the direct call below.
        notifyDataSetChanged()

        listener?.invoke(code, installments, fee)
    }
}
