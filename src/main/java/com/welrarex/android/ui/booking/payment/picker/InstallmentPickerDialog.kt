/*
 * Shows a bottom sheet listing the installment options of an Installment, tracks which one the
 * user picks and reports it through a callback. newInstance puts the preselected code in the
 * arguments and hands over the Installment, the view model and the callback. onViewCreated then
 * builds the list with an InstallmentsAdapter. The adapter's row callback updates the selected
 * code, count and fee and rewrites the fee label. Both the confirm text and the left title-bar
 * button pass the current selection to the callback before dismissing, so closing the sheet also
 * reports a choice.
 */
package com.welrarex.android.ui.booking.payment.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Must be built through newInstance, since installment and paymentViewModel are lateinit and set
 * only there; a recreated instance gets code back from arguments but not them, and closes.
 */
class InstallmentPickerDialog : BaseBottomSheet() {

    private lateinit var installment: Installment
    private lateinit var paymentViewModel: PaymentViewModel
    /**
     * Receives the method code, the installment count and the fee; it stays null when newInstance
     * gets no callback, and then confirming only dismisses.
     */
    private var callback: ((code: String, installment: Int, fee: BigDecimal) -> Unit)? = null

    private var title: String? = null
    private var code: String? = null

    private lateinit var viewAdapter: InstallmentsAdapter

    /**
     * These are reported if the sheet is closed before any row is clicked or bound as selected: an
     * empty code, one installment and a zero fee.
     */
    private var selectedCode = ""
    private var selectedInstallment = 1
    private var selectedFee = BigDecimal.ZERO

    override fun getTitleText(): String? {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            code = it.getString(ARG_CODE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bs_installment_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLeftClose(true)
        showClearButton(false)
        showRightConfirm(false)

        // Returning here also skips buildList and the click listeners, which read both fields.
        if (!::installment.isInitialized || !::paymentViewModel.isInitialized) {
            dismiss()
            return
        }

        buildList()

        view?.findViewById<AppCompatTextView>(R.id.installment_picker_confirm)?.setOnClickListener {
            callback?.invoke(selectedCode, selectedInstallment, selectedFee)
            dismissDialogFragment()
        }

        view?.findViewById<ImageView>(R.id.titlebar_bs_btn_left)?.setOnClickListener {
            callback?.invoke(selectedCode, selectedInstallment, selectedFee)
            dismissDialogFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            fixPeekHeight()
        }
    }

    private fun buildList() {
        view?.findViewById<RecyclerView>(R.id.list_installments)?.apply {
            layoutManager = LinearLayoutManager(this@InstallmentPickerDialog.context)
            // indexOf gives -1 when code is null or not among the supported codes, and takeIf maps
            // that to null, so the adapter starts with no row checked.
            val selectedIndex = installment.supportedMethodCodes.indexOf(code).takeIf {
                it != -1
            }

            viewAdapter = InstallmentsAdapter(installment, selectedIndex,
                paymentViewModel.getBooking().getTotalBookingPriceNumerical(), paymentViewModel.getBooking().currency) {
                    methodCode, i, fee ->
                selectedCode = methodCode
                selectedInstallment = i
                selectedFee = fee

                // Applies the selected installment's fee percentage to the booking total and
                // rounds to whole units. For example, a total of 1200 with fee 3.5 gives 4200.0 /
                // 100 = 42.0, shown as 42. Dividing by 100 always terminates, so the exact divide
                // cannot throw.
                val monthlyFee = installment.feeForInstallment(selectedInstallment)
                    .let { paymentViewModel.getBooking().getTotalBookingPriceNumerical().multiply(it).divide(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP) }

                // The label reads the currency symbol, then the amount, then the currency code
                // itself.
                val text = "${paymentViewModel.getBooking().currency.currencySymbolFromCode()} ${monthlyFee.displayPrice()} ${paymentViewModel.getBooking().currency}"
                view?.findViewById<AppCompatTextView>(R.id.installment_picker_monthly_fee)?.text = text
            }
            adapter = viewAdapter
        }
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    companion object {
        const val TAG = "InstallmentPickerDialog"
        const val ARG_CODE = "code"

        fun newInstance(
            code: String?,
            title: String?,
            installment: Installment,
            paymentViewModel: PaymentViewModel,
            callback: ((code: String, installment: Int, fee: BigDecimal) -> Unit)?
        ): InstallmentPickerDialog {
            return InstallmentPickerDialog().apply {
                // The code is stored in the arguments so onCreate can read it back after
                // recreation, and it is also set on the field below so it is present right away.
                arguments = Bundle().apply {
                    putString(ARG_CODE, code)
                }
                code?.let { this.code = it }
                title?.let { this.title = it }
                this.paymentViewModel = paymentViewModel
                this.installment = installment

                callback?.let { this.callback = callback }
            }
        }
    }
}
