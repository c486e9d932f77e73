/*
 * Drives the voucher panel of the payment screen. A typed reference is submitted for lookup, and
 * the result posted in the view model decides whether the applied-voucher block and the extra
 * card-payment block are shown; the fragment is then told to re-check its submit state. When the
 * voucher leaves part of the price unpaid, card number, expiry and CVV are collected here, and the
 * card number is spaced and length-limited by card type as it is typed. The recognised card type
 * also selects installment options, and picking a count replaces the first cart fee whose code
 * starts with DI and reports the new price to the fragment. The voucherCode field is written by
 * the card watcher, updateInstallmentViews and the installment dialog, so whichever ran last
 * decides the payment method that buildPaymentForm sends.
 */
package app.booking.contact

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import app.booking3.BookingViewModel
import app.booking3.PassengersPaymentFragment
import cardnumber.CardNumberFormatter
import app.booking.types.CardType
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import app.ui.binding.ExpandableFormBinding2
import app.datepicker.DatePickerDialog
import app.date.DateHelper
import app.date.DateUtils
import app.installment.InstallmentDialogFragment
import app.booking.dates.KeyboardUtils
import app.res.IntResourceIds
import views.updateFieldStateDefaults
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Voucher payment form: handles reference lookup, installment selection, and field validation.
 */
