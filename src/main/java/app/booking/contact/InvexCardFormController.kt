/*
 * Runs a payment panel that lets a booking be paid partly with Invex credit and, for any
 * remainder, with a card. Edits to the credit amount field update the view model's amountDue, the
 * remaining-balance text and the enabled state of labelFive. Clicking labelFive shows the applied
 * container and, when the credit does not cover priceDifference, the additional card section. In
 * the card number field, digits are grouped with spaces, and the detected type sets the length
 * limit and loads an installment plan; the installment picker then keeps a single "DI" fee in the
 * cart's fees and sends the new price to the fragment. The fragment reads results through
 * buildPaymentForm, buildPaymentFormForCardHolder, isAdditionalPaymentComplete and the other
 * public queries, and every field watcher calls refreshSubmitState after an edit.
 */
package app.booking.contact

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.text.HtmlCompat
import app.booking.BookingViewModel
import app.booking3.PassengersPaymentFragment
import app.booking.dates.KeyboardUtils
import app.booking.dates.LinkHelper
import app.booking.types.CardType
import app.card.CardNumberFormatter
import app.date.DateHelper
import app.date.DateUtils
import app.datepicker.DatePickerDialog
import app.installment.InstallmentDialogFragment
import app.main.MainViewModel
import app.res.IntResourceIds
import app.ui.binding.ContactInfoBinding
import app.util.currencySymbol
import app.util.updateFieldStateDefaults
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implements TextWatcher itself so one instance can be added to the three card fields. Because
 * init wires every listener, creating an instance is enough to make the panel active.
 */
