/*
 * Presents a dialog listing installment options from an Installment, using the booking cart's
 * total and currency for prices. newInstance sets the installment, view model, title and callback
 * straight on the instance, putting only the method code in the arguments. When the view exists,
 * the list is built with the row matching that code preselected; each report from the adapter
 * stores the selection and shows the fee as a rounded amount. Either confirm control then passes
 * the stored selection to the callback and calls y3().
 */
package app.installment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseDialogFragment
import app.booking3.BookingViewModel
import app.ui.binding.ListHeaderBinding
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.RoundingMode

class PassengerDetailModalDialogFragment : BaseDialogFragment() {
    private var initialPAXCode: String? = null
    private lateinit var installment: Installment
    private var title: String? = null
    private var listener: ((String, Int, BigDecimal) -> Unit)? = null
    private lateinit var paymentViewModel: BookingViewModel
    private var binding: ListHeaderBinding? = null

    private lateinit var viewAdapter: InstallmentAdapter

    private var selectedCode: String = ""
    /**
     * Holds the installment count the adapter reports, not a row position.
     */
    private var selectedIndex: Int = 1
    private var selectedPrice: BigDecimal = BigDecimal.ZERO

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(m0())
        binding!!.itemList.layoutManager = layoutManager

        // indexOf gives -1 when the initial code is null or not among the supported codes.
        val installmentIndex = installment.supportedMethodCodes.indexOf(initialPAXCode)
        val pre: Int? = if(installmentIndex == -1) { null } else { installmentIndex }
        viewAdapter = InstallmentAdapter(installment, pre, paymentViewModel.cart.totalBookingPriceNumerical, paymentViewModel.cart.currency) { methodCode: String, index: Int, fee: BigDecimal ->
            selectedCode = methodCode
            selectedIndex = index
            selectedPrice = fee

            // The stored count selects the fee percentage again, so the label does not use the fee
            // amount the adapter sent.
            val installmentPrice = installment.feeForInstallment(selectedIndex)
            // A total of 1234 and a fee of 5 give 6170, then 61.70, then 62 after rounding half up
            // to whole units. Dividing a product by 100 is exact, so divide needs no MathContext.
            val calcBookingPrice = paymentViewModel.cart.totalBookingPriceNumerical.multiply(installmentPrice).divide(
                BigDecimal.valueOf(100)
            ).setScale(0, RoundingMode.HALF_UP)

            val price = "${currencySymbolFromCode(paymentViewModel.cart.currency)} ${calcBookingPrice.displayPrice()} ${paymentViewModel.cart.currency}"
            binding!!.secondLabel.text = price
        }

        binding!!.itemList.adapter = viewAdapter
    }

    private fun onConfirmClick(view: View) {
        listener?.invoke(selectedCode, selectedIndex, selectedPrice)
        y3()
    }

    /**
     * Does the same as onConfirmClick, for the footer's action button.
     */
    private fun onFooterConfirmClick(view: View) {
        listener?.invoke(selectedCode, selectedIndex, selectedPrice)
        y3()
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getFooter(): ViewBinding {
        return binding!!.statusBar
    }

    override fun onStart() {
        super.onStart()

        if (W2() != null) {
            z3()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        O3(true)
        N3(false)
        Q3(false)

        // Both fields are only set by newInstance, so a fragment made another way has neither; it
        // then calls y3() and stops before the list uses them.
        if (!::installment.isInitialized || !::paymentViewModel.isInitialized) {
            y3()
            return
        }

        setupRecyclerView()

        binding!!.firstLabel.setOnClickListener {
            onConfirmClick(it)
        }
        binding!!.statusBar.actionButton.setOnClickListener {
            onFooterConfirmClick(it)
        }

    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The binding is cleared here, so the binding!! uses elsewhere expect the dialog to still
        // be showing.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the code back from the arguments, replacing the value newInstance set with the
            // same one, or null when the key is missing.
            initialPAXCode = it.getString("code")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ListHeaderBinding.inflate(inflater, container, false)
       return binding!!.root
    }

    companion object {
        fun newInstance(code: String?, title: String?, installment: Installment, paymentViewModel: BookingViewModel, listener: ((String, Int, BigDecimal) -> Unit)?
        ) = PassengerDetailModalDialogFragment().apply {
            arguments = Bundle().apply {
                putString("code", code)
            }
            // Null title, code or listener leave the field at its default rather than clearing it.
            code?.let { initialPAXCode = it }
            title?.let { this.title = it }
            this.paymentViewModel = paymentViewModel
            this.installment = installment
            listener?.let { this.listener = it }
        }
    }
}
