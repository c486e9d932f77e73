/*
 * Runs the credit card payment panel: a collapsible section whose card number, expiry and CVV
 * fields feed a TmaPaymentForm, and whose installment options change the booking's fees and the
 * cart total. Typing a card number runs a watcher that detects the card type and looks up
 * installment plans through PaymentViewModel. The same watcher sets the field's icon and length
 * limit and inserts grouping spaces. refreshInstallments and the InstallmentPickerDialog callback
 * add or remove a fee whose code starts with "DI" and push the new total to
 * PaymentFragment.updateTotalCart. methodCode, noOfInstallments and the picked expiry month and
 * year are shared state that the submit-time getters read, and every field edit also calls the
 * fragment's validateActive.
 */
package com.welrarex.android.ui.booking.payment.panel

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.utils.hideKeyboard
import com.pritarel.tma.base.utils.showKeyboard
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.ui.booking.payment.picker.InstallmentPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.valid
import com.welrarex.android.utils.payment.CreditCardHelper
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer

/**
 * init wires listeners straight away, so containerView must already hold every id used below. With
 * allowInstallments false, the card watcher never looks up plans and the installment rows stay
 * hidden.
 */
class CreditCardPanel(
    override val containerView: View,
    private val mFragment: PaymentFragment,
    private val currencies: ArrayList<Currency>,
    private val paymentViewModel: PaymentViewModel,
    private val allowInstallments: Boolean
) : LayoutContainer, TextWatcher, View.OnClickListener  {

    // pay3: the payment_panel_credit_card views the synthetics named
    private val input_card_cvv get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.inputCardCvv)
    /**
     * Each of these getters runs findViewById on every access, so a view is looked up again each
     * time it is read.
     */
    private val input_card_expiration get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.inputCardExpiration)
    private val input_card_number_credit_card_payment get() = containerView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.inputCardNumberCreditCardPayment)
    private val input_layout_card_cvv get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayoutCardCvv)
    private val input_layout_card_expiration get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayoutCardExpiration)
    private val input_layout_card_number get() = containerView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayoutCardNumber)
    private val installment_container_full get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.installment_container_full)
    private val installment_container_installments get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.installment_container_installments)
    private val installment_full_price get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.installment_full_price)
    private val installment_inst_price get() = containerView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.installment_inst_price)
    private val payment_panel_expandable_container get() = containerView.findViewById<net.cachapa.expandablelayout.ExpandableLayout>(R.id.paymentPanelExpandableContainer)
    private val payment_panel_titlebar get() = containerView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.paymentPanelTitlebar)
    private val radioButton_credit_card get() = containerView.findViewById<android.widget.CheckBox>(R.id.radioButtonCreditCard)

    /**
     * Plans for the detected card; null hides both installment rows and makes refreshInstallments
     * reset the fee state.
     */
    private var installments: Installment? = null
    /**
     * Code sent in getPaymentForm; it starts as the detected card type but may be replaced by a
     * getInstallmentForCardUsd result, a plan code, or the picker's choice.
     */
    private var methodCode: String? = null
    /**
     * Detected card type as typed; it alone drives spacing, the length limit and isInvex, and it
     * is not cleared when detection fails.
     */
    private var methodCodeUi: String? = null
    /**
     * Text from the previous afterTextChanged pass, compared with the new text to tell typing from
     * deleting.
     */
    private var cardLastValue = ""
    /**
     * enabledCard and offImage are used only by enableCard, which swaps a highlighted image back
     * to its saved drawable.
     */
    private var enabledCard: ImageView? = null
    private var offImage: Drawable? = null
    private var datePicker: TmaDatePickerDialog? = null
    /**
     * Set when a grouping space was deleted; the next typed digit re-inserts a space at
     * insertSpacePosition.
     */
    private var insertSpace = false
    private var insertSpacePosition = -1
    /**
     * -1 means no plans are offered, 0 means plans are offered but full payment is chosen, and a
     * positive value is the chosen month count.
     */
    private var noOfInstallments = -1
    private var installmentFee = BigDecimal.ZERO

    /**
     * Limits count characters including spaces: 19 holds 16 digits in groups of four plus three
     * spaces.
     */
    private val LENGTH_VC = 19
    private val LENGTH_AX = 17
    private val LENGTH_DI = 19
    private val LENGTH_MA = 19
    private val LENGTH_DS = 19
    private val LENGTH_JC = 19
    private val LENGTH_MI = 19

    /**
     * Date the expiry picker opens on and the month and year getPaymentForm sends; mMonth is
     * zero-based like Calendar.MONTH.
     */
    private var mDay = 0
    private var mMonth = 0
    private var mYear = 0

    init {
        initDate()
        initView()
    }
    /**
     * Preselects day 15 of the current UTC month and year; until a date is picked these are also
     * the values getPaymentForm reports.
     */
    private fun initDate() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        mYear = calendar[Calendar.YEAR]
        mMonth = calendar[Calendar.MONTH]
        mDay = 15
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        input_card_number_credit_card_payment.filters

        // Formatting watcher, added before the panel's own watcher in addChangeListener, so on
        // this field it runs first on each edit.
        input_card_number_credit_card_payment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Spaces are stripped before detection; a null type means the prefix matched no
                // known card.
                val cardType =
                    CreditCardHelper().detectCardType(getCardNumber(input_card_number_credit_card_payment?.text.toString()))
                if (cardType != null) {
                    methodCodeUi = cardType
                    methodCode = cardType

                    // A plan lookup in the booking currency wins; only when it finds nothing, and
                    // getInstallmentForCardUsd returns a code, is methodCode swapped for that
                    // code.
                    if (allowInstallments) {
                        installments = paymentViewModel.getInstallmentForCard(methodCode, paymentViewModel.getBooking().currency)
                        if(installments == null && paymentViewModel.getInstallmentForCardUsd(methodCode) != null) {
                            methodCode = paymentViewModel.getInstallmentForCardUsd(methodCode)
                        }
                    } else {
                        // Without installments the plans are dropped, but methodCode is still
                        // swapped for the getInstallmentForCardUsd code when one exists.
                        installments = null
                        if(paymentViewModel.getInstallmentForCardUsd(methodCode) != null) {
                            methodCode = paymentViewModel.getInstallmentForCardUsd(methodCode)
                        }
                        installmentFee = BigDecimal.ZERO
                        noOfInstallments = -1
                    }

                    // refreshInstallments may overwrite methodCode again with the code of the
                    // shortest plan, so it must run before the icon is chosen.
                    refreshInstallments()
                    setCardLength()
                } else {
                    // Only methodCode is cleared here; methodCodeUi keeps the last detected type,
                    // so spacing and the length limit stay as they were.
                    methodCode = null
                    installments = null
                    installmentFee = BigDecimal.ZERO
                    noOfInstallments = -1
                    refreshInstallments()
                }

                // The icon follows methodCode after all substitutions, so any code other than the
                // seven listed shows the generic card icon.
                val codeEnum = PaymentMethodCode.values().firstOrNull { it.value == methodCode }

                when (codeEnum) {
                    PaymentMethodCode.VISA -> setCardImage(R.drawable.ic_visa_card)
                    PaymentMethodCode.MASTERCARD -> setCardImage(R.drawable.ic_mastercard_card)
                    PaymentMethodCode.JCB -> setCardImage(R.drawable.ic_jcb_card)
                    PaymentMethodCode.MAESTRO -> setCardImage(R.drawable.ic_maestro_card)
                    PaymentMethodCode.DINERS -> setCardImage(R.drawable.ic_diners_card)
                    PaymentMethodCode.AMEX -> setCardImage(R.drawable.ic_amex)
                    PaymentMethodCode.DISCOVER -> setCardImage(R.drawable.ic_discover)
                    null -> setCardImage(R.drawable.ic_vector_card)
                    else -> setCardImage(R.drawable.ic_vector_card)
                }

                // A longer text counts as typing and triggers spacing; a shorter one with the same
                // digit count means only a space was removed.
                if (s != null && s.length > cardLastValue.length) {
                    updateCardNumber()
                } else if (s != null) {
                    // A deleted space: re-insert it on the next typed digit
                    if (getCardNumber(s.toString()).length == getCardNumber(cardLastValue).length) {
                        // Example: "1234 " becomes "1234"; both have 4 digits, so the position is
                        // 5 - 1 = 4, and typing a 5 later turns "12345" into "1234 5".
                        insertSpace = true
                        insertSpacePosition = cardLastValue.length - 1
                    }
                }

                // updateCardNumber's append or insert re-enters this watcher before this line; the
                // nested pass sees a trailing space or no pending insert and changes nothing more.
                cardLastValue = s.toString()
            }
        })

        // Each field passes its own validator to handleFocusChange, and the expiry field also
        // passes the date picker opener.
        input_card_number_credit_card_payment.handleFocusChange(
            input_layout_card_number,
            { },
            { validateCardNumber() },
            { validate() }
        )
        input_card_expiration.handleFocusChange(
            input_layout_card_expiration,
            { showExpiryDatePicker() },
            { validateExpiryDate() },
            { validate() }
        )
        input_card_cvv.handleFocusChange(
            input_layout_card_cvv,
            { },
            { validateCVV() },
            { validate() }
        )

        // All three clicks go to onClick, which tells them apart by view id.
        payment_panel_titlebar.setOnClickListener(this)
        installment_container_full.setOnClickListener(this)
        installment_container_installments.setOnClickListener(this)

        // Checking the box asks the fragment to collapse the other panels under the "card" key
        // before expanding this one.
        radioButton_credit_card.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mFragment.collapseAllOtherPanels("card")
                payment_panel_expandable_container.expand()
            } else {
                payment_panel_expandable_container.collapse()
            }
        }

        // Registered after the formatting watcher, so each edit on any of the three fields ends
        // with mFragment.validateActive().
        addChangeListener()
    }

    /**
     * The card image goes in the end (right) slot of the number field; the other three slots are
     * cleared.
     */
    private fun setCardImage(image: Int) {
        input_card_number_credit_card_payment.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            image,
            0
        )
    }

    private fun addChangeListener() {
        input_card_number_credit_card_payment.addTextChangedListener(this)
        input_card_expiration.addTextChangedListener(this)
        input_card_cvv.addTextChangedListener(this)
    }

    /**
     * Resets the panel to full payment: any fee starting with "DI" is dropped, and then the rows
     * are shown with noOfInstallments at 0 or hidden with it at -1.
     */
    private fun refreshInstallments() {
        // Paying in full, or a card without plans, drops an installment fee added earlier and
        // reports the plain total.
        val feesAux = paymentViewModel.getBooking().fees
        // Only the first matching fee is removed, and the cart total is pushed only when one was
        // found.
        feesAux.firstOrNull { it.code.startsWith("DI") }?.let { feeToRemove ->
            feesAux.remove(feeToRemove)
            paymentViewModel.getBooking().fees = feesAux
            mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical())
        }
        // Both rows are shown with full payment selected, matching noOfInstallments = 0 set below.
        if (installments != null) {
            installment_container_full.visibility = View.VISIBLE
            installment_container_installments.visibility = View.VISIBLE
            installment_container_full.isSelected = true
            // An empty month list falls back to 0, which is then used to ask for the plan's method
            // code.
            val minInstallment = installments
                ?.installments
                ?.values
                ?.minOrNull() ?: 0
            methodCode = installments!!.methodCodeForInstallment(minInstallment)
            installmentFee = BigDecimal.ZERO
            noOfInstallments = 0

            val cheapestFee = calculateCheapestFee(installments!!)
            installment_full_price.text = mFragment.getString(
                R.string.price_format_help,
                paymentViewModel.getBooking().currency.currencySymbolFromCode(),
                paymentViewModel.getBooking().getTotalBookingPriceNumerical().roundDecimal(paymentViewModel.getBooking().currency).displayPrice()
            )
            // The "from" price is the lowest monthly amount from calculateCheapestFee, or zero
            // when no plan has a positive month count.
            installment_inst_price.text = mFragment.getString(R.string.installments_from_x_month, "${paymentViewModel.getBooking().currency.currencySymbolFromCode()} ${cheapestFee.displayPrice() ?: "0.00"}")

            installment_container_installments.isSelected = false
        } else {
            installment_container_full.visibility = View.GONE
            installment_container_installments.visibility = View.GONE
            installmentFee = BigDecimal.ZERO
            noOfInstallments = -1
        }
    }

    // Divisions keep MathContext.DECIMAL128 precision. With a total of 1234, 3 months and a 5
    // percent fee: 1234/100 gives 12.34, times 5 gives 61.7, 1234/3 gives 411.33..., 61.7/3 gives
    // 20.566..., so the monthly amount is 431.9.
    private fun calculateCheapestFee(installments: Installment): BigDecimal {
        // Month counts of zero or less are skipped, so they never become the lowest amount.
        var lowestFee: BigDecimal? = null

        for (i in installments.installments.values) {
            if (i > 0) {
                val feePercentage = installments.feeForInstallment(i)
                val feeAmount =
                    paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(
                        BigDecimal(100),
                        MathContext.DECIMAL128
                    ).multiply(feePercentage, MathContext.DECIMAL128)

                val feeTotal = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(i), MathContext.DECIMAL128).add(feeAmount.divide(BigDecimal(i), MathContext.DECIMAL128))

                if (lowestFee == null || feeTotal < lowestFee) {
                    lowestFee = feeTotal
                }
            }
        }

        return lowestFee ?: BigDecimal.ZERO
    }

    /**
     * Returns the largest month count in the plan, or 0 when the list is empty or has no positive
     * value.
     */
    fun cheapestMonths(intallments: Installment): Int {
        var months = 0
        for (i in intallments.installments.values) {
            if (i > months) {
                months = i
            }
        }

        return months
    }

    /**
     * Does nothing without plans; the dialog's callback stores the chosen code, months and fee,
     * then rebuilds the "DI" fee and the cart total.
     */
    fun showInstallmentsPicker() {
        if (installments != null) {
            InstallmentPickerDialog.newInstance(methodCode, containerView.context.getString(R.string.installments), installments!!, paymentViewModel) { methodCodeSel,
                                                                                                                                                          monthsSel,
                                                                                                                                                          feeSel ->
                methodCode = methodCodeSel
                // The stored fee field feeds the monthly price shown below; the fee added to the
                // booking is computed separately.
                noOfInstallments = monthsSel
                installmentFee = feeSel

                val payPrice =
                    paymentViewModel.getBooking().currency.currencySymbolFromCode()
                val feesAux = paymentViewModel.getBooking().fees

                // A positive month count means a plan was chosen; 0 or less is treated as paying
                // in full.
                if (noOfInstallments > 0) {
                    // Same precision as calculateCheapestFee: a total of 1200 over 6 months with
                    // a fee of 60 gives 200 + 10 = 210.
                    var priceFinal = paymentViewModel.getBooking().getTotalBookingPriceNumerical().divide(BigDecimal(noOfInstallments), MathContext.DECIMAL128).add(installmentFee.divide(BigDecimal(noOfInstallments), MathContext.DECIMAL128))

                    installment_container_full.isSelected = false
                    installment_container_installments.isSelected = true
                    installment_inst_price.text = mFragment.getString(
                        R.string.installments_x_months_x,
                        monthsSel.toString(),
                        "$payPrice ${priceFinal.displayPrice()}"
                    )

                    // Replace any existing installment fee ("DI..") with one for the selected months
                    val code = if(noOfInstallments > 9) "DI$noOfInstallments" else "DI0$noOfInstallments"
                    // The fee code pads the month count to two digits: 3 months gives "DI03" and
                    // 12 gives "DI12".
                    val installmentPercentageTotal =
                        installments!!.feeForInstallment(noOfInstallments)
                    // This local shadows the installmentFee field. It is total × percentage / 100
                    // rounded half-up to a whole number: 1234 at 5 percent gives 61.7, stored as
                    // 62.
                    val installmentFee =
                        paymentViewModel.getBooking().getTotalBookingPriceNumerical().multiply(
                            installmentPercentageTotal
                        )
                            .divide(BigDecimal.valueOf(100))
                            .setScale(0, RoundingMode.HALF_UP)


                    // The fee is tied to the outbound journey's reference, with the computed
                    // amount as both its price and its base price.
                    val feeObject =
                        FeeObject(
                            code, "PaymentFee", "PNR",
                            arrayListOf(
                                SSRReference(
                                    0, paymentViewModel.getBooking().outBoundJourney().reference, null,
                                    isPresentInCart = true, price = SSRPrice(
                                        "",
                                        installmentFee,
                                        basePrice = installmentFee
                                    )
                                )
                            )
                        )


                    // Removing the old "DI" fee before adding the new one keeps at most one such
                    // fee after each pick.
                    var installmentToRemove: FeeObject? = null
                    for (f in feesAux) {
                        if (f.code.startsWith("DI")) {
                            installmentToRemove = f
                            break
                        }
                    }

                    installmentToRemove?.let { feeToRemove -> feesAux.remove(feeToRemove) }

                    feesAux.add(feeObject)
                    paymentViewModel.getBooking().fees = feesAux
                    // The cart gets the booking total as read after the fee list is stored, plus
                    // this fee's amount.
                    val priceFinalAUx =
                        paymentViewModel.getBooking().getTotalBookingPriceNumerical().add(installmentFee)
                    mFragment.updateTotalCart(priceFinalAUx)
                } else {
                    // Full payment: the "DI" fee is dropped and the row shows the whole total,
                    // with a month count of 1 when none was chosen.
                    var installmentToRemove: FeeObject? = null
                    for (f in feesAux) {
                        if (f.code.startsWith("DI")) {
                            installmentToRemove = f
                            break
                        }
                    }

                    installmentToRemove?.let { feeToRemove -> feesAux.remove(feeToRemove) }

                    installment_container_full.isSelected = true
                    installment_container_installments.isSelected = false
                    installment_inst_price.text = mFragment.getString(
                        R.string.installments_x_months_x,
                        if(monthsSel > 0) monthsSel.toString() else 1.toString(),
                        "$payPrice ${paymentViewModel.getBooking().getTotalBookingPriceNumerical().roundDecimal(paymentViewModel.getBooking().currency).displayPrice()}"
                    )
                    mFragment.updateTotalCart(paymentViewModel.getBooking().getTotalBookingPriceNumerical())
                }
            }
                .show(mFragment.childFragmentManager, "InstallmentPickerDialog")
        }
    }

    // Formats the card number while typing: groups of 4 digits, or 4-6-x for Diners and Amex
    private fun updateCardNumber() {
        val value = input_card_number_credit_card_payment.text.toString()

        // Nothing happens while the field holds no digits or already ends in a space, so spaces
        // are never doubled.
        if (getCardNumber(value).isNotEmpty() && value[value.length - 1].toString() != " ") {
            if (methodCodeUi == PaymentMethodCode.VISA.value
                || methodCodeUi == PaymentMethodCode.MASTERCARD.value
                || methodCodeUi == PaymentMethodCode.DISCOVER.value
                || methodCodeUi == PaymentMethodCode.JCB.value
                || methodCodeUi == PaymentMethodCode.CITIBANAMAX_MA.value
                || methodCodeUi == PaymentMethodCode.BANCOMER_MA.value
                || methodCodeUi == PaymentMethodCode.SANTANDER_MA.value
                || methodCodeUi == PaymentMethodCode.SCOOTIABANK_MA.value
                || methodCodeUi == PaymentMethodCode.CITIBANAMAX_VI.value
                || methodCodeUi == PaymentMethodCode.BANCOMER_VI.value
                || methodCodeUi == PaymentMethodCode.SANTANDER_VI.value
                || methodCodeUi == PaymentMethodCode.INVEX_VI.value
                || methodCodeUi == PaymentMethodCode.SCOOTIABANK_VI.value
            ) {
                // Four-digit groups: a space follows the 4th, 8th, 12th and so on digit.
                if (getCardNumber(value).length % 4 == 0) {
                    input_card_number_credit_card_payment.text?.append(" ")
                    insertSpace = false
                } else {
                    // Re-inserts a deleted space only if its position is still inside the current
                    // text.
                    if (insertSpace && insertSpacePosition < input_card_number_credit_card_payment.length()) {
                        insertSpace = false
                        input_card_number_credit_card_payment.text?.insert(insertSpacePosition, " ")
                    }
                }
            } else if (methodCodeUi == PaymentMethodCode.DINERS.value || methodCodeUi == PaymentMethodCode.AMEX.value) {
                // Diners and Amex group as 4-6-rest: spaces follow the 4th and 10th digits, giving
                // "3782 822463 10005".
                if (getCardNumber(value).length == 4 || getCardNumber(value).length == 10) {
                    input_card_number_credit_card_payment.text?.append(" ")
                    insertSpace = false
                } else if (insertSpace && insertSpacePosition < input_card_number_credit_card_payment.length()) {
                    insertSpace = false
                    input_card_number_credit_card_payment.text?.insert(insertSpacePosition, " ")
                }
            }
        }
    }

    /**
     * isInvex, isDeferred and isNormal are read from outside this panel; the last two split on
     * whether noOfInstallments is -1, so a card with plans counts as deferred even when full
     * payment is selected.
     */
    val isInvex: Boolean
        get() = methodCodeUi == PaymentMethodCode.INVEX_VI.value


    val isDeferred: Boolean
        get() = methodCodeUi != PaymentMethodCode.INVEX_VI.value && noOfInstallments != -1


    val isNormal: Boolean
        get() = methodCodeUi != PaymentMethodCode.INVEX_VI.value && noOfInstallments == -1

    /**
     * Picks the character limit, spaces included, from methodCodeUi; types not listed keep
     * whatever filter was set before.
     */
    private fun setCardLength() {
        if (methodCodeUi == PaymentMethodCode.VISA.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.MASTERCARD.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.DINERS.value) {
            setLength(16)
        } else if (methodCodeUi == PaymentMethodCode.DISCOVER.value) {
            setLength(LENGTH_DI)
        } else if (methodCodeUi == PaymentMethodCode.JCB.value) {
            setLength(LENGTH_JC)
        } else if (methodCodeUi == PaymentMethodCode.MAESTRO.value) {
            setLength(LENGTH_MA)
        } else if (methodCodeUi == PaymentMethodCode.AMEX.value) {
            // 18 characters: 15 digits in 4-6-5 groups take 17, plus one.
            setLength(LENGTH_AX + 1)
        } else if (methodCodeUi == PaymentMethodCode.CITIBANAMAX_MA.value) {
            setLength(LENGTH_MI)
        } else if (methodCodeUi == PaymentMethodCode.BANCOMER_MA.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.SANTANDER_MA.value) {
            setLength(LENGTH_MA)
        } else if (methodCodeUi == PaymentMethodCode.SCOOTIABANK_MA.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.CITIBANAMAX_VI.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.BANCOMER_VI.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.SANTANDER_VI.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.SCOOTIABANK_VI.value) {
            setLength(LENGTH_VC)
        } else if (methodCodeUi == PaymentMethodCode.INVEX_VI.value) {
            setLength(LENGTH_VC)
        }
    }

    /**
     * Replaces the whole filter array, so any earlier filter on the field is dropped.
     */
    private fun setLength(length: Int) {
        input_card_number_credit_card_payment.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /**
     * Only spaces are removed; other characters stay in the number.
     */
    private fun getCardNumber(card: String): String {
        return card.replace(" ", "")
    }

    /**
     * Restores the previously highlighted image to its saved drawable, saves this image's current
     * drawable, then shows the given resource on it.
     */
    private fun enableCard(card: ImageView, enabledImage: Int?) {
        enabledCard?.setImageDrawable(offImage)
        offImage = card.drawable

        card.setImageDrawable(containerView.context.getDrawable(enabledImage!!))

        enabledCard = card
    }

    /**
     * Hides the keyboard, opens the picker on mYear/mMonth/mDay, and refuses a second picker while
     * one is showing.
     */
    @SuppressLint("SetTextI18n")
    private fun showExpiryDatePicker() {
        mFragment.hideKeyboard()

        if (datePicker?.isShowing == true) {
            return
        }

        datePicker = TmaDatePickerDialog.newInstance(
            mYear, mMonth, mDay, true,
            containerView.context.getString(R.string.card_expiry)
        ) { calendar ->
            setExpirationText(calendar)
        }.also { it.showTmaDialog(mFragment.childFragmentManager) }

        // Days before today cannot be picked.
        datePicker?.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
    }

    /**
     * Stores the picked month and year for getPaymentForm, shows them as MM/yy in UTC, and moves
     * focus to the CVV field.
     */
    private fun setExpirationText(calendar: Calendar) {
        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH)

        val date = calendar.time

        val formatter = SimpleDateFormat("MM/yy", Locale.getDefault())
        formatter.timeZone = TmaDateTimeHelper.TIMEZONE_UTC

        input_card_expiration.setText(formatter.format(date))
        // The Date in the tag is what isValidExpiration checks; text typed into the field alone
        // does not count as an expiry.
        input_card_expiration.tag = date

        input_card_cvv.requestFocus()
        input_card_cvv.showKeyboard()
    }

    private fun showCurrencyOptions() {
        val array: Array<String> = currencies.map { c -> c.currencyCode3C }.toTypedArray()

        val alertDialog = AlertDialog.Builder(containerView.context, R.style.TmaAlertDialogLight).create()
        alertDialog.show()
    }

    /**
     * Checks run in order and stop at the first failure, so later fields are not marked until
     * earlier ones pass.
     */
    fun validate(): Boolean {
        val context = containerView.context

        return validateCardNumber() && validateExpiryDate() && validateCVV()
    }

    /**
     * An empty number reports "missing"; a number CreditCardHelper.validate rejects reports
     * "invalid".
     */
    fun validateCardNumber(): Boolean {
        val context = containerView.context
        return if (getCardNumber(input_card_number_credit_card_payment.text.toString()).isEmpty()) {
            input_layout_card_number.valid(false, true)
            input_layout_card_number.error = context.getString(R.string.error_card_number_missing)
            false
        } else if (!CreditCardHelper().validate(getCardNumber(input_card_number_credit_card_payment.text.toString()))){
            input_layout_card_number.valid(false, true)
            input_layout_card_number.error = context.getString(R.string.error_card_number_invalid)
            false
        } else {
            input_layout_card_number.valid(true, true)

            true
        }
    }

    fun validateExpiryDate(): Boolean {
        val context = containerView.context
        return if (!isValidExpiration()) {
            input_layout_card_expiration.valid(false, true)
            input_layout_card_expiration.error = context.getString(R.string.error_card_expiration_missing)
            false
        } else {
            input_layout_card_expiration.valid(true, true)
            true
        }
    }

    /**
     * The CVV must be non-empty and match one of the two TMAPatterns CVV patterns.
     */
    fun validateCVV(): Boolean {
        val context = containerView.context
        return if (input_card_cvv.text.toString().isEmpty()) {
            input_layout_card_cvv.valid(false)
            input_layout_card_cvv.error = context.getString(R.string.error_card_cvv_missing)
            false
        } else if (!validateSecurityLength(input_card_cvv.text.toString())) {
            input_layout_card_cvv.valid(false)
            input_layout_card_cvv.error = context.getString(R.string.error_card_cvv_invalid)
            false
        } else {
            input_layout_card_cvv.valid(true)
            true
        }
    }

    /**
     * Silent check that sets no errors: it needs digits, a Date in the expiry tag and a non-empty
     * CVV, without calling CreditCardHelper.validate or the CVV patterns.
     */
    fun validateNoEmpty(): Boolean {
        return if (getCardNumber(input_card_number_credit_card_payment?.text.toString()).isEmpty()) {
            false
        } else if (!isValidExpiration()) {
            false
        } else input_card_cvv.text.toString().isNotEmpty()
    }

    private fun validateSecurityLength(code: String): Boolean {
        return TMAPatterns.CVV_CVC3.matcher(code).matches() ||
                TMAPatterns.CVV_CVC4.matcher(code).matches()
    }

    private fun isValidExpiration() : Boolean {
        return input_card_expiration.tag is Date
    }
    /**
     * The panel is active while its check box is checked.
     */
    val isActive: Boolean
        get() = radioButton_credit_card.isChecked

    /**
     * Unchecking fires the check box listener, which collapses the expandable container.
     */
    fun collapse() {
        if (radioButton_credit_card.isChecked) {
            radioButton_credit_card.isChecked = false
        }
    }

    /**
     * Returns -1, 0 or the chosen month count, as described on noOfInstallments.
     */
    fun selectedInstallments(): Int {
        return noOfInstallments
    }

    /**
     * The month is sent as mMonth + 1 because Calendar months start at 0, so a pick in March gives
     * 3; a null methodCode is sent as an empty string.
     */
    fun getPaymentForm(cardHolder : String): TmaPaymentForm {
        val cardNumber: String = getCardNumber(input_card_number_credit_card_payment.text.toString()).trim()
        val cvv: String = input_card_cvv.text.toString().trim()
        val mCountryCodeTrim: String = ""
        val mPhoneNumberTrim: String = ""
        return (
            TmaPaymentForm(
                methodCode ?: "", cardNumber, cardHolder, mCountryCodeTrim,
                mPhoneNumberTrim, cvv, mMonth + 1, mYear))
    }

    /**
     * Shared by the number, expiry and CVV fields, so every edit asks the fragment to re-check the
     * active panel.
     */
    override fun afterTextChanged(s: Editable?) {
        mFragment.validateActive()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            // Tapping the full-payment row re-runs refreshInstallments, which drops any "DI" fee
            // and resets methodCode to the shortest plan's code.
            installment_container_full.id -> {
                refreshInstallments()
            }
            installment_container_installments.id -> {
                showInstallmentsPicker()
            }
            payment_panel_titlebar.id -> {
                radioButton_credit_card.toggle()
            }
        }
    }
}
