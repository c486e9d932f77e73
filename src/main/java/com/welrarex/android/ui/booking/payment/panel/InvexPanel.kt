/*
 * Runs a booking payment panel in which the user applies part of an Invex credit balance and, when
 * that does not cover the balance due, pays the rest by card with an optional monthly installment
 * plan. Construction reads today's UTC year and month, wires listeners on the amount field, the
 * card fields, the title bar and the buttons, and then fills the balance labels. The typed credit
 * amount is stored in PaymentViewModel as the Invex paid amount. The balance labels, needsPayment
 * and both payment forms later read it back from there. The detected card type picks the
 * installment plan, the input length and the spacing pattern. A picked plan adds or removes a "DI"
 * payment fee on the booking and pushes a new total to the cart.
 */
package com.welrarex.android.ui.booking.payment.panel

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.utils.hideKeyboard
import com.pritarel.tma.base.utils.showKeyboard
import com.pritarel.tma.base.utils.TMATextUtils
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.ui.booking.payment.picker.InstallmentPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.utils.payment.CreditCardHelper
import com.welrarex.android.utils.shortSymbol
import com.welrarex.android.utils.valid
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer

/**
 * Implements TextWatcher itself so that one afterTextChanged can be attached to all three card
 * fields by addChangeListener. That callback only asks PaymentFragment to revalidate, which keeps
 * its active-panel check in step with each card edit.
 */