internal class VoucherPaymentForm(
    val containerView: View,
    val binding: ExpandableFormBinding2,
    private val fragment: PassengersPaymentFragment,
    private val paymentViewModel: BookingViewModel
) : TextWatcher {

    // Expiry date picker state
    private var expiryYear = 0
    /**
     * Calendar's zero-based month, where January is 0; buildPaymentForm adds one before sending
     * it.
     */
    private var expiryMonth = 0
    /**
     * Passed to the date picker factory together with the start year and month.
     */
    private var maxYearOffset = 0
    /**
     * Holds the last expiry date picker, so a second tap while it is still showing does not open
     * another one.
     */
    private var installmentDialog: DatePickerDialog? = null

    // Form field state
    private var voucherCode: String? = null
    /**
     * Result of CardNumberFormatter.format for the typed digits, compared against CardType labels
     * by applyCardLengthFilter and formatCardNumberSpacing; null when nothing matched.
     */
    private var cardType: String? = null
    /**
     * Set when a deletion removed only a space; cursorPosition then holds where the next insertion
     * puts a space back.
     */
    private var spacePending = false
    /**
     * Installment options for the recognised card and cart currency; null hides both installment
     * rows.
     */
    private var installment: Installment? = null
    /**
     * Card-number text from the previous change, used to tell insertions from deletions.
     */
    private var rawCardNumber = ""
    private var cursorPosition = -1
    /**
     * -1 means no installment options, 0 means pay in full as set by updateInstallmentViews, and
     * above 0 is the count picked in the dialog.
     */
    private var installmentCount = -1
    /**
     * Fee returned by the installment dialog; only used for the per-installment label.
     */
    private var fee = BigDecimal.ZERO

    /**
     * Listeners are set up here and observe on fragment.viewLifecycleOwner, which Fragment only
     * provides while its view exists, so the form must be built after the fragment's view is
     * created.
     */
    init {
        initCalendar()
        setupListeners()
    }

    private fun setupListeners() {
        // Voucher code input: enable/disable submit button based on text presence
        binding.inputVoucher.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Submit button
        binding.fifthLabel.setOnClickListener {
            requestPaymentRefresh()
        }

        // Reset voucher: clear the reference lookup result
        binding.eighthLabel.setOnClickListener {
            // Posting null runs the observer below, which takes its not-found branch: a toast is
            // shown and the applied block is hidden.
            paymentViewModel.referenceLookupResult.value = null
        }

        // Observe reference lookup result
        paymentViewModel.referenceLookupResult.observe(fragment.viewLifecycleOwner) { result ->
            if (result != null) {
                // A result whose amount is zero or negative is handled like a failed lookup, apart
                // from the message shown.
                if (result.redeemableAmount > BigDecimal.ZERO) {
                    val appliedVoucher =
                        containerView.context.getString(IntResourceIds.voucherAppliedMessage)
                    fragment.showToastWide(appliedVoucher)
                    binding.voucherAppliedContainer.visibility = View.VISIBLE
                    binding.sixthLabel.text = containerView.context.getString(
                        IntResourceIds.voucherReferenceFormat,
                        result.reference
                    )
                    binding.seventhLabel.text = containerView.context.getString(
                        IntResourceIds.currencyPriceFormat,
                        currencySymbolFromCode(result.currencyCode),
                        displayPrice(result.redeemableAmount)
                    )
                } else {
                    val invalidMsg = containerView.context.getString(IntResourceIds.voucherNoBalanceMessage)
                    fragment.showToast(invalidMsg)
                    binding.voucherAppliedContainer.visibility = View.GONE
                }
            } else {
                val failMsg = containerView.context.getString(IntResourceIds.voucherNotFoundMessage)
                fragment.showToast(failMsg)
                binding.voucherAppliedContainer.visibility = View.GONE
            }
            // Runs for every outcome, so the card block always follows the current result: it is
            // shown only when a result exists and its amount is below priceDifference.
            updateAdditionalPaymentVisibility()
            fragment.refreshSubmitState()
        }

        // Card number input: format as typed, update card type and installment views,
        // and keep the maximum length filter in sync.
        binding.voucherInputCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val format = CardNumberFormatter()
                // The text is read from the binding with spaces removed, so grouping spaces never
                // reach the formatter; a null result means no card type was recognised.
                val number = format.format(stripSpaces(binding.voucherInputCardNumber.text.toString()))
                if (number != null) {
                    cardType = number
                    voucherCode = number

                    installment =
                        paymentViewModel.getInstallment(voucherCode.orEmpty(), paymentViewModel.cart.currency)
                    // updateInstallmentViews drops any DI fee left from the previous card and may
                    // replace voucherCode with an installment method code.
                    updateInstallmentViews()
                    applyCardLengthFilter()
                } else {
                    // With no recognised type the installment state is reset, while the length
                    // filter from the last recognised type stays in place.
                    voucherCode = null
                    installment = null
                    fee = BigDecimal.ZERO
                    installmentCount = -1
                    updateInstallmentViews()
                }

                // Text longer than last time means characters were added, so a space may be
                // inserted. The space appended by formatCardNumberSpacing re-enters this watcher,
                // and its last-character check stops a second one.
                if (s != null && s.length > rawCardNumber.length) {
                    formatCardNumberSpacing()
                } else if (s != null) {
                    val currentLength = stripSpaces(s.toString())
                    // The same digit count as before, with text no longer than before, means only
                    // a space was removed. Example: deleting the trailing space of "1234 " leaves
                    // "1234", so cursorPosition becomes 4 and typing 5 yields "1234 5".
                    if (currentLength.length == stripSpaces(rawCardNumber).length) {
                        spacePending = true
                        cursorPosition = rawCardNumber.length - 1
                    }
                }

                // Stored after any spacing edits, so the next change is compared against the
                // current text.
                rawCardNumber = s.toString()
            }
        })

        FieldValidators.attachValidation(
            binding.voucherInputCardNumber,
            binding.voucherInputLayoutCardNumber,
            onFocusLost = { validateCardNumber() },
            onValid = { validateAll() })

        // The expiry field opens the date picker through onClickAction instead of taking typed
        // input; its value is the Date that applyExpiry stores in its tag.
        FieldValidators.attachPickerValidation(
            binding.secondInputEdit,
            binding.voucherInputLayoutCardExpiration,
            onClickAction = { showCalendarPicker() },
            onFocusLost = { validateExpiry() },
            onValid = { validateAll() })

        FieldValidators.attachValidation(
            binding.voucherInputCardCvv,
            binding.voucherInputLayoutCardCvv,
            onFocusLost = { validateCvv() },
            onValid = { validateAll() })

        // Expandable UI: layout click toggles checkbox
        binding.sixthLayout.setOnClickListener {
            binding.optionCheckBox.toggle()
        }

        // Checkbox controls expand/collapse of the voucher form
        binding.optionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Other panels are told to close before this one expands, so only one payment
                // panel stays open.
                fragment.hideOtherPanels("voucher")
                binding.expandableLayout.expand()
            } else {
                binding.expandableLayout.collapse()
            }
        }

        // Installments: click either option to open the picker
        binding.firstLayout.setOnClickListener { showInstallmentPicker() }
        // Both rows open the same dialog; its result decides which row ends up selected.
        binding.secondLayout.setOnClickListener { showInstallmentPicker() }

        // Notify the fragment of voucher input changes
        attachInputWatchers()
    }

    private fun attachInputWatchers() {
        // A second watcher on the reference field, alongside the one that toggles the submit
        // button; this one goes through afterTextChanged below.
        binding.inputVoucher.addTextChangedListener(this)
    }

    // ---- TextWatcher ----

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Any edit to the reference makes the fragment re-evaluate its own submit state.
     */
    override fun afterTextChanged(s: Editable?) {
        fragment.refreshSubmitState()
    }
    // ---- Public API ----

    /** Unchecks the voucher option, which collapses the expandable form. */
    fun uncheckVoucher() {
        // Setting isChecked fires the checkbox listener, which collapses the panel.
        binding.optionCheckBox.isChecked = false
    }

    /** Returns the raw text of the reference field for lookup. */
    fun getVoucherCodeText(): String = binding.inputVoucher.text?.toString().orEmpty()

    /** Builds the TmaPaymentForm from manually entered card details. */
    fun buildPaymentForm(cardHolder: String): TmaPaymentForm {
        // Spaces are removed so the grouping shown in the field is not sent as part of the number.
        val cardNumber = stripSpaces(binding.voucherInputCardNumber.text?.toString().orEmpty()).trim()
        val cvv = binding.voucherInputCardCvv.text?.toString().orEmpty().trim()
        // Either the card type label or an installment method code, whichever last set
        // voucherCode.
        val method = voucherCode.orEmpty()
        val year = expiryYear
        // Calendar months start at 0, so an expiryMonth of 2 is sent as 3.
        val month = expiryMonth + 1
        val priceDifference = paymentViewModel.priceDifference
        val redeemableVoucher = paymentViewModel.referenceLookupResult.value
        val redeemableAmount = redeemableVoucher?.redeemableAmount ?: BigDecimal.ZERO
        // The card covers what the voucher does not: a priceDifference of 500 and a voucher of 200
        // give 300, and with no lookup result the whole 500.
        val actualAmount = priceDifference.subtract(redeemableAmount)

        return TmaPaymentForm(
            method = method,
            accountNumber = cardNumber,
            accountName = cardHolder,
            cityName = "",
            stateCode = "",
            cvv = cvv,
            expirationMonth = month,
            expirationYear = year,
            actualAmount = actualAmount
        )
    }

    /**
     * Builds the TmaPaymentForm that pays with the looked-up voucher alone.
     */
    fun buildVoucherPaymentForm(): TmaPaymentForm {
        // All three values come from the current lookup result; without one the form gets empty
        // codes and an amount of 0.
        val voucherCode = paymentViewModel.referenceLookupResult.value?.reference.orEmpty()
        val ssrReference = paymentViewModel.referenceLookupResult.value?.basisCode.orEmpty()
        val remaining = paymentViewModel.referenceLookupResult.value?.redeemableAmount ?: BigDecimal.ZERO
        // The voucher pays at most the price difference: 200 against 500 gives 200, while 600
        // against 500 gives 500.
        return TmaPaymentForm(
            method = ssrReference,
            accountNumber = voucherCode,
            actualAmount = remaining.min(paymentViewModel.priceDifference)
        )
    }

    /** True when the voucher option is checked. */
    fun isVoucherChecked(): Boolean = binding.optionCheckBox.isChecked

    // ---- Private helpers ----

    private fun initCalendar() {
        // Current month in UTC, the same zone applyExpiry uses to format the chosen date.
        val instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        expiryYear = instance[Calendar.YEAR]
        expiryMonth = instance[Calendar.MONTH]
        maxYearOffset = 15
    }

    private fun requestPaymentRefresh() {
        // The submit button hands off to the fragment; this form does not check its own fields at
        // this point.
        fragment.submitIfAllValid()
    }

    private fun minimumInstallmentFee(installment: Installment): BigDecimal {
        // Lowest per-installment amount (fee included) over all installment options
        var minFee: BigDecimal? = null
        // Each option value is converted with toInt, and options of 0 or below are skipped.
        for (option in installment.installments.values) {
            val count = option.toInt()
            if (count > 0) {
                val installmentFee = installment.feeForInstallment(count)
                // Amounts are rounded to two decimal places. For a total of 1234 and a fee of 5:
                // 1234/100 gives 12.34, and times 5 gives 61.70.
                val totalFee = paymentViewModel.cart.totalBookingPriceNumerical
                    .divide(BigDecimal(100), MathContext.DECIMAL64)
                    .multiply(installmentFee)
                    .setScale(2, RoundingMode.HALF_UP)
                // Continuing that example with 3 installments: 1234/3 gives 411.33 and 61.70/3 gives
                // 20.57, so this option costs 431.90 per installment.
                val possibleAmount = paymentViewModel.cart.totalBookingPriceNumerical.divide(
                    BigDecimal(count),
                    2,
                    RoundingMode.HALF_UP
                ).add(
                    totalFee.divide(BigDecimal(count), 2, RoundingMode.HALF_UP)
                )
                // The first positive option seeds the minimum and later ones replace it only when
                // strictly lower, so a tie keeps the earlier option.
                if (minFee == null || possibleAmount < minFee) {
                    minFee = possibleAmount
                }
            }
        }
        // Zero when no option has a count above zero.
        return minFee ?: BigDecimal.ZERO
    }

    private fun stripSpaces(value: String): String = value.replace(" ", "")
    /**
     * applyExpiry stores the chosen Date in the tag, and the tag rather than the visible text
     * decides whether an expiry counts as set.
     */
    private fun hasExpiryDateSet(): Boolean {
        return binding.secondInputEdit.tag is Date
    }

    private fun updateInstallmentViews() {
        // An installment fee chosen for the previous card no longer applies.
        paymentViewModel.cart.fees.find { it.code.startsWith("DI") }?.let {
            paymentViewModel.cart.fees.remove(it)
            fragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical)
        }
        if (installment != null) {
            binding.firstLayout.visibility = View.VISIBLE
            binding.secondLayout.visibility = View.VISIBLE
            binding.firstLayout.isSelected = true
            // The first listed option is the default and its method code becomes voucherCode; with
            // no options a count of 0 is used.
            val count = installment!!.installments.values.firstOrNull() ?: 0
            voucherCode = installment!!.methodCodeForInstallment(count)
            fee = BigDecimal.ZERO
            // 0 marks pay in full, matching the first row being selected.
            installmentCount = 0
            // The third label shows the cheapest per-installment amount as a starting price, while
            // the first label shows the full total.
            val totalFee = minimumInstallmentFee(installment!!)
            binding.firstLabel.text = fragment.getString(
                IntResourceIds.currencyPriceFormat,
                currencySymbolFromCode(paymentViewModel.cart.currency),
                paymentViewModel.cart.totalBookingPrice
            )
            val currencyLabel = currencySymbolFromCode(paymentViewModel.cart.currency)
            // "0.00" is shown when displayPrice returns null.
            val feeLabel = displayPrice(totalFee) ?: "0.00"
            binding.thirdLabel.text = fragment.getString(IntResourceIds.installmentsFromFormat, "$currencyLabel $feeLabel")
        } else {
            binding.firstLayout.visibility = View.GONE
            binding.secondLayout.visibility = View.GONE
            fee = BigDecimal.ZERO
            installmentCount = -1
        }
    }

    private fun applyCardLengthFilter() {
        // There is no else branch, so a null or unlisted label leaves the current filter
        // unchanged. A limit of 19 leaves room for 16 digits in groups of four plus three spaces;
        // 16 for Diners fits 14 digits grouped 4-6-4 with two spaces.
        when (cardType) {
            CardType.VISA.label -> setCardNumberMaxLength(19)
            CardType.MASTERCARD.label -> setCardNumberMaxLength(19)
            CardType.DINERS.label -> setCardNumberMaxLength(16)
            CardType.DISCOVER.label -> setCardNumberMaxLength(19)
            CardType.JCB.label -> setCardNumberMaxLength(19)
            CardType.MAESTRO.label -> setCardNumberMaxLength(19)
            CardType.AMEX.label -> setCardNumberMaxLength(18)
            CardType.CITIBANAMAX_MA.label -> setCardNumberMaxLength(19)
            CardType.BANCOMER_MA.label -> setCardNumberMaxLength(19)
            CardType.SANTANDER_MA.label -> setCardNumberMaxLength(19)
            CardType.SCOOTIABANK_MA.label -> setCardNumberMaxLength(19)
            CardType.CITIBANAMAX_VI.label -> setCardNumberMaxLength(19)
            CardType.BANCOMER_VI.label -> setCardNumberMaxLength(19)
            CardType.SANTANDER_VI.label -> setCardNumberMaxLength(19)
            CardType.SCOOTIABANK_VI.label -> setCardNumberMaxLength(19)
            CardType.INVEX_VI.label -> setCardNumberMaxLength(19)
        }
    }

    private fun applyExpiry(calendar: Calendar) {
        expiryYear = calendar[Calendar.YEAR]
        expiryMonth = calendar[Calendar.MONTH]
        val time = calendar.time
        // Two-digit month and year, formatted in UTC like initCalendar so the shown month matches
        // the stored one.
        val displayFormat: DateFormat = SimpleDateFormat("MM/yy", Locale.getDefault())
        displayFormat.timeZone = DateHelper.instance.utcZone
        binding.secondInputEdit.setText(displayFormat.format(time))
        // hasExpiryDateSet checks this tag, not the visible text.
        binding.secondInputEdit.setTag(time)
        // Focus and the keyboard move to the CVV field.
        binding.voucherInputCardCvv.requestFocus()
        KeyboardUtils.showKeyboard(binding.voucherInputCardCvv)
    }

    private fun setCardNumberMaxLength(maxLength: Int) {
        // Replaces every filter on the field with this single length limit.
        binding.voucherInputCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    private fun showCalendarPicker() {
        KeyboardUtils.hideKeyboard(fragment)
        // A new picker is made only when none exists or the last one is no longer showing.
        if (installmentDialog == null || !installmentDialog!!.isShowingDialog) {
            val factory = DatePickerDialog.factory
            val picker = factory.create(
                expiryYear,
                expiryMonth,
                maxYearOffset,
                true,
                binding.root.context.getString(IntResourceIds.expiryDateTitle)
            ) { calendar ->
                applyExpiry(calendar)
            }
            picker.show(fragment.childFragmentManager)
            // Today is the earliest selectable date.
            picker.minDate = DateUtils.instance.todayMillis()
            installmentDialog = picker
        }
    }

    private fun showInstallmentPicker() {
        // Nothing opens when the current card has no installment options.
        if (installment != null) {
            InstallmentDialogFragment.FACTORY.newInstance(
                voucherCode,
                binding.root.context.getString(IntResourceIds.installmentsTitle),
                installment!!,
                paymentViewModel
            ) { methodCode, selectedCount, selectedFee ->
                voucherCode = methodCode
                installmentCount = selectedCount
                this.fee = selectedFee

                val currencyLabel = currencySymbolFromCode(paymentViewModel.cart.currency)
                val existingFees = paymentViewModel.cart.fees
                var existingFee: FeeObject? = null

                // Above zero means paying in installments: the second row is selected, the label
                // shows the count and the per-installment amount, and a fee is added to the cart.
                // Otherwise the form returns to pay in full.
                if (installmentCount > 0) {
                    // Per-installment amount for the label, with the same two-decimal-place
                    // rounding as minimumInstallmentFee.
                    val maxTotal = paymentViewModel.cart.totalBookingPriceNumerical
                        .divide(BigDecimal(installmentCount), 2, RoundingMode.HALF_UP)
                        .add(fee.divide(BigDecimal(installmentCount), 2, RoundingMode.HALF_UP))

                    binding.firstLayout.isSelected = false
                    binding.secondLayout.isSelected = true
                    binding.thirdLabel.text = fragment.getString(
                        IntResourceIds.installmentsPriceFormat,
                        selectedCount.toString(),
                        "$currencyLabel ${displayPrice(maxTotal)}"
                    )

                    // The count is padded to two digits, so 3 gives DI03 and 12 gives DI12; the DI
                    // prefix is what updateInstallmentViews and the loops below search for.
                    val feeCode = if (installmentCount <= 9) {
                        "DI0$installmentCount"
                    } else {
                        "DI$installmentCount"
                    }

                    val installmentFeePercent = installment!!.feeForInstallment(installmentCount)
                    // The percentage is applied to the total and rounded to whole units: 1234 at 5
                    // percent gives 61.70, stored as 62. Dividing by 100 always terminates, so no
                    // MathContext is needed.
                    val installmentFeeAmount = if (installmentFeePercent != BigDecimal.ZERO) {
                        paymentViewModel.cart.totalBookingPriceNumerical
                            .multiply(installmentFeePercent)
                            .divide(BigDecimal.valueOf(100))
                            .setScale(0, RoundingMode.HALF_UP)
                    } else {
                        BigDecimal.ZERO
                    }

                    val outbound = paymentViewModel.cart.outBoundJourney()
                    val priceNumerical = installmentFeeAmount
                    val priceZero = BigDecimal.ZERO
                    val price = SSRPrice("", priceNumerical, priceZero, priceNumerical)
                    val ssrReferences = arrayListOf(
                        SSRReference(0, outbound.reference, null, true, price = price)
                    )
                    // Only the outbound journey's reference carries the fee.
                    val newFee = FeeObject(feeCode, "PaymentFee", "PNR", ssrReferences)

                    // Only the first DI fee found is replaced. When there is none, remove gets
                    // null and changes nothing, and the new fee is still added.
                    for (feeObject in existingFees) {
                        if (feeObject.code.startsWith("DI")) {
                        existingFee = feeObject
                            break
                        }
                    }
                    existingFees.remove(existingFee)
                    existingFees.add(newFee)
                    paymentViewModel.cart.fees = existingFees
                    // The price reported to the fragment is the cart total plus the new fee, for
                    // example 1234 + 62 = 1296.
                    val updatedTotal =
                        paymentViewModel.cart.totalBookingPriceNumerical.add(installmentFeeAmount)
                    fragment.notifyActivityPrice(updatedTotal)
                } else {
                    for (feeObject in existingFees) {
                        if (feeObject.code.startsWith("DI")) {
                        existingFee = feeObject
                            break
                        }
                    }
                    // Pay in full drops the installment fee and reports the plain total.
                    existingFees.remove(existingFee)
                    binding.firstLayout.isSelected = true
                    binding.secondLayout.isSelected = false
                    // A count of 0 is displayed as 1 installment.
                    val displayed = if (selectedCount > 0) selectedCount else 1
                    binding.thirdLabel.text = fragment.getString(
                        IntResourceIds.installmentsPriceFormat,
                        displayed.toString(),
                        "$currencyLabel ${displayPrice(paymentViewModel.cart.totalBookingPriceNumerical)}"
                    )
                    fragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical)
                }
            }.show(fragment.childFragmentManager, "InstallmentPickerDialog")
        }
    }

    private fun updateAdditionalPaymentVisibility() {
        if (hasRedeemableAmount()) {
            binding.voucherAdditionalPaymentContainer.visibility = View.VISIBLE
        } else {
            binding.voucherAdditionalPaymentContainer.visibility = View.GONE
        }
    }

    /** True when a redeemable voucher exists and covers part of the booking price. */
    fun hasRedeemableAmount(): Boolean {
        // True only when the voucher is smaller than the price difference, so a balance is left
        // for the card: 200 against 500 is true, 500 against 500 is false.
        if (paymentViewModel.referenceLookupResult.value != null) {
            val redeemableAmount = paymentViewModel.referenceLookupResult.value?.redeemableAmount ?: BigDecimal.ZERO
            return redeemableAmount.compareTo(paymentViewModel.priceDifference) < 0
        }
        return false
    }

    /** True when a redeemable amount is greater than zero, ignoring booking price. */
    fun hasPositiveRedeemable(): Boolean {
        if (paymentViewModel.referenceLookupResult.value != null) {
            val redeemableAmount = paymentViewModel.referenceLookupResult.value?.redeemableAmount ?: BigDecimal.ZERO
            // Unlike hasRedeemableAmount, the price difference plays no part here.
            return redeemableAmount.compareTo(BigDecimal.ZERO) > 0
        }
        return false
    }

    private fun formatCardNumberSpacing() {
        val editable = binding.voucherInputCardNumber.text
        val text = editable?.toString().orEmpty()
        // Nothing happens when the field is empty or already ends with a space, which also stops
        // the re-entrant watcher call from adding a second space.
        if (stripSpaces(text).length > 0 && text[text.length - 1].toString() != " ") {
            // VISA/MASTERCARD and other blocks: insert a space after 4 digits.
            if (cardType != CardType.VISA.label && cardType != CardType.MASTERCARD.label &&
                cardType != CardType.DISCOVER.label && cardType != CardType.JCB.label &&
                cardType != CardType.CITIBANAMAX_MA.label && cardType != CardType.BANCOMER_MA.label &&
                cardType != CardType.SANTANDER_MA.label && cardType != CardType.SCOOTIABANK_MA.label &&
                cardType != CardType.CITIBANAMAX_VI.label && cardType != CardType.BANCOMER_VI.label &&
                cardType != CardType.SANTANDER_VI.label && cardType != CardType.INVEX_VI.label &&
                cardType != CardType.SCOOTIABANK_VI.label
            ) {
                // Diners and Amex get a space after the 4th and 10th digits. Types in neither
                // list, including null, get no spaces at all.
                if (cardType == CardType.DINERS.label || cardType == CardType.AMEX.label) {
                    if (stripSpaces(text).length == 4 || stripSpaces(text).length == 10) {
                        binding.voucherInputCardNumber.text?.append(" ")
                        spacePending = false
                    } else if (spacePending && cursorPosition < binding.voucherInputCardNumber.length()) {
                        spacePending = false
                        binding.voucherInputCardNumber.text?.insert(cursorPosition, " ")
                    }
                }
            } else if (stripSpaces(text).length % 4 == 0) {
                binding.voucherInputCardNumber.text?.append(" ")
                spacePending = false
            } else if (spacePending && cursorPosition < binding.voucherInputCardNumber.length()) {
                spacePending = false
                binding.voucherInputCardNumber.text?.insert(cursorPosition, " ")
            }
        }
    }

    // ---- Validation ----

    /** Card number, expiry and CVV must all be valid for validateAll to pass. */
    fun validateAll(): Boolean {
        // && short-circuits, so checking stops at the first failing field and later fields keep
        // their previous error state.
        return validateCardNumber() && validateExpiry() && validateCvv()
    }

    private fun validateCvv(): Boolean {
        val context = binding.root.context
        // An empty field gets the required message, and text that does not match gets the invalid
        // message.
        if (binding.voucherInputCardCvv.text.isNullOrEmpty()) {
            updateFieldStateDefaults(binding.voucherInputLayoutCardCvv, false)
            binding.voucherInputLayoutCardCvv.error = context.getString(IntResourceIds.cvvRequiredError)
            return false
        }
        val cvv = binding.voucherInputCardCvv.text?.toString().orEmpty()
        if (!matchesCvv(cvv)) {
            updateFieldStateDefaults(binding.voucherInputLayoutCardCvv, false)
            binding.voucherInputLayoutCardCvv.error = context.getString(IntResourceIds.cvvInvalidError)
            return false
        }
        updateFieldStateDefaults(binding.voucherInputLayoutCardCvv, true)
        return true
    }

    private fun validateCardNumber(): Boolean {
        val context = binding.root.context
        if (stripSpaces(binding.voucherInputCardNumber.text?.toString().orEmpty()).isEmpty()) {
            updateFieldStateDefaults(binding.voucherInputLayoutCardNumber, false, true)
            binding.voucherInputLayoutCardNumber.error = context.getString(IntResourceIds.cardNumberRequiredError)
            return false
        }
        val format = CardNumberFormatter()
        val raw = stripSpaces(binding.voucherInputCardNumber.text?.toString().orEmpty())
        // Validity is decided by CardNumberFormatter.isValid on the digits without spaces.
        if (!format.isValid(raw)) {
            updateFieldStateDefaults(binding.voucherInputLayoutCardNumber, false, true)
            binding.voucherInputLayoutCardNumber.error = context.getString(IntResourceIds.cardNumberInvalidError)
            return false
        }
        updateFieldStateDefaults(binding.voucherInputLayoutCardNumber, true, true)
        return true
    }

    private fun validateExpiry(): Boolean {
        val context = binding.root.context
        // Only checks that a date was picked; the earliest date the picker offers is today.
        if (!hasExpiryDateSet()) {
            updateFieldStateDefaults(binding.voucherInputLayoutCardExpiration, false, true)
            binding.voucherInputLayoutCardExpiration.error = context.getString(IntResourceIds.expiryRequiredError)
            return false
        }
        updateFieldStateDefaults(binding.voucherInputLayoutCardExpiration, true, true)
        return true
    }

    private fun matchesCvv(value: String): Boolean {
        // matches() requires the whole string to fit the pattern, not just part of it.
        return TMAPatterns.CVV_CVC3.matcher(value).matches()
    }

    private fun updateSubmitEnabled() {
        // The submit button is enabled only while the reference field has text.
        binding.fifthLabel.isEnabled = !binding.inputVoucher.text.isNullOrEmpty()
    }

    /** True when the additional card details are all filled in, or the voucher alone is applied. */
    fun isVoucherApplied(): Boolean {
        // With the card block visible, its fields only need to be non-empty here, since format
        // checks happen in validateAll. Otherwise the applied block alone counts as applied, and
        // with neither block visible the result is false.
        if (binding.voucherAdditionalPaymentContainer.visibility == View.VISIBLE) {
            return stripSpaces(binding.voucherInputCardNumber.text?.toString().orEmpty()).isNotEmpty() &&
                    hasExpiryDateSet() &&
                    !binding.voucherInputCardCvv.text.isNullOrEmpty()
        } else if (binding.voucherAppliedContainer.visibility == View.VISIBLE) {
            return true
        }
        return false
    }}