class InvexCardFormController(
  private val containerView: View,
  private val binding: ContactInfoBinding,
  private val mFragment: PassengersPaymentFragment,
  private val invexCredit: InvexCredit,
  private val paymentViewModel: BookingViewModel,
  private val mainViewModel: MainViewModel,
) : TextWatcher {

  /**
   * Used as the length limit for several card types in updateCardLengthLimit.
   */
  private val maxCardDigits: Int = 19
  private val maxExpiryLength: Int = 17
  private val maxCvvLength: Int = 19
  private val maxDiscoverDigits: Int = 19
  private val maxJcbDigits: Int = 19
  private val maxMaestroDigits: Int = 19
  private val maxBankCardDigits: Int = 19

  /**
   * Kept so that showDatePicker does not open a second dialog while one is still showing.
   */
  private var datePicker: DatePickerDialog? = null
  /**
   * Seed the picker and later become the expiry in buildPaymentFormForCardHolder. The month
   * follows Calendar.MONTH and is therefore zero-based.
   */
  private var selectedYear: Int = 0
  private var selectedMonth: Int = 0
  private var selectedDay: Int = 0

  /**
   * Built from the view model's currencyCode. showInstallmentPicker uses a local symbol taken from
   * the cart currency instead.
   */
  private var currencySymbol = currencySymbol(Currency.getInstance(paymentViewModel.currencyCode))

  /**
   * Recomputed in applyInvexAmount as the credit minus the amount typed.
   */
  private var balanceDue: BigDecimal = invexCredit.amount
  /**
   * Plan for the detected card type. When it is null, the installment rows stay hidden and the
   * picker does nothing.
   */
  private var installment: Installment? = null
  private var installmentCode: String? = null
  /**
   * Holds -1 when there is no plan, 0 once a plan is loaded but no count has been picked, and the
   * picked count after the picker returns.
   */
  private var installmentCount: Int = -1
  private var feeAmount: BigDecimal = BigDecimal.ZERO
  /**
   * Label returned by CardNumberFormatter and compared against the CardType labels.
   */
  private var cardType: String? = null
  /**
   * Text of the card field after the previous edit, used to tell typing apart from deleting.
   */
  private var cardNumber: String = ""
  /**
   * Set when an edit removed a space but kept the digit count. The next formatting pass then puts
   * a space back at cursorPosition.
   */
  private var insertSpacePending: Boolean = false
  private var cursorPosition: Int = -1

  /**
   * Order matters: the calendar defaults must exist before the picker can open, and listeners are
   * attached before the labels are first filled.
   */
  init {
    initCalendar()
    setupListeners()
    updateAmountLabels()
  }

  private fun initCalendar() {
    // Starts the picker at the current UTC year and month.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    selectedYear = calendar.get(Calendar.YEAR)
    selectedMonth = calendar.get(Calendar.MONTH)
    selectedDay = 15
  }

  private fun setupListeners() {
    // applyInvexAmount runs first because it stores amountDue, which validateAmount's labels and
    // refreshSubmitState then depend on.
    binding.inputInvex.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(edit: Editable?) {
        applyInvexAmount()
        validateAmount()
        mFragment.refreshSubmitState()
      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
    // Tapping the footer toggles the checkbox, which fires the listener below.
    binding.footerLayout.setOnClickListener { binding.optInCheckBox.toggle() }
    binding.optInCheckBox.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        // Checking passes "invex" to hideOtherPanels, expands the section and sets profileState to
        // true. Unchecking collapses the section and sets it to false.
        mFragment.hideOtherPanels("invex")
        binding.expandableSection.expand()
        mainViewModel.profileState.value = true
      } else {
        binding.expandableSection.collapse()
        mainViewModel.profileState.value = false
      }
    }
    binding.invexInputCardNumber.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(edit: Editable?) {
        // Detection runs on the digits only, so the grouping spaces never affect the detected
        // type.
        val detected = CardNumberFormatter().format(stripSpaces(binding.invexInputCardNumber.text.toString()))
        if (detected != null) {
          cardType = detected
          installmentCode = detected
          // Looked up by card type and cart currency. updateInstallmentUi then replaces
          // installmentCode with the plan's method code.
          installment = paymentViewModel.getInstallment(installmentCode, paymentViewModel.cart.currency)
          updateInstallmentUi()
          updateCardLengthLimit()
        } else {
          // An unrecognised number clears the plan and fee but leaves the current length filter in
          // place.
          installmentCode = null
          installment = null
          feeAmount = BigDecimal.ZERO
          installmentCount = -1
          updateInstallmentUi()
        }
        // Growing text is regrouped. Text that is the same length or shorter but has the same
        // digit count means a space was deleted. Example: "4111 " becomes "4111", so pending is
        // set with cursor 4; typing 2 gives "41112", and formatting puts the space back to give
        // "4111 2".
        if (edit != null && edit.length > cardNumber.length) {
            formatCardNumberInput()
        } else if (edit != null && stripSpaces(edit.toString()).length == stripSpaces(cardNumber).length) {
          insertSpacePending = true
          cursorPosition = cardNumber.length - 1
        }
        // Stored after formatting, so the next comparison sees the grouped text.
        cardNumber = edit.toString()
      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
    // For each field, the keyboard's next action validates that field alone and the done action
    // validates all three.
    with(InputValidator) {
      binding.invexInputCardNumber.bindInputValidation(
        layout = binding.invexInputLayoutCardNumber,
        onNext = { validateCardNumber() },
        onDone = { validateAllFields() }
      )
      // lastNameInput holds the expiration value; tapping it opens the date picker.
      binding.lastNameInput.bindPickerValidation(
        layout = binding.invexInputLayoutCardExpiration,
        onClicked = { showDatePicker() },
        onNext = { validateExpiration() },
        onDone = { validateAllFields() }
      )
      binding.invexInputCardCvv.bindInputValidation(
        layout = binding.invexInputLayoutCardCvv,
        onNext = { validateCvv() },
        onDone = { validateAllFields() }
      )
    }
    // Applies the credit. The applied container is shown, and the card section appears only if the
    // credit leaves a remainder.
    binding.labelFive.setOnClickListener {
      setInvexVisibility(View.VISIBLE)
      updateAdditionalPayment()
    }
    // Reverts to the credit input state.
    binding.valueThree.setOnClickListener { setInvexVisibility(View.GONE) }
    binding.contactLayout.setOnClickListener { showInstallmentPicker() }
    binding.phoneLayout.setOnClickListener { showInstallmentPicker() }
    // Adds this controller as a watcher, so the card number field ends up with two watchers.
    registerTextWatchers()
  }

  private fun registerTextWatchers() {
    binding.invexInputCardNumber.addTextChangedListener(this)
    binding.lastNameInput.addTextChangedListener(this)
    binding.invexInputCardCvv.addTextChangedListener(this)
  }

  private fun updateAmountLabels() {
    // Shows the full credit available and the whole priceDifference as the remainder. The
    // remainder text is parsed as HTML, and any links in it are made clickable.
    binding.captionOne.text = binding.root.context.getString(
      IntResourceIds.invexAvailableCredit,
      currencySymbol,
      displayPrice(invexCredit.amount),
      paymentViewModel.currencyCode
    )
    val message = binding.root.context.getString(
      IntResourceIds.invexRemainingBalance,
      currencySymbol,
      displayPrice(paymentViewModel.priceDifference)
    )
    binding.titleText?.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    binding.titleText?.let(LinkHelper::makeLinksClickable)
  }

  /**
   * Each positive count is costed as total/count plus (total/100 × markup)/count, keeping the
   * smallest. Divisions keep MathContext.DECIMAL128 precision: total 1234, count 3, markup 5
   * gives 12.34 × 5 = 61.7, then 1234/3 → 411.33... and 61.7/3 → 20.56..., so 431.9. Returns
   * zero when no count is positive.
   */
  private fun lowestInstallmentTotal(installment: Installment): BigDecimal {
    var result: BigDecimal? = null
    installment.installments.values.forEach { value ->
      val count = value.toInt()
      if (count > 0) {
        val markup = installment.feeForInstallment(count)
        val feeShare = paymentViewModel.cart.totalBookingPriceNumerical
          .divide(BigDecimal(100), MathContext.DECIMAL128)
          .multiply(markup, MathContext.DECIMAL128)
        val total = paymentViewModel.cart.totalBookingPriceNumerical
          .divide(BigDecimal(count), MathContext.DECIMAL128)
          .add(feeShare.divide(BigDecimal(count), MathContext.DECIMAL128))
        // Keeps the smallest per-payment amount across all counts.
        if (result == null || total < result!!) result = total
      }
    }
    return result ?: BigDecimal.ZERO
  }

  private fun updateInstallmentUi() {
    // Any existing "DI" fee is removed first, so a change of card resets the price. The fragment
    // is notified only when a fee was actually removed.
    paymentViewModel.cart.fees.find { it.code.startsWith("DI") }?.let {
      paymentViewModel.cart.fees.remove(it)
      mFragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical)
    }
    if (installment != null) {
      binding.contactLayout.visibility = View.VISIBLE
      binding.phoneLayout.visibility = View.VISIBLE
      binding.contactLayout.isSelected = true
      // Uses the first value in the plan's map, or 0 when the map is empty, to pick the initial
      // method code.
      val installmentCodeForInstallment = installment?.installments?.values?.firstOrNull() ?: 0
      installmentCode = installment!!.methodCodeForInstallment(installmentCodeForInstallment)
      feeAmount = BigDecimal.ZERO
      // A count of 0 marks a plan as loaded with no installment choice made yet.
      installmentCount = 0
      val total = lowestInstallmentTotal(installment!!)
      // The first row shows the full price. The second row shows the "from" amount, which falls
      // back to "0.00" when displayPrice returns null.
      binding.labelOne.text = mFragment.getString(
        IntResourceIds.priceWithCurrency,
        currencySymbolFromCode(paymentViewModel.cart.currency),
        paymentViewModel.cart.totalBookingPrice
      )
      binding.labelThree.text = mFragment.getString(
        IntResourceIds.installmentsFrom,
        currencySymbolFromCode(paymentViewModel.cart.currency) + " " + (displayPrice(total) ?: "0.00")
      )
    } else {
      binding.contactLayout.visibility = View.GONE
      binding.phoneLayout.visibility = View.GONE
      feeAmount = BigDecimal.ZERO
      installmentCount = -1
    }
  }

  /**
   * LengthFilter counts every character in the field, grouping spaces included. A type not listed
   * here keeps the filter it already has.
   */
  private fun updateCardLengthLimit() {
    when {
      cardType == CardType.VISA.label -> setCardNumberMaxLength(maxCardDigits)
      cardType == CardType.MASTERCARD.label -> setCardNumberMaxLength(maxCardDigits)
      cardType == CardType.DINERS.label -> setCardNumberMaxLength(16)
      cardType == CardType.DISCOVER.label -> setCardNumberMaxLength(maxCardDigits)
      cardType == CardType.JCB.label -> setCardNumberMaxLength(maxCardDigits)
      cardType == CardType.MAESTRO.label -> setCardNumberMaxLength(maxCardDigits)
      cardType == CardType.AMEX.label -> setCardNumberMaxLength(18)
      cardType == CardType.CITIBANAMAX_MA.label -> setCardNumberMaxLength(19)
      cardType == CardType.BANCOMER_MA.label -> setCardNumberMaxLength(19)
      cardType == CardType.SANTANDER_MA.label -> setCardNumberMaxLength(19)
      cardType == CardType.SCOOTIABANK_MA.label -> setCardNumberMaxLength(19)
      cardType == CardType.CITIBANAMAX_VI.label -> setCardNumberMaxLength(19)
      cardType == CardType.BANCOMER_VI.label -> setCardNumberMaxLength(19)
      cardType == CardType.SANTANDER_VI.label -> setCardNumberMaxLength(19)
      cardType == CardType.SCOOTIABANK_VI.label -> setCardNumberMaxLength(19)
      cardType == CardType.INVEX_VI.label -> setCardNumberMaxLength(19)
    }
  }

  private fun stripSpaces(s: String): String = s.replace(" ", "")

  // Inserts the group separators while the card number is being typed.
  private fun formatCardNumberInput() {
    val input = binding.invexInputCardNumber.text.toString()
    if (stripSpaces(input).isNotEmpty()) {
      // Skipped when the text ends in a space. This stops the watcher from adding a second space
      // when the append below re-enters it.
      if (input.last().toString() != " ") {
        when {
          cardType == CardType.VISA.label ||
            cardType == CardType.MASTERCARD.label ||
            cardType == CardType.DISCOVER.label ||
            cardType == CardType.JCB.label ||
            cardType == CardType.CITIBANAMAX_MA.label ||
            cardType == CardType.BANCOMER_MA.label ||
            cardType == CardType.SANTANDER_MA.label ||
            cardType == CardType.SCOOTIABANK_MA.label ||
            cardType == CardType.CITIBANAMAX_VI.label ||
            cardType == CardType.BANCOMER_VI.label ||
            cardType == CardType.SANTANDER_VI.label ||
            cardType == CardType.INVEX_VI.label ||
            cardType == CardType.SCOOTIABANK_VI.label -> {
            // Adds a space after each group of four digits: "4111" becomes "4111 ", and "41111111"
            // becomes "41111111 " once the earlier space is counted out.
            if (stripSpaces(input).length % 4 == 0) {
              binding.invexInputCardNumber.text?.append(" ")
              insertSpacePending = false
            } else if (insertSpacePending && cursorPosition < binding.invexInputCardNumber.length()) {
              insertSpacePending = false
              binding.invexInputCardNumber.text?.insert(cursorPosition, " ")
            }
          }
          cardType == CardType.DINERS.label ||
          cardType == CardType.AMEX.label -> {
            // These types get spaces after the 4th and 10th digits only.
            if (stripSpaces(input).length == 4 || stripSpaces(input).length == 10) {
              binding.invexInputCardNumber.text?.append(" ")
              insertSpacePending = false
            } else if (insertSpacePending && cursorPosition < binding.invexInputCardNumber.length()) {
              insertSpacePending = false
              binding.invexInputCardNumber.text?.insert(cursorPosition, " ")
            }
          }
        }
      }
    }
  }

  /**
   * Callback from the picker. It saves the year and month for the payment form, shows MM/yy in UTC
   * and stores the Date in the tag that isExpirationSet checks. Focus then moves to the CVV field
   * with the keyboard open.
   */
  private fun setExpirationDate(calendar: Calendar) {
    selectedYear = calendar.get(Calendar.YEAR)
    selectedMonth = calendar.get(Calendar.MONTH)
    val expiration = calendar.time
    val formatter = SimpleDateFormat("MM/yy", Locale.getDefault()).apply {
      timeZone = DateHelper.utcZone
    }
    binding.lastNameInput.setText(formatter.format(expiration))
    binding.lastNameInput.tag = expiration
    binding.invexInputCardCvv.requestFocus()
    KeyboardUtils.showKeyboard(binding.invexInputCardCvv)
  }

  /**
   * Uses separate errors for an empty CVV and one that fails TMAPatterns.CVV_CVC3. Returns the
   * result so validateAllFields can chain it.
   */
  private fun validateCvv(): Boolean {
    val context = binding.root.context
    return when {
      binding.invexInputCardCvv.text.toString().isEmpty() -> {
        binding.invexInputLayoutCardCvv.updateFieldStateDefaults(valid = false)
        binding.invexInputLayoutCardCvv.error = context.getString(IntResourceIds.cvvRequiredError)
        false
      }
      !isValidCvv(binding.invexInputCardCvv.text.toString()) -> {
        binding.invexInputLayoutCardCvv.updateFieldStateDefaults(valid = false)
        binding.invexInputLayoutCardCvv.error = context.getString(IntResourceIds.cvvInvalidError)
        false
      }
      else -> {
        binding.invexInputLayoutCardCvv.updateFieldStateDefaults(valid = true)
        true
      }
    }
  }

  /**
   * Validity comes from CardNumberFormatter.isValid on the digits with spaces removed.
   */
  private fun validateCardNumber(): Boolean {
    val context = binding.root.context
    return when {
      stripSpaces(binding.invexInputCardNumber.text.toString()).isEmpty() -> {
        binding.invexInputLayoutCardNumber.updateFieldStateDefaults(valid = false, initialized = true)
        binding.invexInputLayoutCardNumber.error = context.getString(IntResourceIds.cardNumberRequiredError)
        false
      }
      !CardNumberFormatter().isValid(stripSpaces(binding.invexInputCardNumber.text.toString())) -> {
        binding.invexInputLayoutCardNumber.updateFieldStateDefaults(valid = false, initialized = true)
        binding.invexInputLayoutCardNumber.error = context.getString(IntResourceIds.cardNumberInvalidError)
        false
      }
      else -> {
        binding.invexInputLayoutCardNumber.updateFieldStateDefaults(valid = true, initialized = true)
        true
      }
    }
  }

  /**
   * The expiry counts as set only when the picker has stored a Date in the tag; text typed into
   * the field does not count.
   */
  private fun validateExpiration(): Boolean {
    val context = binding.root.context
    return when {
      !isExpirationSet() -> {
        binding.invexInputLayoutCardExpiration.updateFieldStateDefaults(valid = false, initialized = true)
        binding.invexInputLayoutCardExpiration.error = context.getString(IntResourceIds.expirationInvalidError)
        false
      }
      else -> {
        binding.invexInputLayoutCardExpiration.updateFieldStateDefaults(valid = true, initialized = true)
        true
      }
    }
  }

  private fun validateAmount() {
    // Blank input, or text that toBigDecimalOrNull rejects, counts as zero.
    val amountValue = binding.inputInvex.text
      ?.takeIf { it.isNotBlank() }
      ?.toString()
      ?.toBigDecimalOrNull()
      ?: BigDecimal.ZERO
    // With credit 500, an input of 600 shows the error and disables labelFive. An input of 500
    // passes, because the check is inclusive.
    binding.inputLayoutInvex.error = if (amountValue > invexCredit.amount) {
      binding.root.context.getString(IntResourceIds.invexAmountExceededError)
    } else {
      null
    }
    binding.labelFive.isEnabled =
      !binding.inputInvex.text.isNullOrEmpty() && (amountValue <= invexCredit.amount)
  }

  /**
   * Hides the keyboard, then switches between the applied and input states. In both cases the
   * fragment re-checks submit state afterwards.
   */
  private fun setInvexVisibility(visibility: Int) {
    KeyboardUtils.hideKeyboard(mFragment)
    binding.invexAppliedContainer.visibility = visibility
    if (visibility == View.VISIBLE) {
      binding.inputLayoutInvex.visibility = View.GONE
      binding.labelFive.visibility = View.GONE
      // The caption shows the credit left after the applied amount: 500 minus 200 shows 300.
      val availedAmount = invexCredit.amount.subtract(paymentViewModel.amountDue)
      val displayedAmount = displayPrice(availedAmount)
      binding.captionOne.text = binding.root.context.getString(
        IntResourceIds.invexAvailableCredit,
        currencySymbol,
        displayedAmount,
        paymentViewModel.currencyCode
      )
    } else {
      // Returning to input mode also hides the card section and restores the full credit in the
      // caption.
      binding.inputLayoutInvex.visibility = View.VISIBLE
      binding.labelFive.visibility = View.VISIBLE
      binding.titleText.visibility = View.VISIBLE
      binding.invexAdditionalPaymentContainer.visibility = View.GONE
      binding.bottomDivider.visibility = View.GONE
      binding.captionOne.text = binding.root.context.getString(
        IntResourceIds.invexAvailableCredit,
        currencySymbol,
        displayPrice(invexCredit.amount),
        paymentViewModel.currencyCode
      )
    }
    mFragment.refreshSubmitState()
  }

  private fun applyInvexAmount() {
    val amountDue = binding.inputInvex.text
      ?.takeIf { it.isNotBlank() }
      ?.toString()
      ?.toBigDecimalOrNull()
      ?: BigDecimal.ZERO
    // Stored before anything else, because hasPartialBalance and both payment forms read it.
    paymentViewModel.amountDue = amountDue
    // The remainder is floored at zero: priceDifference 800 with input 300 gives 500, and with
    // input 900 gives 0.
    val additionalToPay = paymentViewModel.priceDifference.subtract(amountDue).let {
      if (it >= BigDecimal.ZERO) paymentViewModel.priceDifference.subtract(amountDue) else BigDecimal.ZERO
    }
    balanceDue = invexCredit.amount.subtract(amountDue)
    binding.titleText.text = HtmlCompat.fromHtml(
      binding.root.context.getString(
        IntResourceIds.invexRemainingBalance,
        currencySymbol,
        displayPrice(additionalToPay)
      ),
      HtmlCompat.FROM_HTML_MODE_LEGACY
    )
    binding.titleText?.let(LinkHelper::makeLinksClickable)
    // Shows the applied credit as a negative amount, for example "- $ 300.00".
    binding.valueTwo.text = binding.root.context.getString(
      IntResourceIds.priceWithCurrency,
      "- $currencySymbol",
      displayPrice(amountDue)
    )
  }

  private fun updateAdditionalPayment() {
    // Shows the card section only when the credit does not cover priceDifference. When it does,
    // the remainder text is hidden too.
    if (hasPartialBalance()) {
      binding.invexAdditionalPaymentContainer.visibility = View.VISIBLE
      binding.bottomDivider.visibility = View.VISIBLE
    } else {
      binding.invexAdditionalPaymentContainer.visibility = View.GONE
      binding.bottomDivider.visibility = View.GONE
      binding.titleText.visibility = View.GONE
    }
  }

  private fun setCardNumberMaxLength(limit: Int) {
    // Replaces every filter on the field with a single length limit.
    binding.invexInputCardNumber.filters = arrayOf(InputFilter.LengthFilter(limit))
  }

  private fun isValidCvv(input: String): Boolean = TMAPatterns.CVV_CVC3.matcher(input).matches()

  private fun isExpirationSet(): Boolean = binding.lastNameInput.tag is Date

  private fun showDatePicker() {
    KeyboardUtils.hideKeyboard(mFragment)
    // A new dialog opens only when none exists or the previous one has closed. The earliest
    // selectable date is set to today.
    if (datePicker == null || !datePicker!!.isShowingDialog()) {
      val picker = DatePickerDialog.newInstance(
        selectedYear,
        selectedMonth,
        selectedDay,
        true,
        binding.root.context.getString(IntResourceIds.expirationPickerTitle),
        ::setExpirationDate
      ).apply {
        show(mFragment.childFragmentManager)
        minDate = DateUtils.todayMillis()
      }
      datePicker = picker
    }
  }

  fun uncheckInvex() {
    // Setting the checkbox fires its listener, which collapses the section and sets profileState
    // to false.
    binding.optInCheckBox.isChecked = false
  }

  fun getBinding(): ContactInfoBinding = binding

  fun buildPaymentForm(): TmaPaymentForm {
    // The credit charge is capped at priceDifference: amountDue 900 against 800 charges 800. It is
    // billed to the Invex account number, not the typed card.
    val amount = if (paymentViewModel.amountDue > paymentViewModel.priceDifference) {
      paymentViewModel.priceDifference
    } else {
      paymentViewModel.amountDue
    }
    return TmaPaymentForm(
      card_number = invexCredit.accountNumber,
      amount = amount
    )
  }

  fun buildPaymentFormForCardHolder(cardHolder: String): TmaPaymentForm {
    // Sends the digits without spaces. installmentCode falls back to an empty string when no plan
    // is loaded.
    val number = stripSpaces(binding.invexInputCardNumber.text.toString()).trim()
    val cvv = binding.invexInputCardCvv.text.toString().trim()
    val code = installmentCode ?: ""
    val expiryYear = selectedYear
    // Calendar months are zero-based, so March (2) is sent as 3.
    val expiryMonth = selectedMonth + 1
    // The card charge is whatever the credit leaves: priceDifference 800 with amountDue 300 gives
    // 500.
    val amount = paymentViewModel.priceDifference.subtract(paymentViewModel.amountDue)
    return TmaPaymentForm(
      code,
      number,
      cardHolder,
      "",
      "",
      cvv,
      expiryMonth,
      expiryYear,
      amount
    )
  }

  fun isInvexChecked(): Boolean = binding.optInCheckBox.isChecked

  fun isInvexAppliedVisible(): Boolean = binding.invexAppliedContainer.visibility == View.VISIBLE

  fun isAdditionalPaymentComplete(): Boolean {
    // While the card section is shown, this checks only that the number, expiry Date and CVV are
    // present, not that they are valid. Otherwise, it reports complete only when the credit input
    // is hidden, which happens once the credit is applied.
    return if (binding.invexAdditionalPaymentContainer.visibility == View.VISIBLE) {
      var valid = stripSpaces(binding.invexInputCardNumber.text.toString()).isNotEmpty()
      if (!isExpirationSet()) valid = false
      if (binding.invexInputCardCvv.text.toString().isEmpty()) valid = false
      valid
    } else {
      binding.inputLayoutInvex.visibility != View.VISIBLE
    }
  }

  fun hasPartialBalance(): Boolean = paymentViewModel.amountDue < paymentViewModel.priceDifference

  fun validateAllFields(): Boolean {
    // The && chain stops at the first invalid field, so fields after it keep their previous error
    // state.
    return validateCardNumber() && validateExpiration() && validateCvv()
  }

  override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(value: Editable?) {
    // Shared by the card number, expiration and CVV fields.
    mFragment.refreshSubmitState()
  }

  fun showInstallmentPicker() {
    // With no plan loaded, taps on the installment rows do nothing.
    if (installment != null) {
      InstallmentDialogFragment.newInstance(
        installmentCode,
        binding.root.context.getString(IntResourceIds.installmentPickerTitle),
        installment!!,
        paymentViewModel
      ) { selectedCode, installments, fee ->
        installmentCode = selectedCode
        installmentCount = installments
        feeAmount = fee
        val currencySymbol = currencySymbolFromCode(paymentViewModel.cart.currency)
        val fees = paymentViewModel.cart.fees
        // A positive count takes the installment branch. A count of zero or less is treated as a
        // single payment.
        val existingIndex = if (installmentCount > 0) installmentCount else -1
        if (existingIndex > 0) {
          // Per-payment amount, with the same precision: total 1200 over 6 with fee 60 gives
          // 200 + 10 = 210.
          val totalPrice = paymentViewModel.cart.totalBookingPriceNumerical
            .divide(BigDecimal(installmentCount), MathContext.DECIMAL128)
            .add(
              feeAmount.divide(
                BigDecimal(installmentCount),
                MathContext.DECIMAL128
              )
            )
          // Selects the installment row instead of the single-payment row.
          binding.contactLayout.isSelected = false
          binding.phoneLayout.isSelected = true
          binding.labelThree.text = mFragment.getString(
            IntResourceIds.installmentsOf,
            installmentCount.toString(),
            currencySymbol + " " + displayPrice(totalPrice)
          )
          // The fee code is padded to two digits: 6 gives "DI06" and 12 gives "DI12".
          val label = if (installmentCount > 9) {
            "DI$installmentCount"
          } else {
            "DI0$installmentCount"
          }
          // The fee is total × markup / 100, rounded half-up to whole units: total 1234 with
          // markup 5 gives 6170 / 100 = 61.7, which rounds to 62. Dividing by 100 always
          // terminates, so the plain divide cannot throw.
          val paymentFee = installment!!.feeForInstallment(installmentCount).let {
            if (it != BigDecimal.ZERO) {
              val computed = paymentViewModel.cart.totalBookingPriceNumerical.multiply(it)
              (computed.divide(BigDecimal.valueOf(100))).setScale(0, RoundingMode.HALF_UP)
            } else {
              BigDecimal.ZERO
            }
          }
          // The fee references the outbound journey and carries paymentFee as both of its price
          // amounts.
          val fee0Reference = paymentViewModel.cart.outBoundJourney().reference
          val newFee = FeeObject(
            label,
            "PaymentFee",
            "PNR",
            arrayListOf(
              SSRReference(
                0,
                fee0Reference,
                null,
                true,
                ssrSchedule = SSRPrice("", paymentFee, BigDecimal.ZERO, paymentFee)
              )
            )
          )
          // Only one installment fee ("DI" code) is kept on the booking.
          val existingFee = fees.find { it.code.startsWith("DI") }
          existingFee?.let { fees.remove(it) }
          fees.add(newFee)
          // Writes the list back to the cart after the old "DI" fee is replaced.
          paymentViewModel.cart.fees = fees
          // The fragment receives the booking total plus the new fee.
          mFragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical.add(paymentFee))
        } else {
          // Single payment: any "DI" fee is dropped, the first row is selected and the label shows
          // the full total as one payment.
          fees.find { it.code.startsWith("DI") }?.let { fees.remove(it) }
          binding.contactLayout.isSelected = true
          binding.phoneLayout.isSelected = false
          val displayCount = if (installments > 0) installments else 1
          binding.labelThree.text = mFragment.getString(
            IntResourceIds.installmentsOf,
            displayCount.toString(),
            currencySymbol + " " + displayPrice(paymentViewModel.cart.totalBookingPriceNumerical)
          )
          mFragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical)
        }
      }.show(
        mFragment.childFragmentManager,
        "InstallmentPickerDialog"
      )
    }
  }
}