class InvexPanel(
    override val containerView: View,
    private val mFragment: PaymentFragment,
    private val invexCredit: InvexCredit,
    private val paymentViewModel: PaymentViewModel
) : LayoutContainer,
    TextWatcher {

    // pay3: the payment_panel_invex views the synthetics named
    private val balance_for_credit_card get() = containerView.findViewById<android.widget.TextView>(R.id.balanceForCreditCard)
    /**
     * Each view getter runs findViewById on containerView on every read, so no view reference is
     * cached between calls.
     */
    private val divider_two get() = containerView.findViewById<View>(R.id.divider_two)
    private val input_invex get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.input_invex)
    private val input_layout_invex get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_layout_invex)
    private val installment_container_full get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.installment_container_full)
    private val installment_container_installments get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.installment_container_installments)
    private val installment_full_price get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.installment_full_price)
    private val installment_inst_price get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.installment_inst_price)
    private val invex_activate get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.invex_activate)
    private val invex_additional_payment_container get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.invex_additional_payment_container)
    private val invex_applied_container get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.invex_applied_container)
    private val invex_applied_price get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.invex_applied_price)
    private val invex_applied_remove get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.invex_applied_remove)
    private val invex_balance_amount get() = containerView.findViewById<android.widget.TextView>(R.id.invex_balance_amount)
    private val invex_input_card_cvv get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.invex_input_card_cvv)
    private val invex_input_card_expiration get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.invex_input_card_expiration)
    private val invex_input_card_number get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.invex_input_card_number)
    private val invex_input_layout_card_cvv get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.invex_input_layout_card_cvv)
    private val invex_input_layout_card_expiration get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.invex_input_layout_card_expiration)
    private val invex_input_layout_card_number get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.invex_input_layout_card_number)
    private val radioButton_invex get() = containerView.findViewById<android.widget.CheckBox>(R.id.radio_button_invex)
    private val payment_panel_expandable_container get() = containerView.findViewById<net.cachapa.expandablelayout.ExpandableLayout>(R.id.payment_panel_expandable_container)
    private val payment_panel_titlebar get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.payment_panel_titlebar)
    /**
     * Created lazily by showExpiryDatePicker, which checks isInitialized before reading isShowing.
     */
    private lateinit var datePicker: TmaDatePickerDialog
    /**
     * mYear and mMonth start from the current UTC date and are overwritten by the chosen expiry.
     * mMonth is a zero-based Calendar month, so getPaymentForm sends mMonth + 1; for example,
     * Calendar.MARCH (2) is sent as 3.
     */
    private var mYear: Int = 0
    private var mMonth: Int = Calendar.JANUARY
    private var mDay: Int = 15
    /**
     * Computed once during construction from the view model's currency code. Currency.getInstance
     * throws for a code it does not recognise, so construction would fail at this line.
     */
    private var currencySymbol: String = Currency.getInstance(paymentViewModel.getCurrency()).shortSymbol()
    /**
     * The card field's text from the previous edit, compared with the new text to tell a growing
     * edit from a deletion.
     */
    private var cardLastValue: String = ""
    /**
     * Set when a deletion removed only a space. The next growing edit then puts the space back at
     * this index.
     */
    private var insertSpacePosition = -1
    private var insertSpace = false
    /**
     * The credit still left after the typed amount; recomputed by
     * updateBalanceForCreditOrDebitCard on every amount edit.
     */
    private var invexCreditAmount: BigDecimal = invexCredit.amount
    /**
     * -1 means no plan is available, 0 means full payment, and a positive value is the picked
     * number of months. selectedInstallments returns it unchanged.
     */
    private var noOfInstallments: Int = -1
    private var installmentFee: BigDecimal = BigDecimal.ZERO

    /**
     * The plan returned for the detected card type; null while no card type is detected.
     */
    private var installments: Installment? = null
    /**
     * enableCard uses this pair: offImage holds the drawable that enabledCard had before it was
     * switched on, so it can be restored when another card takes its place.
     */
    private var enabledCard: ImageView? = null
    private var offImage: Drawable? = null
    /**
     * methodCode is sent in getPaymentForm and can be replaced by a plan-specific code.
     * methodCodeUi keeps the detected card type, which drives the length filter and the spacing.
     */
    private var methodCode: String? = null
    private var methodCodeUi: String? = null
    private val LENGTH_VC = 19
    private val LENGTH_AX = 17
    private val LENGTH_DI = 19
    private val LENGTH_MA = 19
    private val LENGTH_DS = 19
    private val LENGTH_JC = 19
    private val LENGTH_MI = 19

    /**
     * Runs after every property initializer above because it is declared after them, so
     * currencySymbol is already set when loadInitialData formats text. initDate must run first so
     * that the picker's starting year and month are ready.
     */
    init {
        initDate()
        initView()
        loadInitialData()
    }

    private fun initDate() {
        // UTC is used so that the year and month agree with the UTC formatter in
        // setExpirationText. The day is fixed at 15.
        val mCurrentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        mYear = mCurrentDate.get(Calendar.YEAR)
        mMonth = mCurrentDate.get(Calendar.MONTH)
        mDay = 15
    }

    private fun initView() {
        // The order inside afterTextChanged matters. The balance update stores the typed amount in
        // the view model first, so that validateInvexInput and the fragment's validateActive see
        // the new value.
        input_invex.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not implemented
            }

            override fun afterTextChanged(s: Editable?) {
                updateBalanceForCreditOrDebitCard()
                validateInvexInput()
                mFragment.validateActive()
            }
        })

        // The whole title bar acts as the checkbox; the checkbox listener below does the expanding
        // and collapsing.
        payment_panel_titlebar.setOnClickListener {
            radioButton_invex.toggle()
        }

        radioButton_invex.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Other panels are collapsed before this one expands, so only the Invex panel is
                // left open.
                mFragment.collapseAllOtherPanels("invex")
                payment_panel_expandable_container.expand()
            } else {
                payment_panel_expandable_container.collapse()
            }
        }

        // Registered before the panel's own watcher in addChangeListener. Card detection and
        // spacing therefore run ahead of the fragment revalidation on each card-number edit.
        invex_input_card_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not implemented
            }

            override fun afterTextChanged(s: Editable?) {
                // Detection runs on the digits only, with spaces stripped.
                val detectedMethodCodeUi = CreditCardHelper().detectCardType(getCardNumber(invex_input_card_number.text.toString()))
                if (detectedMethodCodeUi != null) {
                    methodCodeUi = detectedMethodCodeUi
                    methodCode = detectedMethodCodeUi
                    // This plan lookup is keyed by the raw card type. refreshInstallments may then
                    // replace methodCode with the code for the plan's smallest month entry.
                    installments = paymentViewModel.getInstallmentForCard(methodCode, paymentViewModel.getBooking().currency)
                    refreshInstallments()
                    setCardLength()
                } else {
                    // With no recognised type, the plan and fee are cleared and noOfInstallments
                    // returns to -1. methodCodeUi is left as it was, so the last length filter and
                    // spacing pattern stay in force.
                    methodCode = null
                    installments = null
                    installmentFee = BigDecimal.ZERO
                    noOfInstallments = -1

                    refreshInstallments()
                }

                // Only a growing edit gets formatted. When updateCardNumber appends a space, this
                // watcher runs again, sees the trailing space and stops there.
                if (s != null && s.length > cardLastValue.length) {
                    updateCardNumber()
                } else {
                    if (s != null) {
                        // Equal digit counts mean only a space was deleted. For example, going
                        // from "4111 " to "4111" leaves 4 digits on both sides, so the position
                        // becomes 4. Typing "2" next gives "41112", and updateCardNumber inserts
                        // the space at 4, giving "4111 2".
                        if (getCardNumber(s.toString()).length == getCardNumber(cardLastValue).length) {
                            insertSpace = true
                            insertSpacePosition = cardLastValue.length - 1
                        }
                    }
                }
                cardLastValue = s.toString()
            }
        })

        // Each card field passes handleFocusChange its layout and three callbacks. The first is a
        // no-op or the expiry picker, the second is the field's own validator, and the third is
        // the combined validateExtraPayment.
        invex_input_card_number.handleFocusChange(
            invex_input_layout_card_number,
            { },
            { validateExtraCardNumber() },
            { validateExtraPayment() })

        invex_input_card_expiration.handleFocusChange(
            invex_input_layout_card_expiration,
            { showExpiryDatePicker() },
            { validateExtraExpiryDate() },
            { validateExtraPayment() })

        invex_input_card_cvv.handleFocusChange(
            invex_input_layout_card_cvv,
            { },
            { validateExtraCVV() },
            { validateExtraPayment() })

        // Activation reads the amount that the amount watcher has already stored in the view
        // model, both for the remaining-credit label and for deciding whether the card section is
        // needed.
        invex_activate?.setOnClickListener {
            showInvexAppliedContainer(View.VISIBLE)
            showPaymentIfNeeded()
        }

        invex_applied_remove?.setOnClickListener {
            showInvexAppliedContainer(View.GONE)
        }

        // Both plan rows open the same picker; the row highlighted afterwards depends on the
        // months chosen.
        installment_container_full.setOnClickListener {
            showInstallmentsPicker()
        }

        installment_container_installments.setOnClickListener {
            showInstallmentsPicker()
        }

        addChangeListener()
    }

    private fun addChangeListener() {
        invex_input_card_number.addTextChangedListener(this)
        invex_input_card_expiration.addTextChangedListener(this)
        invex_input_card_cvv.addTextChangedListener(this)
    }

    /**
     * Shared by the number, expiry and CVV fields; it only triggers the fragment's overall
     * validation.
     */
    override fun afterTextChanged(s: Editable?) {
        mFragment.validateActive()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not implemented
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not implemented
    }

    /**
     * Nothing has been entered yet, so the labels show the full credit and the full balance due.
     * The balance text goes through HtmlCompat because the string resource can hold markup, and
     * the link underline is then removed.
     */
    private fun loadInitialData() {
        invex_balance_amount.text = containerView?.context?.getString(
            R.string.price_with_currency, currencySymbol, invexCredit.amount.displayPrice(), paymentViewModel.getCurrency()
        )

        containerView?.context?.getString(R.string.balance_to_pay_with_credit_debit_cart, currencySymbol, paymentViewModel.balanceDue().displayPrice())?.let {
            balance_for_credit_card?.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        balance_for_credit_card?.let {
            TMATextUtils.removeLinksUnderline(it)
        }
    }

    /**
     * status is a View visibility constant. VISIBLE hides the amount input and shows the remaining
     * credit; for example, a credit of 500 with 200 applied shows 300. Any other value brings the
     * input back, hides the card section and shows the full credit again. validateActive runs last
     * because validateInvex depends on this container's visibility.
     */
    private fun showInvexAppliedContainer(status: Int) {
        mFragment.hideKeyboard()
        invex_applied_container.visibility = status
        if (status == View.VISIBLE) {
            input_layout_invex.visibility = View.GONE

            invex_activate.visibility = View.GONE
            val invexInputPrice = invexCredit.amount.subtract(paymentViewModel.getGetInvexPayedAmount())
            val invexInputText = invexInputPrice.displayPrice()
            invex_balance_amount.text = containerView?.context?.getString(
                R.string.price_with_currency, currencySymbol, invexInputText, paymentViewModel.getCurrency()
            )
        } else {
            input_layout_invex.visibility = View.VISIBLE
            invex_activate.visibility = View.VISIBLE
            balance_for_credit_card.visibility = View.VISIBLE
            invex_additional_payment_container.visibility = View.GONE
            divider_two.visibility = View.GONE
            invex_balance_amount.text = containerView?.context?.getString(
                R.string.price_with_currency, currencySymbol, invexCredit.amount.displayPrice(), paymentViewModel.getCurrency()
            )
        }
        mFragment.validateActive()
    }

    /**
     * A card is needed only while the applied credit is below the balance due. Otherwise the card
     * section and the balance-for-card label are hidden.
     */
    fun showPaymentIfNeeded() {
        if (needsPayment()) {
            invex_additional_payment_container.visibility = View.VISIBLE
            divider_two.visibility = View.VISIBLE
        } else {
            invex_additional_payment_container.visibility = View.GONE
            divider_two.visibility = View.GONE
            balance_for_credit_card.visibility = View.GONE
        }
    }

    /**
     * compareTo ignores scale, so 100.0 against 100.00 counts as equal and means no card payment.
     * An applied credit of 300 against a balance of 1000 returns true.
     */
    fun needsPayment(): Boolean {
        return paymentViewModel.getGetInvexPayedAmount().compareTo(paymentViewModel.balanceDue()) < 0
    }

    /**
     * True only after the user has pressed activate and the applied container is showing.
     */
    fun validateInvex(): Boolean {
        return invex_applied_container.visibility == View.VISIBLE
    }

    private fun refreshInstallments() {
        // A plan fee added for the previous card no longer applies, so it leaves the booking and cart.
        val fees = paymentViewModel.getBooking().fees
        // Only the first fee whose code starts with "DI" is removed, and the cart total is
        // recomputed from the booking without it.
        fees.find { it.code.startsWith("DI") }?.let { oldFee ->
            fees.remove(oldFee)
            paymentViewModel.getBooking().fees = fees
            mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical())
        }
        // A new plan always resets the choice to full payment: the full row is selected, the fee
        // is zero and noOfInstallments is 0. methodCode takes the code that the plan returns for
        // its smallest month entry, or for 0 when the map is empty.
        installments?.let {
            installment_container_full.visibility = View.VISIBLE
            installment_container_installments.visibility = View.VISIBLE

            installment_container_full.isSelected = true
            val cheapestMonths = it.installments?.values?.minOrNull() ?: 0
            methodCode = it.methodCodeForInstallment(cheapestMonths)
            installmentFee = BigDecimal.ZERO
            noOfInstallments = 0

            // The "from" price is the lowest per-month amount across all positive month counts,
            // with each count's surcharge included.
            val fee = calculateCheapestFee(it)

            val currency = paymentViewModel.getBooking().currency

            installment_full_price.text = mFragment.getString(
                R.string.price_format_help, currency.currencySymbolFromCode(), paymentViewModel.getBooking().getTotalBookingPrice()
            )
            // "0.00" is shown if displayPrice gives no text.
            installment_inst_price.text = mFragment.getString(
                R.string.installments_from_x_month, "${currency.currencySymbolFromCode()} ${fee.displayPrice() ?: "0.00"}"
            )
        } ?: kotlin.run {
            // No plan for this card: both rows are hidden and the state goes back to "no plan"
            // (-1).
            installment_container_full.visibility = View.GONE
            installment_container_installments.visibility = View.GONE
            installmentFee = BigDecimal.ZERO
            noOfInstallments = -1
        }
    }

    /**
     * Returns the lowest per-month amount, surcharge included, over every positive month count in
     * the plan. It returns zero when no positive count exists.
     */
    private fun calculateCheapestFee(installments: Installment): BigDecimal {
        var cheapestFee: BigDecimal? = null
        installments.installments.values.forEach {
            val m = it.toInt()
            // Counts of zero or below are skipped, which also keeps the division by m from hitting
            // zero.
            if (m > 0) {
                val fee = installments.feeForInstallment(m)

                // Fee percentage surcharge = total / 100 × fee, with MathContext.DECIMAL128
                // precision. For example, total 1234 gives 12.34, and 12.34 × 3.5 = 43.19.
                val feeSurcharge = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(100), MathContext.DECIMAL128)
                    .multiply(fee, MathContext.DECIMAL128)

                // Per-month amount = total / m + surcharge / m, each with the same precision. For
                // example, 1234 / 6 gives 205.666... and 43.19 / 6 gives 7.198..., so 212.865.
                val amountPerMonth = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(m), MathContext.DECIMAL128)
                    .add(feeSurcharge.divide(BigDecimal(m), MathContext.DECIMAL128))

                // The first candidate is taken as is. Later ones replace it only when strictly
                // smaller, so on a tie the earlier entry wins.
                if (cheapestFee == null) {
                    cheapestFee = amountPerMonth
                } else if (amountPerMonth < cheapestFee) {
                    cheapestFee = amountPerMonth
                }
            }
        }
        return cheapestFee ?: BigDecimal.ZERO
    }

    /**
     * Returns the largest month count in the plan, or 0 when there are no entries or none above
     * zero; for example, values 3, 6 and 12 give 12.
     */
    fun cheapestMonths(intallments: Installment): Int {
        var result = 0

        intallments.installments.values.forEach {
            val m = it.toInt()
            if (m > result) {
                result = m
            }
        }
        return result
    }

    /**
     * Does nothing without a plan. The dialog's callback hands back the method code, the months
     * chosen and the fee, and these drive the labels, the booking fees and the cart.
     */
    fun showInstallmentsPicker() {
        if (installments != null) {
            InstallmentPickerDialog.newInstance(
                methodCode,
                containerView?.context!!.getString(R.string.installments),
                installments!!,
                paymentViewModel
            ) { code, selectedInstallment, fee ->
                methodCode = code
                // These values are what getPaymentForm and selectedInstallments report afterwards.
                noOfInstallments = selectedInstallment
                installmentFee = fee


                val cs = paymentViewModel.getBooking().currency.currencySymbolFromCode()
                val feeDetails = paymentViewModel.getBooking().fees

                if (noOfInstallments > 0) {
                    // The per-month display is the total / n plus the picked fee / n, each divided
                    // with MathContext.DECIMAL128 precision.
                    var deferredAmount = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(noOfInstallments), MathContext.DECIMAL128)
                    // Example: a total of 1200 over 6 months with a picked fee of 60 gives 200 +
                    // 10 = 210 per month.
                    deferredAmount = deferredAmount.add(installmentFee.divide(BigDecimal(noOfInstallments), MathContext.DECIMAL128))

                    installment_container_full.isSelected = false
                    installment_container_installments.isSelected = true

                    installment_inst_price.text = mFragment.getString(
                        R.string.installments_x_months_x, "$selectedInstallment", "$cs ${deferredAmount.displayPrice()}"
                    )


                    // calculate selected payment fee (DI)
                    val feeCode = if (noOfInstallments > 9) "DI$noOfInstallments" else "DI0$noOfInstallments"

                    // The plan's fee for this month count is treated as a percentage of the
                    // booking total. The fee code built above is zero-padded to two digits, so 3
                    // months gives "DI03" and 12 gives "DI12".
                    val fee = installments!!.feeForInstallment(noOfInstallments)

                    // Surcharge = total × fee / 100, rounded to whole units with HALF_UP. For
                    // example, 1234 × 3.5 = 4319, divided by 100 gives 43.19, which rounds to 43.
                    // Dividing by 100 always ends, so the plain divide does not throw.
                    val amountDue = if (fee != BigDecimal.ZERO) {
                        val feeSurcharge = paymentViewModel.getBooking().getTotalBookingPriceNumerical().multiply(fee).divide(BigDecimal.valueOf(100))
                            .setScale(0, RoundingMode.HALF_UP)
                        feeSurcharge
                    } else {
                        BigDecimal.ZERO
                    }

                    // The fee is attached to the outbound journey's reference, and its price
                    // carries the surcharge as both base and total.
                    val depJourneyKey = paymentViewModel.getBooking().outBoundJourney().reference

                    val feePrice = SSRPrice(
                        currency = "",
                        basePrice = amountDue,
                        total = amountDue
                    )

                    val feeReferences = arrayListOf(
                        SSRReference(
                            0,
                            depJourneyKey,
                            null,
                            true,
                            price = feePrice
                        )
                    )

                    // Built as a "PaymentFee" on the "PNR" level, so it sits in the booking's fee
                    // list next to the other fees.
                    val feeObject = FeeObject(
                        code = feeCode,
                        type = "PaymentFee",
                        refType = "PNR",
                        references = feeReferences
                    )

                    // The first existing "DI" fee is dropped before the new one is added, so
                    // changing the plan replaces its fee instead of adding a second one.
                    feeDetails.find { it.code.startsWith("DI") }.also {
                        feeDetails.remove(it)
                    }
                    feeDetails.add(feeObject)


                    paymentViewModel.getBooking().fees = feeDetails

                    // The cart receives the booking total plus the rounded surcharge, not the sum
                    // of the per-month amounts shown in the label.
                    val totalWithPaymentFee = paymentViewModel.getBooking().getTotalBookingPriceNumerical().add(amountDue)

                    mFragment.updateTotalCart(totalWithPaymentFee)
                } else {
                    // Full payment was chosen: any "DI" fee is removed, the full row is
                    // highlighted and the cart goes back to the plain booking total.
                    feeDetails.find { it.code.startsWith("DI") }.also {
                        feeDetails.remove(it)
                    }


                    installment_container_full.isSelected = true
                    installment_container_installments.isSelected = false

                    // A count of 0 or below is shown as 1 month with the whole total.
                    val ins = if (selectedInstallment <= 0) 1 else selectedInstallment
                    installment_inst_price.text = mFragment.getString(
                        R.string.installments_x_months_x, "$ins", "$cs ${paymentViewModel.getBooking().getTotalBookingPriceNumerical().displayPrice()}"
                    )



                    mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical())
                }

            }.show(mFragment.childFragmentManager, "InstallmentPickerDialog")
        }
    }

    /**
     * -1 with no plan, 0 for full payment, otherwise the number of months picked.
     */
    fun selectedInstallments(): Int {
        return noOfInstallments
    }

    // format card number according to the length
    private fun updateCardNumber() {
        // Works on the current field text, not on the watcher's argument, so it also sees a space
        // that the watcher has just restored.
        val s = invex_input_card_number.text.toString()

        if (getCardNumber(s).isEmpty()) return

        // A trailing space means the group separator is already there, which also ends the
        // re-entry caused by appending one.
        if (s.last() != ' ') {
            when (methodCodeUi) {
                PaymentMethodCode.VISA.value, PaymentMethodCode.MASTERCARD.value, PaymentMethodCode.DISCOVER.value,
                PaymentMethodCode.JCB.value, PaymentMethodCode.CITIBANAMAX_MA.value, PaymentMethodCode.BANCOMER_MA.value, PaymentMethodCode.SANTANDER_MA.value,
                PaymentMethodCode.SCOOTIABANK_MA.value, PaymentMethodCode.CITIBANAMAX_VI.value, PaymentMethodCode.BANCOMER_VI.value, PaymentMethodCode.SANTANDER_VI.value,
                PaymentMethodCode.INVEX_VI.value, PaymentMethodCode.SCOOTIABANK_VI.value -> {
                    // Four-digit groups: a space follows every fourth digit, so 16 digits read
                    // "4111 1111 1111 1111". Between group ends, a space that was deleted earlier
                    // is put back at its saved position.
                    if (getCardNumber(s).length % 4 == 0) {
                        invex_input_card_number.text?.append(" ")
                        insertSpace = false
                    } else if (insertSpace && insertSpacePosition < invex_input_card_number.length()) {
                        insertSpace = false
                        invex_input_card_number.text?.insert(insertSpacePosition, " ")
                    }
                }
                // Spaces follow the 4th and 10th digits, giving 4-6-5 for 15 digits ("3782 822463
                // 10005", 17 characters) and 4-6-4 for 14 digits (16 characters).
                PaymentMethodCode.DINERS.value, PaymentMethodCode.AMEX.value -> {
                    if (getCardNumber(s).length == 4 || getCardNumber(s).length == 10) {
                        invex_input_card_number.text?.append(" ")
                        insertSpace = false
                    } else {
                        if (insertSpace && insertSpacePosition < invex_input_card_number.length()) {
                            insertSpace = false
                            invex_input_card_number.text?.insert(insertSpacePosition, " ")
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the field when it holds only the currency symbol and a space. A single character
     * returns early and is left alone.
     */
    private fun updateInsertedInvexAmount() {
        if (input_invex.text?.toString()?.length == 1) {
            return
        }

        val s = input_invex.text?.toString()
        if (s == "$currencySymbol ") {
            input_invex.setText("")
        }
    }

    /**
     * Pre-fills the symbol and a space when the field is blank.
     */
    fun addCurrencyAtStart() {
        if (input_invex.text?.toString().isNullOrBlank()) {
            input_invex?.setText("$currencySymbol ")
            input_invex.text.toString()
        }
    }

    /**
     * Strips spaces only. Any other character stays in the string passed to detection and
     * validation.
     */
    private fun getCardNumber(card: String): String {
        return card.replace(" ", "")
    }

    /**
     * Switches the previously enabled image back to its saved drawable, then saves this card's
     * current drawable before showing the enabled one. enabledImage must not be null, or the !!
     * throws.
     */
    private fun enableCard(card: ImageView, @DrawableRes enabledImage: Int?) {
        enabledCard?.setImageDrawable(offImage)
        offImage = card.drawable
        card.setImageDrawable(ContextCompat.getDrawable(containerView.context, enabledImage!!))
        enabledCard = card
    }

    /**
     * Returns early while a picker is already showing. Otherwise a new dialog opens at the last
     * chosen year and month (day 15), with today as the earliest date.
     */
    private fun showExpiryDatePicker() {
        mFragment.hideKeyboard()
        if (this::datePicker.isInitialized && datePicker.isShowing) return
        datePicker = TmaDatePickerDialog.newInstance(
            mYear,
            mMonth,
            mDay,
            true,
            containerView?.context?.getString(R.string.card_expiry)
        ) {
            setExpirationText(it)
        }

        datePicker.showTmaDialog(mFragment.childFragmentManager)
        datePicker.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
    }

    /**
     * The chosen Date goes into the field's tag, and isValidExpiration checks that tag rather than
     * the MM/yy text. After the date is set, focus moves straight to the CVV field with the
     * keyboard open.
     */
    private fun setExpirationText(c: Calendar) {
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)

        val expirationDate = c.time
        val formatter = SimpleDateFormat("MM/yy", Locale.getDefault())
        formatter.timeZone = TmaDateTimeHelper.TIMEZONE_UTC
        val date = formatter.format(expirationDate)

        invex_input_card_expiration.setText(date)
        invex_input_card_expiration.tag = expirationDate
        invex_input_card_cvv.requestFocus()
        invex_input_card_cvv.showKeyboard()
    }

    /**
     * The credit charged is the smaller of the applied amount and the balance due; for example, a
     * balance of 800 with 1000 typed charges 800. Only the account number and the amount are
     * filled; the other positional fields are empty or zero.
     */
    fun getInvexPaymentForm(): TmaPaymentForm {
        val amountDue = if (paymentViewModel.getGetInvexPayedAmount().compareTo(paymentViewModel.balanceDue()) > 0)
            paymentViewModel.balanceDue()
        else
            paymentViewModel.getGetInvexPayedAmount()

        return TmaPaymentForm(
            "", invexCredit.accountNumber, "", "", "", "", 0, 0,
            amountDue
        )
    }

    /**
     * The card pays the balance due minus the applied credit; for example, 1000 − 300 = 700. The
     * month is converted to 1–12 by adding one.
     */
    fun getPaymentForm(cardHolder: String): TmaPaymentForm {
        val code = getCardNumber(invex_input_card_number.text.toString()).trim()
        val cvv = invex_input_card_cvv.text.toString().trim()
        val type = methodCode ?: ""
        val amountDue = paymentViewModel.balanceDue().subtract(paymentViewModel.getGetInvexPayedAmount())

        return TmaPaymentForm(
            type, code, cardHolder,
            "", "", cvv, mMonth + 1, mYear,
            amountDue
        )
    }

    /**
     * && short-circuits, so after the first failing field the later fields are not checked and get
     * no error text this time.
     */
    fun validateExtraPayment(): Boolean {
        return validateExtraCardNumber() && validateExtraExpiryDate() && validateExtraCVV()
    }

    /**
     * An empty number and a number rejected by CreditCardHelper get different error messages; a
     * pass clears the field to the valid state.
     */
    fun validateExtraCardNumber(): Boolean {
        val context = containerView?.context
        if (getCardNumber(invex_input_card_number.text.toString()).isEmpty()) {
            invex_input_layout_card_number.valid(false, true)
            invex_input_layout_card_number.error = context?.getString(R.string.error_card_number_missing)
            return false
        } else {
            val cardNumberIsValid = CreditCardHelper().validate(getCardNumber(invex_input_card_number.text.toString()))
            if (!cardNumberIsValid) {
                invex_input_layout_card_number.valid(false, true)
                invex_input_layout_card_number.error = context?.getString(R.string.error_card_number_invalid)
                return false
            } else {
                invex_input_layout_card_number.valid(true, true)
                return true
            }
        }
    }

    /**
     * Only a Date stored by the picker counts. Text typed into the field without a picker choice
     * fails this check.
     */
    fun validateExtraExpiryDate(): Boolean {
        val context = containerView?.context
        if (!isValidExpiration()) {
            invex_input_layout_card_expiration.valid(false, true)
            invex_input_layout_card_expiration.error = context?.getString(R.string.error_card_expiration_missing)
            return false
        } else {
            invex_input_layout_card_expiration.valid(true, true)
            return true
        }
    }

    /**
     * An empty CVV and one that fails the pattern get different error messages.
     */
    fun validateExtraCVV(): Boolean {
        val context = containerView?.context
        if (invex_input_card_cvv.text.toString().isEmpty()) {
            invex_input_layout_card_cvv.valid(false)
            invex_input_layout_card_cvv.error = context?.getString(R.string.error_card_cvv_missing)
            return false
        } else {
            val cvvIsValid = validateSecurityLength(invex_input_card_cvv.text.toString())
            if (!cvvIsValid) {
                invex_input_layout_card_cvv.valid(false)
                invex_input_layout_card_cvv.error = context?.getString(R.string.error_card_cvv_invalid)
                return false
            } else {
                invex_input_layout_card_cvv.valid(true)
                return true
            }
        }
    }

    /**
     * With the card section showing, all three card fields must be filled, and the expiry must
     * come from the picker. Otherwise the check passes only once the amount input is hidden, that
     * is, after the credit has been applied.
     */
    fun validateNoEmpty(): Boolean {
        return if (invex_additional_payment_container?.visibility == View.VISIBLE) {
            getCardNumber(invex_input_card_number.text.toString()).isNotEmpty() && isValidExpiration() && invex_input_card_cvv.text.toString().isNotEmpty()
        } else {
            input_layout_invex?.visibility != View.VISIBLE
        }
    }

    /**
     * The whole string must match TMAPatterns.CVV_CVC3, not just a part of it.
     */
    private fun validateSecurityLength(code: String): Boolean {
        val matcher = TMAPatterns.CVV_CVC3.matcher(code)
        return matcher.matches()
    }

    /**
     * The is check alone already rules out null.
     */
    private fun isValidExpiration(): Boolean {
        return invex_input_card_expiration.tag != null && invex_input_card_expiration.tag is Date
    }

    fun isActive(): Boolean {
        return radioButton_invex.isChecked
    }

    /**
     * Unchecking fires the checkbox listener, which collapses the expandable container.
     */
    fun collapse() {
        radioButton_invex.isChecked = false
    }

    private fun validateInvexInput() {
        // For example, with a credit of 500, typing 600 sets the over-limit error and disables
        // activate, while 400 clears the error and enables it. Empty text counts as zero but keeps
        // activate disabled.
        val amount = if (input_invex.text.isNullOrBlank()) {
            BigDecimal.ZERO
        } else {
            // The text is parsed with the default-locale number format, so grouping and decimal
            // separators follow the device locale. Blank or unreadable text counts as zero.
            BigDecimal(DecimalFormat.getNumberInstance().parse(input_invex.text.toString(), ParsePosition(0))?.toString() ?: "0")
        }

        input_layout_invex.error =
            if (amount > invexCredit.amount) {
                containerView?.context?.getString(R.string.entered_amount_larger_than_available_amount)
            } else {
                null
            }

        invex_activate.isEnabled = (input_invex.text?.isEmpty() == false) && amount <= invexCredit.amount
    }

    private fun updateBalanceForCreditOrDebitCard() {
        // The amount is parsed the same way as in validateInvexInput, and it is saved in the view
        // model before any label is built from it.
        val invexInputText = if (input_invex.text.isNullOrBlank()) {
            "0"
        } else {
            DecimalFormat.getNumberInstance().parse(input_invex.text.toString(), ParsePosition(0))?.toString() ?: "0"
        }

        val amount = if (invexInputText.isBlank()) {
            BigDecimal.ZERO
        } else {
            BigDecimal(invexInputText)
        }

        paymentViewModel.setGetInvexPayedAmount(amount)

        var balance = paymentViewModel.balanceDue().subtract(amount)

        // The card balance never goes below zero; for example, a balance of 1000 with 1200 typed
        // shows 0, while 300 typed shows 700.
        if (balance < BigDecimal.ZERO) {
            balance = BigDecimal.ZERO
        } else {
            balance = paymentViewModel.balanceDue().subtract(amount)
        }

        invexCreditAmount = invexCredit.amount.subtract(amount)

        containerView?.context?.getString(R.string.balance_to_pay_with_credit_debit_cart, currencySymbol, balance.displayPrice())?.let {
            balance_for_credit_card?.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        balance_for_credit_card?.let {
            TMATextUtils.removeLinksUnderline(it)
        }

        // The applied row shows the typed amount as a deduction, such as "- $ 200.00".
        invex_applied_price?.text = containerView?.context?.getString(
            R.string.price_format_help, "- $currencySymbol", amount.displayPrice()
        )
    }

    private fun setCardLength() {
        // Each limit counts the spaces inserted by updateCardNumber; for example, 16 digits plus 3
        // spaces gives 19, and 14 digits plus 2 spaces gives 16. A type not listed here leaves the
        // previous filter in place.
        when (methodCodeUi) {
            PaymentMethodCode.VISA.value -> setLength(19)
            PaymentMethodCode.MASTERCARD.value -> setLength(19)
            PaymentMethodCode.DINERS.value -> setLength(16)
            PaymentMethodCode.DISCOVER.value -> setLength(19)
            PaymentMethodCode.JCB.value -> setLength(19)
            PaymentMethodCode.MAESTRO.value -> setLength(19)
            PaymentMethodCode.AMEX.value -> setLength(18)
            PaymentMethodCode.CITIBANAMAX_MA.value -> setLength(19)
            PaymentMethodCode.BANCOMER_MA.value -> setLength(19)
            PaymentMethodCode.SANTANDER_MA.value -> setLength(19)
            PaymentMethodCode.SCOOTIABANK_MA.value -> setLength(19)
            PaymentMethodCode.CITIBANAMAX_VI.value -> setLength(19)
            PaymentMethodCode.BANCOMER_VI.value -> setLength(19)
            PaymentMethodCode.SANTANDER_VI.value -> setLength(19)
            PaymentMethodCode.SCOOTIABANK_VI.value -> setLength(19)
            PaymentMethodCode.INVEX_VI.value -> setLength(19)
        }
    }

    /**
     * Replaces every filter on the field with this single length filter.
     */
    private fun setLength(length: Int) {
        invex_input_card_number.filters = arrayOf(InputFilter.LengthFilter(length))
    }
}
