/*
 * Binds a voucher payment option on the payment screen: a voucher code field with apply and remove
 * actions, and an extra card form that is shown when the voucher covers less than the balance due.
 * The voucher result lives in a LiveData on PaymentViewModel that the panel observes; every
 * emission updates the applied row, shows a toast, sets whether the card form is visible and asks
 * the fragment to revalidate. Typing a card number detects the card type, loads installment plans
 * for it, inserts group spaces and caps the field length. Picking a plan writes one fee coded with
 * a "DI" prefix into the booking's fees and refreshes the cart total. The fragment reads the
 * outcome through the validation methods and the two payment-form builders, which rely on state
 * set by these callbacks: methodCode, noOfInstallments and the expiry month and year.
 */
package com.welrarex.android.ui.booking.payment.panel

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.GetVoucherInfoResponse
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.utils.hideKeyboard
import com.pritarel.tma.base.utils.showKeyboard
import com.welrarex.android.R
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.ui.booking.payment.picker.InstallmentPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.utils.payment.CreditCardHelper
import com.welrarex.android.utils.valid
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The constructor wires every listener at once and observes with mFragment.viewLifecycleOwner, so
 * containerView must already hold all the ids used here and the fragment's view must exist when
 * the panel is built.
 */
class VoucherPanel(
    override val containerView: View,
    private val mFragment: PaymentFragment,
    private val currencies: ArrayList<Currency>,
    private val paymentViewModel: PaymentViewModel
) : LayoutContainer, TextWatcher {

    /**
     * Kept so that a focus event arriving while a picker is already showing does not open a second
     * dialog.
     */
    private var datePicker: TmaDatePickerDialog? = null
    /**
     * mYear and mMonth seed the picker and later become the card expiry in getPaymentForm; mMonth
     * is a 0-based Calendar month, which is why 1 is added there.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0

    /**
     * enabledCard and offImage are used only by enableCard: the logo currently highlighted and the
     * drawable it had before, so that it can be restored.
     */
    private var enabledCard: ImageView? = null
    private var offImage: Drawable? = null
    /**
     * Formatting state carried between afterTextChanged calls. When a deletion removes only a
     * space, insertSpace is armed and insertSpacePosition records where that space was, so the
     * next typed digit puts it back.
     */
    private var insertSpace = false
    private var cardLastValue = ""
    private var insertSpacePosition = -1

    /**
     * methodCodeUi is the detected card type and drives spacing and the length limit. methodCode
     * starts out the same, but refreshInstallments and the picker replace it with a plan-specific
     * code, and getPaymentForm sends methodCode.
     */
    private var methodCodeUi: String? = null
    private var methodCode: String? = null

    private var installments: Installment? = null
    /**
     * -1 means no plan is available for the card, 0 means plans exist but full payment is chosen,
     * and a positive value is the picked installment count.
     */
    private var noOfInstallments: Int = -1
    /**
     * The fee returned by the picker for the chosen plan; it is reset to zero whenever the card or
     * plan availability changes.
     */
    private var installmentFee: BigDecimal = BigDecimal.ZERO

    /**
     * The date fields are seeded before the listeners are attached, so a picker opened by the
     * first focus already has a year and month.
     */
    init {
        initDate()

        initView()
    }

    private fun initDate() {
        // Takes the current year and month in UTC; the day is fixed at 15 rather than taken from
        // the clock.
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = 15
    }

    private fun initView() {
        // This watcher only toggles the apply button. The panel itself is attached as a second
        // watcher in addChangeListener, so each edit both updates the button and revalidates the
        // fragment.
        containerView.findViewById<TextInputEditText>(R.id.input_voucher).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    validateVoucherInput()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            }
        )

        val buttonApply = containerView.findViewById<AppCompatTextView>(R.id.voucher_activate)
        buttonApply.setOnClickListener { applyVoucher() }

        // Posting null is handled by the observer below like an invalid voucher: it shows the
        // not-valid toast and hides the applied row. postValue delivers on the main thread later,
        // not at once.
        containerView.findViewById<AppCompatTextView>(R.id.voucher_applied_remove).setOnClickListener {
            paymentViewModel.getGetVoucherInfoResult().postValue(null)
        }

        // Three cases: a positive redeemable amount shows the applied row; a zero or negative
        // amount reports the voucher as already redeemed; null reports it as invalid. All three
        // then recompute the card form's visibility and revalidate the fragment.
        paymentViewModel.getGetVoucherInfoResult().observe(
            mFragment.viewLifecycleOwner,
            Observer { result ->

                if (result != null) {
                    // Kotlin's > on BigDecimal uses compareTo, so a scale difference does not
                    // matter: 0.00 > 0 is false and goes to the redeemed branch.
                    if (result.redeemableAmount > BigDecimal.ZERO) {
                        mFragment.showSuccessMessageToast(containerView.context.getString(R.string.voucher_added))

                        containerView.findViewById<ConstraintLayout>(R.id.voucher_applied_container).visibility = View.VISIBLE
                        containerView.findViewById<AppCompatTextView>(R.id.voucher_applied_info)?.text = containerView.context.getString(R.string.voucher_electronic_credit_x, result.reference)
                        containerView.findViewById<AppCompatTextView>(R.id.voucher_applied_price)?.text =
                            containerView.context.getString(
                                R.string.price_format_help,
                                result.currencyCode.currencySymbolFromCode(),
                                result.redeemableAmount.displayPrice()
                            )

                    } else {
                        mFragment.showErrorMessageToast(containerView.context.getString(R.string.voucher_has_been_redeemed))
                        containerView.findViewById<ConstraintLayout>(R.id.voucher_applied_container).visibility = View.GONE
                    }
                } else {
                    mFragment.showErrorMessageToast(containerView.context.getString(R.string.voucher_not_valid))
                    containerView.findViewById<ConstraintLayout>(R.id.voucher_applied_container).visibility = View.GONE
                }

                showPaymentIfNeeded()
                mFragment.validateActive()
            }
        )
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number).filters

        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Detection runs on the digits only, with the group spaces stripped.
                    val cardType = CreditCardHelper().detectCardType(
                        getCardNumber(containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text.toString())
                    )

                    // A recognised card reloads the plans for that card and the booking currency,
                    // rebuilds the plan rows and sets the length limit. methodCodeUi is not
                    // cleared in the else branch, so spacing keeps following the last detected
                    // type.
                    if (cardType != null) {
                        methodCodeUi = cardType
                        methodCode = cardType
                        installments = paymentViewModel.getInstallmentForCard(methodCode, paymentViewModel.getBooking().currency)
                        refreshInstallments()
                        setCardLength()
                    } else {
                        // For an unrecognised number the plan state is cleared, but
                        // refreshInstallments still runs so that any "DI" fee is dropped and the
                        // plan rows are hidden.
                        methodCode = null
                        installments = null
                        installmentFee = BigDecimal.ZERO
                        noOfInstallments = -1
                        refreshInstallments()
                    }

                    // Growth may add a space. The append inside updateCardNumber re-enters this
                    // watcher before cardLastValue is updated; in that nested pass the last
                    // character is already a space, so nothing more is added.
                    if (s?.length ?: 0 > cardLastValue.length) {
                        updateCardNumber()
                    } else if (s != null) {
                        // An equal digit count after a shrink means only a space was deleted.
                        // Example: "1234 " to "1234" keeps 4 digits, so the position is 5 - 1 = 4;
                        // typing 5 then gives "12345", and updateCardNumber inserts at 4 to give
                        // "1234 5".
                        if (getCardNumber(s.toString()).length == getCardNumber(cardLastValue).length) {
                            insertSpace = true
                            insertSpacePosition = cardLastValue.length - 1
                        }
                    }
                    // Stored after both branches so the next call compares against this text.
                    cardLastValue = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        // Card Number
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.let { numberInput ->
            numberInput.handleFocusChange(
                containerView.findViewById(R.id.voucher_input_layout_card_number),
                onFocusLost = {
                    validateExtraCardNumber()
                },
                onValidate = {
                    validateExtraPayment()
                }
            )
        }

        // Card Expiry
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_expiration)?.let { expInput ->
            expInput.handleFocusChange(
                containerView.findViewById(R.id.voucher_input_layout_card_expiration),
                onFocus = { showExpiryDatePicker() },
                onFocusLost = {
                    validateExtraExpiryDate()
                },
                onValidate = {
                    validateExtraPayment()
                }
            )
        }

        // Card CVV
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv)?.let { cvvInput ->
            cvvInput.handleFocusChange(
                containerView.findViewById(R.id.voucher_input_layout_card_cvv),
                onFocusLost = {
                    validateExtraCVV()
                },
                onValidate = {
                    validateExtraPayment()
                }
            )
        }

        // A tap on the title bar toggles the checkbox, so the bar and the checkbox both expand and
        // collapse through the same listener below.
        containerView.findViewById<ConstraintLayout>(R.id.payment_panel_titlebar).setOnClickListener {
            containerView.findViewById<CheckBox>(R.id.radioButton_voucher).toggle()
        }

        containerView.findViewById<CheckBox>(R.id.radioButton_voucher).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // "voucher" identifies this panel to the fragment, which collapses every other
                // panel.
                mFragment.collapseAllOtherPanels("voucher")
                containerView.findViewById<ExpandableLayout>(R.id.payment_panel_expandable_container).expand()
            } else {
                containerView.findViewById<ExpandableLayout>(R.id.payment_panel_expandable_container).collapse()
            }
        }

        // Both rows open the same picker; showInstallmentsPicker does nothing while no plan is
        // loaded.
        containerView.findViewById<ConstraintLayout>(R.id.installment_container_full).setOnClickListener { showInstallmentsPicker() }
        containerView.findViewById<ConstraintLayout>(R.id.installment_container_installments).setOnClickListener { showInstallmentsPicker() }

        // Registers the panel's own afterTextChanged on the voucher field, so each edit also calls
        // mFragment.validateActive.
        addChangeListener()
    }

    private fun addChangeListener() {
        containerView.findViewById<TextInputEditText>(R.id.input_voucher).addTextChangedListener(this)
    }

    private fun applyVoucher() {
        // The fragment starts the lookup; its result comes back through the LiveData observed in
        // initView.
        mFragment.prepareVoucherInfo()
    }

    private fun validateVoucherInput() {
        // Apply button is enabled only while a voucher code is entered
        containerView.findViewById<AppCompatTextView>(R.id.voucher_activate)?.apply {
            // isNullOrEmpty treats a code made only of spaces as entered, so the button is enabled
            // for it.
            isEnabled = !containerView.findViewById<TextInputEditText>(R.id.input_voucher)?.text.isNullOrEmpty()
        }
    }

    /**
     * Returns the raw field text, with no trimming, or "" if the field is not found.
     */
    fun getReference(): String {
        return containerView.findViewById<TextInputEditText>(R.id.input_voucher)?.text?.toString() ?: ""
    }

    private fun showPaymentIfNeeded() {
        // Called after every voucher result, so the card form appears or disappears as the voucher
        // changes.
        if (needsPayment()) {
            containerView.findViewById<ConstraintLayout>(R.id.voucher_additional_payment_container).visibility = View.VISIBLE
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.voucher_additional_payment_container).visibility = View.GONE
        }
    }

    /**
     * True only when a voucher result exists and its redeemable amount is below balanceDue.
     * Example: 50 against a balance of 120 gives true, and getPaymentForm charges the card 70.
     * With no result it returns false, so the card form stays hidden.
     */
    fun needsPayment(): Boolean {
        return if (paymentViewModel.getGetVoucherInfoResult().value != null) {
            (paymentViewModel.getGetVoucherInfoResult().value?.redeemableAmount ?: BigDecimal.ZERO) < paymentViewModel.balanceDue()
        } else {
            false
        }
    }

    /**
     * True only for a result with a positive redeemable amount; null and zero amounts both fail.
     */
    fun validateVoucher(): Boolean {
        return if (paymentViewModel.getGetVoucherInfoResult().value != null) {
            (paymentViewModel.getGetVoucherInfoResult().value?.redeemableAmount ?: BigDecimal.ZERO) > BigDecimal.ZERO
        } else {
            false
        }
    }

    private fun refreshInstallments() {
        // A plan fee added for the previous card no longer applies, so it leaves the booking and cart.
        val fees = paymentViewModel.getBooking().fees
        // find takes only the first fee whose code starts with "DI", and the cart total is
        // refreshed only when such a fee was removed.
        fees.find { it.code.startsWith("DI") }?.let { oldFee ->
            fees.remove(oldFee)
            paymentViewModel.getBooking().fees = fees
            mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical())
        }
        // With plans: both rows are shown, the full-payment row is preselected, and the method
        // code switches to the one for the smallest value in the plan map, or for 0 when the map
        // is empty. noOfInstallments becomes 0 to mean full payment.
        if (installments != null) {
            containerView.findViewById<ConstraintLayout>(R.id.installment_container_full).visibility = View.VISIBLE
            containerView.findViewById<ConstraintLayout>(R.id.installment_container_installments).visibility = View.VISIBLE

            containerView.findViewById<ConstraintLayout>(R.id.installment_container_full).isSelected = true
            methodCode = installments!!.methodCodeForInstallment(installments?.installments?.values?.minOrNull() ?: 0)

            installmentFee = BigDecimal.ZERO
            noOfInstallments = 0

            // The lowest per-month amount across the plans, shown in the "from" text.
            val cheapestInstallments: BigDecimal? = installments?.let {
                calculateCheapestFee(it)
            }

            // The DI fee has been removed above, so the full price shown here does not include any
            // plan fee.
            containerView.findViewById<AppCompatTextView>(R.id.installment_full_price)?.text =
                mFragment.getString(R.string.price_format_help, paymentViewModel.getBooking().currency.currencySymbolFromCode(), paymentViewModel.getBooking().getTotalBookingPrice())

            containerView.findViewById<AppCompatTextView>(R.id.installment_inst_price)?.text =
                mFragment.getString(R.string.installments_from_x_month, "${paymentViewModel.getBooking().currency.currencySymbolFromCode()} ${if (cheapestInstallments != null) cheapestInstallments.displayPrice() else "0.00"}")
        } else {
            // Without plans the rows are hidden and the state returns to "no plan" (-1).
            containerView.findViewById<ConstraintLayout>(R.id.installment_container_full).visibility = View.GONE
            containerView.findViewById<ConstraintLayout>(R.id.installment_container_installments).visibility = View.GONE

            installmentFee = BigDecimal.ZERO
            noOfInstallments = -1
        }
    }

    /**
     * For each count i > 0, the per-month amount is total / i plus (total / 100 × pct) / i, and
     * the smallest is kept. Example with a total of 1000: 3 months at 0% gives 333.33…, and 6
     * months at 5% gives a fee of 50, so (1000 + 50) / 6 = 175, which is returned.
     */
    private fun calculateCheapestFee(installments: Installment): BigDecimal {
        var lowestFee: BigDecimal? = null
        installments.installments.values.forEach {
            val i = it.toInt()
            if (i > 0) {
                val percentageFee = installments.feeForInstallment(i)
                // Divisions keep MathContext.DECIMAL128 precision, so 1234 / 100 gives 12.34. The
                // percentage fee is then scaled from that value.
                val fee = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(100), MathContext.DECIMAL128)
                    .multiply(percentageFee, MathContext.DECIMAL128)
                // The amount per installment is total / i plus fee / i, each division with the
                // same precision.
                val amountPerInstallment = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(i), MathContext.DECIMAL128).add(fee.divide(BigDecimal(i), MathContext.DECIMAL128))

                if (lowestFee == null || amountPerInstallment < lowestFee) {
                    lowestFee = amountPerInstallment
                }
            }
        }

        // Counts of 0 or less are skipped; if none remain, zero is returned and the caller shows a
        // zero price.
        return lowestFee ?: BigDecimal.ZERO
    }

    /**
     * Returns the largest installment count in the map, or 0 when the map is empty or holds no
     * positive count.
     */
    fun cheapestMonths(intallments: Installment): Int {
        var monthsCheapest = 0
        intallments.installments.values.forEach {
            val i = it.toInt()
            if (i > monthsCheapest) {
                monthsCheapest = i
            }
        }

        return monthsCheapest
    }

    /**
     * The current methodCode is passed in, and the callback returns the new method code, the
     * picked count and its fee. Nothing happens while no plan is loaded.
     */
    fun showInstallmentsPicker() {
        if (installments != null) {
            InstallmentPickerDialog.newInstance(
                methodCode,
                containerView.context.getString(R.string.installments),
                installments!!,
                paymentViewModel
            ) { methodCode, selectedInstallments, fee ->
                this.methodCode = methodCode
                // Read later through selectedInstallments() and, for methodCode, by
                // getPaymentForm.
                noOfInstallments = selectedInstallments
                // Kept for the per-month price below; the cart fee itself is computed separately
                // as totalFee.
                installmentFee = fee

                val currency = paymentViewModel.getBooking().currency.currencySymbolFromCode()
                val fees = paymentViewModel.getBooking().fees

                // Always remove the previous one
                if (noOfInstallments > 0) {
                    // The monthly amount is total / n plus fee / n, each divided with the same
                    // precision as in calculateCheapestFee.
                    val basicPrice = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(noOfInstallments), MathContext.DECIMAL128).add(installmentFee.divide(BigDecimal(noOfInstallments), MathContext.DECIMAL128))

                    containerView.findViewById<ConstraintLayout>(R.id.installment_container_full).isSelected = false
                    containerView.findViewById<ConstraintLayout>(R.id.installment_container_installments).isSelected = true
                    containerView.findViewById<AppCompatTextView>(R.id.installment_inst_price)?.text =
                        mFragment.getString(R.string.installments_x_months_x, "$selectedInstallments", "$currency ${basicPrice.displayPrice()}")
                    // Zero-padded to two digits: 3 gives "DI03" and 12 gives "DI12". The "DI"
                    // prefix is what every removal in the panel searches for.
                    val vendorFeeCode = "DI${if (noOfInstallments > 9) noOfInstallments else "0$noOfInstallments"}"
                    val percentageFee =
                        installments!!.feeForInstallment(noOfInstallments)
                    // The fee is the total times the percentage / 100, rounded to whole units
                    // HALF_UP: a total of 1234 at 3.5% gives 43.19, which becomes 43. The != check
                    // uses equals, which compares scale, so a fee of 0.00 takes the multiply path
                    // and still yields 0.
                    val totalFee =
                        if (percentageFee != BigDecimal.ZERO) (paymentViewModel.getBooking().getTotalBookingPriceNumerical() * percentageFee)
                            .divide(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP) else BigDecimal.ZERO

                    // The fee is attached as one reference on passenger 0 against the outbound
                    // journey, with base and total both set to totalFee.
                    val ssrRef = SSRReference(
                        passengerNumber = 0,
                        journeyReference = paymentViewModel.getBooking().outBoundJourney().reference,
                        segmentReference = null,
                        isPresentInCart = true,
                        price = SSRPrice(
                            currency = "",
                            basePrice = totalFee,
                            total = totalFee
                        )
                    )

                    val fee = FeeObject(
                        vendorFeeCode,
                        "PaymentFee",
                        "PNR",
                        arrayListOf(ssrRef)
                    )

                    // The old "DI" fee is removed before the new one is added, so a repeated pick
                    // replaces the fee instead of stacking a second one.
                    fees.find { it.code.startsWith("DI") }?.let { oldFee ->
                        fees.remove(oldFee)
                    }

                    fees.add(fee)

                    paymentViewModel.getBooking().fees = fees

                    // The cart shows the booking's numerical total plus this plan's totalFee.
                    mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical() + totalFee)
                } else {
                    // Choosing full payment drops the plan fee and selects the full-payment row
                    // instead.
                    fees.find { it.code.startsWith("DI") }?.let { oldFee ->
                        fees.remove(oldFee)
                    }

                    containerView.findViewById<ConstraintLayout>(R.id.installment_container_full).isSelected = true
                    containerView.findViewById<ConstraintLayout>(R.id.installment_container_installments).isSelected = false
                    containerView.findViewById<AppCompatTextView>(R.id.installment_inst_price)?.text =
                        mFragment.getString(R.string.installments_x_months_x, "${if (selectedInstallments > 0) selectedInstallments else 1}", "$currency ${paymentViewModel.getBooking().getTotalBookingPriceNumerical().displayPrice()}")

                    mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical())
                }
            }.show(mFragment.childFragmentManager, "InstallmentPickerDialog")
        }
    }

    /**
     * Returns -1 when no plan is available, 0 for full payment, or the picked count.
     */
    fun selectedInstallments(): Int {
        return noOfInstallments
    }

    /**
     * Runs only when the text has grown and does not already end in a space. The listed types use
     * groups of four; Diners and Amex use groups of 4, 6 and then the rest. Other types, such as
     * MAESTRO, get no spaces.
     */
    private fun updateCardNumber() {
        val cardNumber = containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.toString() ?: ""

        if (getCardNumber(cardNumber).isNotEmpty()) {
            if (cardNumber[cardNumber.length - 1].toString() != " ") {
                if (methodCodeUi == PaymentMethodCode.VISA.value ||
                    methodCodeUi == PaymentMethodCode.MASTERCARD.value ||
                    methodCodeUi == PaymentMethodCode.DISCOVER.value ||
                    methodCodeUi == PaymentMethodCode.JCB.value ||

                    methodCodeUi == PaymentMethodCode.CITIBANAMAX_MA.value ||
                    methodCodeUi == PaymentMethodCode.BANCOMER_MA.value ||
                    methodCodeUi == PaymentMethodCode.SANTANDER_MA.value ||
                    methodCodeUi == PaymentMethodCode.SCOOTIABANK_MA.value ||

                    methodCodeUi == PaymentMethodCode.CITIBANAMAX_VI.value ||
                    methodCodeUi == PaymentMethodCode.BANCOMER_VI.value ||
                    methodCodeUi == PaymentMethodCode.SANTANDER_VI.value ||
                    methodCodeUi == PaymentMethodCode.INVEX_VI.value ||
                    methodCodeUi == PaymentMethodCode.SCOOTIABANK_VI.value
                ) {
                    // Spaces are appended after 4, 8 and 12 digits. After 16 digits the text "1234
                    // 5678 9012 3456" already has 19 characters, so the 19-character LengthFilter
                    // set by setCardLength rejects a further space.
                    if (getCardNumber(cardNumber).length % 4 == 0) {
                        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.append(" ")
                        insertSpace = false
                    } else {
                        // The stored position is checked against the current length so that the
                        // insert stays in range.
                        if (insertSpace && insertSpacePosition < containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number).length()) {
                            insertSpace = false
                            containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.insert(insertSpacePosition, " ")
                        }
                    }
                } else if (methodCodeUi == PaymentMethodCode.DINERS.value || methodCodeUi == PaymentMethodCode.AMEX.value) {
                    // Spaces are appended after 4 and 10 digits, giving groups of 4, 6 and the
                    // rest; the Diners limit of 16 fits 14 digits plus 2 spaces.
                    if (getCardNumber(cardNumber).length == 4 || getCardNumber(cardNumber).length == 10) {
                        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.append(" ")
                        insertSpace = false
                    } else {
                        if (insertSpace && insertSpacePosition < containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number).length()) {
                            insertSpace = false
                            containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.insert(
                                insertSpacePosition,
                                " "
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The limits count spaces as well as digits. A type that matches no branch keeps whatever
     * filter the field already has.
     */
    private fun setCardLength() {
        if (methodCodeUi == PaymentMethodCode.VISA.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.MASTERCARD.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.DINERS.value) {
            setLength(16)
        } else if (methodCodeUi == PaymentMethodCode.DISCOVER.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.JCB.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.MAESTRO.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.AMEX.value) {
            setLength(18)
        } else if (methodCodeUi == PaymentMethodCode.CITIBANAMAX_MA.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.BANCOMER_MA.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.SANTANDER_MA.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.SCOOTIABANK_MA.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.CITIBANAMAX_VI.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.BANCOMER_VI.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.SANTANDER_VI.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.SCOOTIABANK_VI.value) {
            setLength(19)
        } else if (methodCodeUi == PaymentMethodCode.INVEX_VI.value) {
            setLength(19)
        }
    }

    private fun setLength(length: Int) {
        // Replaces every filter on the field with this single length filter.
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    /**
     * Removes spaces only; every other character is kept.
     */
    private fun getCardNumber(card: String): String {
        return card.replace(" ", "")
    }

    /**
     * Restores the previously highlighted logo to its saved drawable, saves this card's current
     * drawable, then shows enabledImage. enabledImage must not be null, or the !! throws.
     */
    private fun enableCard(card: ImageView, enabledImage: Int?) {
        if (enabledCard != null) {
            enabledCard!!.setImageDrawable(offImage)
        }

        offImage = card.drawable
        card.setImageDrawable(containerView.context.getDrawable(enabledImage!!))
        enabledCard = card
    }

    /**
     * Hides the keyboard so it does not cover the dialog, and sets the minimum date to today after
     * the dialog has been shown.
     */
    private fun showExpiryDatePicker() {
        mFragment.hideKeyboard()
        if (datePicker == null || !datePicker!!.isShowing) {
            datePicker = TmaDatePickerDialog.newInstance(
                mYear,
                mMonth,
                mDay,
                true,
                containerView.context.getString(R.string.card_expiry)
            ) { c: Calendar ->
                setExpirationText(c)
            }.also {
                it.showTmaDialog(mFragment.childFragmentManager)
                it.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
            }
        }
    }

    /**
     * The picked year and month are stored for getPaymentForm, the text is formatted as MM/yy in
     * UTC, and the Date goes into the tag that isValidExpiration checks. Focus then moves to the
     * CVV field with the keyboard open.
     */
    private fun setExpirationText(c: Calendar) {
        mYear = c[Calendar.YEAR]
        mMonth = c[Calendar.MONTH]
        val date = c.time
        val format = SimpleDateFormat("MM/yy", Locale.getDefault())
        format.timeZone = TmaDateTimeHelper.TIMEZONE_UTC
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_expiration).setText(format.format(date))
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_expiration).setTag(date)
        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv).requestFocus()

        containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv).showKeyboard()
    }

    private fun showCurrencyOptions() {
        val builder = AlertDialog.Builder(containerView.context, R.style.TmaAlertDialogLight)

        val items = currencies.map { it.currencyCode3C }.toTypedArray()

        builder.create().show()
    }

    //region Validation

    fun validateExtraPayment(): Boolean {
        val context = containerView.context
        // The && chain stops at the first failure: with an invalid number, the expiry and CVV
        // checks are skipped and their fields keep their previous error state.
        return validateExtraCardNumber() &&
            validateExtraExpiryDate() &&
            validateExtraCVV()
    }

    /**
     * A missing number gets the missing error and a number that fails CreditCardHelper.validate
     * gets the invalid error. Both checks use the digits with spaces stripped.
     */
    fun validateExtraCardNumber(): Boolean {
        val context = containerView.context
        val cardNumber = containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.toString() ?: ""

        // Card number present
        if (getCardNumber(cardNumber).isEmpty()) {
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_number).valid(
                false,
                true
            )
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_number).error =
                context.getString(R.string.error_card_number_missing)
            return false
        }

        // Card Valid
        if (!CreditCardHelper().validate(getCardNumber(containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.toString() ?: ""))) {
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_number).valid(
                false,
                true
            )
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_number).error =
                context.getString(R.string.error_card_number_invalid)
            return false
        }
        containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_number).valid(
            true,
            true
        )
        return true
    }

    fun validateExtraExpiryDate(): Boolean {
        val context = containerView.context

        // Validity rests only on the field's tag holding a Date, which only the picker sets; typed
        // text alone never passes.
        if (!isValidExpiration()) {
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_expiration).valid(
                false,
                true
            )
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_expiration).error =
                context.getString(R.string.error_card_expiration_missing)

            return false
        }

        containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_expiration).valid(true, true)
        return true
    }

    fun validateExtraCVV(): Boolean {
        val context = containerView.context
        val cvv =
            containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv)?.text?.toString()
        // A null or empty CVV gets the missing error; otherwise the text must match
        // TMAPatterns.CVV_CVC3 completely.
        if (cvv.isNullOrEmpty()) {
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_cvv).valid(
                false
            )
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_cvv).error =
                context.getString(R.string.error_card_cvv_missing)
            return false
        }

        if (!validateSecurityLength(containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv)?.text?.toString() ?: "")) {
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_cvv).valid(
                false
            )
            containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_cvv).error =
                context.getString(R.string.error_card_cvv_invalid)
            return false
        }

        containerView.findViewById<TextInputLayout>(R.id.voucher_input_layout_card_cvv).valid(
            true
        )
        return true
    }

    /**
     * Only spaces are stripped, so "   " returns false while any other character, including a tab,
     * returns true.
     */
    fun validateExtraPaymentNoEmpty(input: String): Boolean {
        if (getCardNumber(input).isEmpty()) {
            return false
        }

        return true
    }

    /**
     * While the card form is visible, all three fields are checked without short-circuiting, for
     * presence only: the number is not validated and the CVV pattern is not applied. Otherwise the
     * result is true only when the applied row is visible, which the observer allows only for a
     * positive voucher amount.
     */
    fun validateNoEmpty(): Boolean {
        if (containerView.findViewById<ConstraintLayout>(R.id.voucher_additional_payment_container).visibility == View.VISIBLE) {
            var valid = true

            if (getCardNumber(containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.toString() ?: "").isEmpty()) {
                valid = false
            }

            if (!isValidExpiration()) {
                valid = false
            }

            if (containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv)?.text?.toString().isNullOrEmpty()) {
                valid = false
            }

            return valid
        } else {
            return containerView.findViewById<ConstraintLayout>(R.id.voucher_applied_container).visibility == View.VISIBLE
        }
    }

    private fun validateSecurityLength(code: String): Boolean {
        // matches() requires the whole code to fit the pattern, not just a part of it.
        return TMAPatterns.CVV_CVC3.matcher(code).matches()
    }

    private fun isValidExpiration(): Boolean {
        return containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_expiration).tag is Date
    }

    //endregion

    fun isActive(): Boolean {
        // The checkbox is the single source of whether this panel is the chosen method.
        return containerView.findViewById<CheckBox>(R.id.radioButton_voucher).isChecked
    }

    /**
     * Unchecking fires the checked-change listener, which collapses the expandable container.
     */
    fun collapse() {
        containerView.findViewById<CheckBox>(R.id.radioButton_voucher).isChecked = false
    }

    /**
     * Watcher for the voucher code field, attached in addChangeListener.
     */
    override fun afterTextChanged(s: Editable?) {
        mFragment.validateActive()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Builds the form from the voucher result's basis code, reference and redeemable amount; with
     * no result it uses "", "" and zero.
     */
    fun getVoucherPaymentForm(): TmaPaymentForm {
        return TmaPaymentForm(
            paymentViewModel.getGetVoucherInfoResult().value?.basisCode ?: "",
            paymentViewModel.getGetVoucherInfoResult().value?.reference ?: "",
            amount = paymentViewModel.getGetVoucherInfoResult().value?.redeemableAmount ?: BigDecimal.ZERO
        )
    }

    /**
     * Sends methodCode, which may be the plan-specific code, the card digits, the trimmed CVV, a
     * 1-based month (mMonth + 1) and the year. The amount is balanceDue minus the voucher amount:
     * a balance of 120 and a voucher of 50 give 70.
     */
    fun getPaymentForm(cardHolder: String): TmaPaymentForm {
        val card = containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_number)?.text?.toString() ?: ""

        val cardNumber = getCardNumber(card).trim()

        val cvv = containerView.findViewById<TextInputEditText>(R.id.voucher_input_card_cvv)?.text?.toString()?.trim() ?: ""
        return TmaPaymentForm(
            methodCode ?: "",
            cardNumber,
            cardHolder,
            "",
            "",
            cvv,
            mMonth + 1,
            mYear,
            paymentViewModel.balanceDue() - (paymentViewModel.getGetVoucherInfoResult().value?.redeemableAmount ?: BigDecimal.ZERO)
        )
    }
}
