/*
 * Runs a card-payment panel. Each edit of the card number is run through CardNumberFormatter to
 * detect a type, which picks the icon, length limit and digit grouping, and the type is used to
 * ask the booking view model for an installment offer. Choosing an installment count replaces a
 * cart fee whose code starts with "DI" and reports the new total to the hosting fragment. Expiry
 * comes only from a date picker, which stores a Date in the expiry field's tag and sets
 * currentYear/currentMonth for buildPaymentForm. Each field is checked on its own through
 * InputValidator, and validateAll checks card number, then expiry, then CVV.
 */
package app.booking.contact

import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.AccountViewModel
import app.booking.BookingViewModel
import app.booking.FlightSearchViewModel
import app.booking.SharedViewModel
import app.booking.dates.KeyboardUtils
import app.booking.types.CardType
import app.booking3.PassengersPaymentFragment
import app.date.DateHelper
import app.date.DateUtils
import app.datepicker.DatePickerDialog
import app.installment.InstallmentDialogFragment
import app.res.AppConstants
import app.res.DrawableRes
import app.res.ExtraResourceIds
import app.res.IntResourceIds
import app.ui.binding.ExpandableFormBinding
import app.util.normalizeAmount
import app.util.openFlowWithMainDefaults
import app.util.setHtmlText
import app.util.updateFieldStateDefaults
import card.CardNumberFormatter
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The init block binds every listener at construction, so the binding's views must already exist.
 * The class is its own TextWatcher only to refresh the fragment's submit state after edits, and
 * its own OnClickListener for the two installment rows.
 */
class CardPaymentForm(
    val containerView: View,
    val binding: ExpandableFormBinding,
    private val fragment: PassengersPaymentFragment,
    private val currencies: ArrayList<*>,
    private val loginViewModel: AccountViewModel,
    private val paymentViewModel: BookingViewModel,
    private val mainViewModel: FlightSearchViewModel,
    private val sharedViewModel: SharedViewModel,
    private val loggedIn: Boolean
) : TextWatcher, View.OnClickListener {
    /**
     * Method code sent in the payment form. It starts as the detected type label but can be
     * replaced by an installment method code, so it may differ from cardType.
     */
    private var cardCode: String? = null
    /**
     * Set only when detection succeeds and never cleared, so the length limit and spacing keep the
     * last detected type after detection fails.
     */
    private var cardType: String? = null
    /**
     * Field text as of the previous card-number afterTextChanged call, compared with the new text
     * to tell typing from deletion.
     */
    private var cardNumber: String = ""
    private var expiryPicker: DatePickerDialog? = null

    /**
     * Seeded from the UTC clock, then overwritten by each picked expiry. Holds the 0-based
     * Calendar month; buildPaymentForm sends currentMonth + 1, so a picked October (9) is sent as
     * 10.
     */
    private var currentYear = 0
    private var currentMonth = 0
    /**
     * Set to 15 in initCurrentDate and passed unchanged to the picker factory.
     */
    private var pickerYearsAhead = 0

    /**
     * Set when a deletion removed only a space. The next time the text grows, formatCardInput
     * inserts a space at cursorPosition instead of appending one.
     */
    private var spaceInsertPending = false
    private var cursorPosition = -1
    
    private var installment: Installment? = null
    private var testCardsDialog: AlertDialog? = null
    /**
     * -1 means no installment offer, 0 means an offer exists but no count is chosen, and a
     * positive value is the chosen count. hasInstallments and hasNoInstallments read this.
     */
    var selectedInstallments = -1
        private set
    /**
     * Fee returned by the installment dialog. It feeds only the per-installment display price, not
     * the cart fee.
     */
    private var installmentFee: BigDecimal = BigDecimal.ZERO

    private fun stripSpaces(s: String): String = s.replace(" ", "")

    private fun initCurrentDate() {
        // UTC is used so the picker's starting year and month do not depend on the device zone.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        currentYear = cal.get(Calendar.YEAR)
        currentMonth = cal.get(Calendar.MONTH)
        pickerYearsAhead = 15
    }

    /**
     * The card field ends up with two watchers: the formatting one from bindListeners and this
     * one, which is added later and so runs after it.
     */
    private fun addTextWatchers() {
        binding.inputCardNumberCreditCardPayment.addTextChangedListener(this)
        binding.lastNameInput.addTextChangedListener(this)
        binding.inputCardCvv.addTextChangedListener(this)
    }

    /**
     * Property initializers above run before this block, so the listeners see the default state.
     */
    init {
        initCurrentDate()
        bindListeners()
    }

    /**
     * Returns the lowest per-installment amount across the offered counts, shown as the "from"
     * price. Divisions keep MathContext.DECIMAL128 precision. For a total of 1000 and a 5% fee
     * over 3 installments: fee 1000/100*5 = 50, then 1000/3 + 50/3 = 350.
     */
    private fun calculateInstallmentFee(option: Installment): BigDecimal {
        // Stays null until a count above zero is seen, so the method returns ZERO when every count
        // is zero or below.
        var baseFee: BigDecimal? = null
        for(installments in option.getInstallments().values){
            if(installments.toInt() > 0){
                val installmentFee = option.feeForInstallment(installments.toInt())
                // feeForInstallment is used as a percentage of the cart total.
                val feeInstallment: BigDecimal = paymentViewModel.cart.totalBookingPriceNumerical.divide(
                    BigDecimal(100), MathContext.DECIMAL128
                )
                    .multiply(installmentFee, MathContext.DECIMAL128)
                val priceHalf: BigDecimal = paymentViewModel.cart.totalBookingPriceNumerical.divide(
                    BigDecimal(installments.toInt()), MathContext.DECIMAL128
                ).add(
                    feeInstallment.divide(
                        BigDecimal(installments.toInt()), MathContext.DECIMAL128
                    )
                )
                // Keeps the smallest price; on a tie the earlier count wins.
                if (baseFee == null || priceHalf.compareTo(baseFee) < 0) {
                    baseFee = priceHalf
                }
            }
        }
        return baseFee ?: BigDecimal.ZERO
    }

    /**
     * profileState is true only for an INVEX_VI card whose field text has reached 19 characters
     * (16 digits plus three spaces) while mainViewModel reports a login; every other case sets it
     * to false. It is called after cardNumber has been updated, so it sees the current text.
     */
    private fun updateInvexVisibility(cardType: String?) {
        if (cardType == CardType.INVEX_VI.label && cardNumber.length == 19 && mainViewModel.isLoggedIn) {
            mainViewModel.profileState.value = true
        } else {
            mainViewModel.profileState.value = false
        }
    }

    // -----------------------------------------------------------------------
    // Listeners
    // -----------------------------------------------------------------------
    private fun bindListeners() {
        // Main card-number pipeline: detect the type, refresh installment state, set the icon, fix
        // spacing, then remember the text for the next comparison.
        binding.inputCardNumberCreditCardPayment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Detection runs on the digits without spaces; null means no type matched.
                val type = CardNumberFormatter().format(
                    stripSpaces(binding.inputCardNumberCreditCardPayment.text.toString())
                )
                // When no type matches, installment state is reset, and updateInstallmentOptions
                // hides the rows and drops any DI fee.
                if(type == null){
                    cardCode = null
                    installment = null
                    installmentFee = BigDecimal.ZERO
                    selectedInstallments = -1

                    updateInstallmentOptions()
                } else {
                    cardType = type
                    cardCode = type
                    // Only a logged-in form asks for an offer for this type in the cart currency.
                    // When there is no offer, cardCode becomes the installment method code if the
                    // view model has one.
                    if (loggedIn) {
                        installment = paymentViewModel.getInstallment(
                            cardCode!!,
                            paymentViewModel.cart.getCurrency()
                        )
                        if(installment == null){
                            if(paymentViewModel.getInstallmentMethodCode(cardCode!!) != null){
                                cardCode = paymentViewModel.getInstallmentMethodCode(cardCode!!)

                            }
                        }
                    } else {
                        // Guests never get an offer, but cardCode is still swapped for a method
                        // code when one exists.
                        installment = null
                        if(paymentViewModel.getInstallmentMethodCode(cardCode!!) != null){
                            cardCode = paymentViewModel.getInstallmentMethodCode(cardCode!!)
                        }
                        installmentFee = BigDecimal.ZERO
                        selectedInstallments = -1
                    }
                    // This may overwrite cardCode again, with the method code of the offer's first
                    // installment count.
                    updateInstallmentOptions()
                    applyCardLengthLimit()
                }
                // The icon is looked up by cardCode, not by the detected type, so a code replaced
                // by a method code that is no CardType label shows the default icon.
                val icon: Int = when (CardType.values().firstOrNull { it.label == cardCode }) {
                    CardType.VISA -> DrawableRes.icCardVisa
                    CardType.MASTERCARD -> DrawableRes.icCardMastercard
                    CardType.JCB -> DrawableRes.icCardJcb
                    CardType.MAESTRO -> DrawableRes.icCardMaestro
                    CardType.DINERS -> DrawableRes.icCardDiners
                    CardType.AMEX -> DrawableRes.icCardAmex
                    CardType.DISCOVER -> DrawableRes.icCardDiscover
                    else -> DrawableRes.icCardDefault

                }
                setCardIconRes(icon)

                // Longer text means typing, which triggers grouping. Example: deleting the space
                // in "1234 " gives "1234", the digit count stays 4, and a space is queued for
                // position 4 (old length 5 minus 1).
                if (s != null && s.length > cardNumber.length) {
                    formatCardInput()
                } else if (s != null) {
                    val newDigits = stripSpaces(s.toString()).length
                    val oldDigits = stripSpaces(cardNumber).length
                    if (newDigits == oldDigits) {
                        spaceInsertPending = true
                        cursorPosition = cardNumber.length - 1
                    }
                }
                // Stored only after the comparison above, which needs the previous text.
                cardNumber = s.toString()
                // This check uses paymentViewModel.isLoggedIn, unlike updateInvexVisibility. It
                // shows the info row and makes it open the flow in InvexInfoClickListener.
                if (type == CardType.INVEX_VI.label && cardNumber.length == 19 && !paymentViewModel.isLoggedIn) {
                    binding.optionsLayout.visibility = View.VISIBLE
                    setHtmlText(binding.invexCardText, fragment.getString(IntResourceIds.invexCardInfo))
                    binding.optionsLayout.setOnClickListener(InvexInfoClickListener())
                }
                this@CardPaymentForm.updateInvexVisibility(type)

            }


        })


        // The card field is checked by validateCardNumber, and validateAll is also passed in for
        // the button state.
        InputValidator.attachValidation(
            input = binding.inputCardNumberCreditCardPayment,
            layout = binding.inputLayoutCardNumber,
            formatFunction = { validateCardNumber() },
            buttonFunction = { validateAll() }
        )


        // The expiry field is not typed into: gaining focus opens the month picker, and
        // validateExpiry checks only the stored Date tag.
        InputValidator.attachPickerValidation(
            input = binding.lastNameInput,
            layout = binding.inputLayoutCardExpiration,
            onFocusGained = { openExpiryPicker() },
            validationFunction = { validateExpiry() },
            buttonFunction = { validateAll() }
        )


        InputValidator.attachValidation(
            input = binding.inputCardCvv,
            layout = binding.inputLayoutCardCvv,
            formatFunction = { validateCvv() },
            buttonFunction = { validateAll() }
        )

        // onClick tells these views apart by id.
        binding.expandLabel.setOnClickListener(this)
        binding.addressContainer.setOnClickListener(this)
        binding.contactContainer.setOnClickListener(this)


        // Checking the box first asks the fragment to collapse other panels under the key "card",
        // then expands this panel. Unchecking only collapses it.
        binding.rememberCheckBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                fragment.hideOtherPanels("card")
                binding.expandableSection.expand()
            } else {
                binding.expandableSection.collapse()
            }
        }

        addTextWatchers()
        setupTestCards()

    }

    /**
     * Only setExpiryDate sets this tag, so text in the field without a picked Date does not count.
     */
    private fun hasExpiryDate(): Boolean = binding.lastNameInput.tag is Date

    /**
     * Runs on detection changes and on tapping the address row. It always starts by dropping a DI
     * fee, so any chosen installment count is undone.
     */
    private fun updateInstallmentOptions() {
        val fees = paymentViewModel.cart.fees
        // Only the first fee whose code starts with "DI" is removed.
        val existingFee = fees.firstOrNull { it.code.startsWith("DI") }
        if (existingFee != null) {
            fees.remove(existingFee)
            paymentViewModel.cart.fees = fees
            // The fragment is given the total after the fee is removed.
            fragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical)
        }
        if (installment != null) {
            binding.addressContainer.visibility = View.VISIBLE
            binding.contactContainer.visibility = View.VISIBLE
            binding.addressContainer.isSelected = true

            // Uses the first value of the offer's map, or 0 if the map is empty, and takes that
            // count's method code as cardCode.
            val firstInstallmentNumber = installment?.getInstallments()?.values?.firstOrNull() ?: 0
            cardCode = installment!!.methodCodeForInstallment(firstInstallmentNumber)

            // 0 marks an offer with no count chosen yet, and the chosen fee is reset to match.
            selectedInstallments = 0
            installmentFee = BigDecimal.ZERO

            val price = calculateInstallmentFee(installment!!)
            // errorFirst shows the full total; errorAddress shows the lowest per-installment price
            // from calculateInstallmentFee.
            binding.errorFirst.text = fragment.getString(
                IntResourceIds.paymentTotalPrice,
                currencySymbolFromCode(paymentViewModel.cart.getCurrency()),
                displayPrice(
                    normalizeAmount(
                        paymentViewModel.cart.totalBookingPriceNumerical,
                        paymentViewModel.cart.getCurrency()
                    )
                )
            )
            binding.errorAddress.text = fragment.getString(
                IntResourceIds.installmentsFromPrice,
                "${currencySymbolFromCode(paymentViewModel.cart.getCurrency())} ${
                    displayPrice(
                        price
                    ) ?: "0.00"
                }"
            )

            binding.contactContainer.isSelected = false
        } else {
            // Without an offer both rows are hidden and the selection falls back to -1.
            binding.addressContainer.visibility = View.GONE
            binding.contactContainer.visibility = View.GONE
            selectedInstallments = -1
            installmentFee = BigDecimal.ZERO
        }
    }

    /**
     * The icon goes in the end (right) slot.
     */
    private fun setCardIconRes(iconRes: Int) {
        binding.inputCardNumberCreditCardPayment.setCompoundDrawablesWithIntrinsicBounds(
            0,      // left
            0,      // top
            iconRes,
            0       // bottom
        )
    }

    /**
     * Limits count characters including the inserted spaces; 16 digits in 4-4-4-4 groups plus
     * three spaces give 19. Any type not listed keeps the current filter.
     */
    private fun applyCardLengthLimit() {
        when (cardType) {
            CardType.VISA.label -> setMaxCardLength(19)
            CardType.MASTERCARD.label -> setMaxCardLength(19)
            CardType.DINERS.label -> setMaxCardLength(16)
            CardType.DISCOVER.label -> setMaxCardLength(19)
            CardType.JCB.label -> setMaxCardLength(19)
            CardType.MAESTRO.label -> setMaxCardLength(19)
            CardType.AMEX.label -> setMaxCardLength(18)
            CardType.CITIBANAMAX_MA.label -> setMaxCardLength(19)
            CardType.BANCOMER_MA.label -> setMaxCardLength(19)
            CardType.SANTANDER_MA.label -> setMaxCardLength(19)
            CardType.SCOOTIABANK_MA.label -> setMaxCardLength(19)
            CardType.CITIBANAMAX_VI.label -> setMaxCardLength(19)
            CardType.BANCOMER_VI.label -> setMaxCardLength(19)
            CardType.SANTANDER_VI.label -> setMaxCardLength(19)
            CardType.SCOOTIABANK_VI.label -> setMaxCardLength(19)
            CardType.INVEX_VI.label -> setMaxCardLength(19)

        }
    }

    /**
     * Sets both the picker's next start and the expiry month and year later sent by
     * buildPaymentForm. Shows MM/yy in UTC, keeps the Date in the tag for hasExpiryDate, then
     * moves focus to CVV.
     */
    private fun setExpiryDate(cal: Calendar) {
        currentYear = cal.get(Calendar.YEAR)
        currentMonth = cal.get(Calendar.MONTH)
        val date = cal.time
        val fmt = SimpleDateFormat("MM/yy", Locale.getDefault())
        fmt.timeZone = DateHelper.instance.utcZone
        binding.lastNameInput.setText(fmt.format(date))
        binding.lastNameInput.tag = date
        binding.inputCardCvv.requestFocus()
        KeyboardUtils.showKeyboard(binding.inputCardCvv)
    }

    /**
     * Assigning the array replaces every filter already on the field.
     */
    private fun setMaxCardLength(max: Int) {
        binding.inputCardNumberCreditCardPayment.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(max)
        )
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }


    /**
     * binding.submitButton is shown only when AppConstants.SHOW_TEST_CARDS is true, and tapping it
     * opens a list of sample cards.
     */
    private fun setupTestCards() {
        val testCardButton = binding.submitButton
        testCardButton.visibility = if (AppConstants.SHOW_TEST_CARDS) View.VISIBLE else View.GONE

        testCardButton.setOnClickListener { view ->
            showTestCardDialog(view)
        }
    }


    private fun showTestCardDialog(anchorView: View) {
        // Stops a second dialog from opening while one is already showing.
        if (testCardsDialog?.isShowing == true) return

        val context = binding.root.context
        val builder = AlertDialog.Builder(context, ExtraResourceIds.testCardsDialogTheme)
        builder.setItems(arrayOf(
            "Valid Card (...4644)",
            "Pending Payment Card (...8686)",
            "Visa INVEX2 (...1659)"
        )) { dialog, which ->
            fillTestCard(dialog, which)
        }
        testCardsDialog = builder.create()
        testCardsDialog?.show()
    }

    /**
     * Setting the number text fires the card watchers, so detection and installments update as if
     * typed. setExpiryDate focuses the CVV field and shows the keyboard, so focus and keyboard are
     * then cleared before validateAll. Calendar month 9 is October.
     */
    private fun fillTestCard(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                binding.inputCardNumberCreditCardPayment.setText("4646 4646 4646 4644")
                binding.inputCardCvv.setText("737")
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, 2025)
                cal.set(Calendar.MONTH, 9)
                setExpiryDate(cal)
                binding.inputCardCvv.clearFocus()
                KeyboardUtils.hideKeyboard(binding.inputCardCvv)
                validateAll()
            }

            1 -> {
                binding.inputCardNumberCreditCardPayment.setText("6011 0031 7998 8686")
                binding.inputCardCvv.setText("111")
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, 2027)
                cal.set(Calendar.MONTH, 9)
                setExpiryDate(cal)
                binding.inputCardCvv.clearFocus()
                KeyboardUtils.hideKeyboard(binding.inputCardCvv)
                validateAll()
            }

            2 -> {
                binding.inputCardNumberCreditCardPayment.setText("4196 9104 2687 1659")
                binding.inputCardCvv.setText("737")
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, 2025)
                cal.set(Calendar.MONTH, 9)
                setExpiryDate(cal)
                binding.inputCardCvv.clearFocus()
                KeyboardUtils.hideKeyboard(binding.inputCardCvv)
                validateAll()
            }

        }
    }

    /**
     * Hides the keyboard first. A picker that is already showing is left as it is; otherwise a new
     * one starts at currentYear/currentMonth.
     */
    private fun openExpiryPicker() {
        KeyboardUtils.hideFragmentKeyboard(fragment)

        if (expiryPicker?.isShowingDialog() == true) return

        val builder = DatePickerDialog.factory.newInstance(
            currentYear,
            currentMonth,
            pickerYearsAhead,
            true,
            containerView.context.getString(IntResourceIds.cardExpirationTitle))
        { cal -> setExpiryDate(cal) }
        builder.show(fragment.childFragmentManager)
        // The minimum date is set after show, on the same instance kept in expiryPicker.
        builder.setMinDate(DateUtils.instance.todayMillis())
        expiryPicker = builder

    }

    // -----------------------------------------------------------------------
    // Installments
    // -----------------------------------------------------------------------
    private fun showInstallmentPicker() {

        // Does nothing without an offer. The callback supplies the chosen method code, count and
        // fee.
        if (installment != null) {
            val title = containerView.context.getString(IntResourceIds.installmentsDialogTitle)

            InstallmentDialogFragment.FACTORY.newInstance(cardCode, title, installment!!,
                paymentViewModel) { methodCode, number, fee ->
                cardCode = methodCode
                selectedInstallments = number
                installmentFee = fee

                val currencySymbol = currencySymbolFromCode(paymentViewModel.cart.getCurrency())
                val fees = paymentViewModel.cart.fees
                // Example: total 1000, fee 50, count 3 gives 1000/3 + 50/3 = 350 per installment,
                // shown in the installment row, which becomes the selected one.
                if (selectedInstallments > 0) {
                    // Per-installment price: total divided by the count plus fee divided by the
                    // count, each divided with MathContext.DECIMAL128 precision.
                    val price = paymentViewModel.cart.totalBookingPriceNumerical.divide(
                        BigDecimal(selectedInstallments),
                        MathContext.DECIMAL128
                    ).add(
                        installmentFee.divide(
                            BigDecimal(selectedInstallments),
                            MathContext.DECIMAL128
                        )
                    )

                    binding.addressContainer.isSelected = false
                    binding.contactContainer.isSelected = true
                    binding.errorAddress.text = fragment.getString(
                        IntResourceIds.installmentsPrice,
                        selectedInstallments.toString(),
                        "$currencySymbol ${displayPrice(price)}"
                    )



                    // Create Fee Code
                    val code = "DI" + if (selectedInstallments > 9) "$selectedInstallments" else "0$selectedInstallments"

                    // The fee code built above is zero-padded to two digits: 3 gives DI03 and 12
                    // gives DI12.
                    val feeForInst = installment!!.feeForInstallment(selectedInstallments)
                    // The cart fee is the total times the offer's percentage over 100, rounded
                    // HALF_UP to whole units: 1234 at 5% is 61.7, so 62. Dividing by 100 always
                    // ends, so this divide without MathContext cannot throw.
                    val fee = paymentViewModel.cart.totalBookingPriceNumerical.multiply(feeForInst)
                        .divide(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP)


                    // The fee is attached to the outbound journey's reference, with one price
                    // object used for both amount and total.
                    val journey =
                        paymentViewModel.cart.outBoundJourney().reference
                    val ssrPriceMock =
                        SSRPrice("", fee, BigDecimal.ZERO, fee)
                    val ssrReference =
                        SSRReference(0, journey, null, true, price = ssrPriceMock)
                    val newFee =
                        FeeObject(code, "PaymentFee", "PNR", arrayListOf(ssrReference))

                    // Replaces any earlier DI fee; remove with null just returns false.
                    val existingFee = fees.firstOrNull { it.code.startsWith("DI") }
                    fees.remove(existingFee)
                    fees.add(newFee)
                    paymentViewModel.cart.fees = fees

                    // The fragment is given the total plus this fee.
                    val newPrice = paymentViewModel.cart.totalBookingPriceNumerical.add(fee)

                    fragment.notifyActivityPrice(newPrice)
                } else {
                    // A count of zero or below means paying at once: the DI fee is removed from
                    // the list and the full total is shown.
                    val existingFee = fees.firstOrNull { it.code.startsWith("DI") }
                    fees.remove(existingFee)

                    binding.addressContainer.isSelected = true
                    binding.contactContainer.isSelected = false

                    // Shows at least 1 as the count.
                    val n = if (number > 0) number else 1

                    binding.errorAddress.text = fragment.getString(
                        IntResourceIds.installmentsPrice,
                        n.toString(),
                        "$currencySymbol ${
                            displayPrice(
                                normalizeAmount(
                                    paymentViewModel.cart.totalBookingPriceNumerical,
                                    paymentViewModel.cart.getCurrency()
                                )
                            )
                        }"
                    )

                    fragment.notifyActivityPrice(paymentViewModel.cart.totalBookingPriceNumerical)
                }

            }.show(fragment.childFragmentManager, "InstallmentPickerDialog")
        }
    }

    /**
     * Opens the flow from openFlowWithMainDefaults with this form's three view models.
     */
    inner class InvexInfoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.openFlowWithMainDefaults(
                loginViewModel = loginViewModel,
                mainViewModel = mainViewModel,
                sharedViewModel = sharedViewModel
            )
        }

    }

    // -----------------------------------------------------------------------
    // Card number spacing formatter
    // -----------------------------------------------------------------------
    private fun formatCardInput() {
        val input = binding.inputCardNumberCreditCardPayment.text.toString()
        // Does nothing for text without digits or text ending in a space, so a space is never
        // doubled.
        if (stripSpaces(input).isEmpty() || input[input.length - 1].toString() == " ") return

        when {
            cardType == CardType.VISA.label || cardType == CardType.MASTERCARD.label
                    || cardType == CardType.DISCOVER.label || cardType == CardType.JCB.label
                    || cardType == CardType.CITIBANAMAX_MA.label || cardType == CardType.BANCOMER_MA.label
                    || cardType == CardType.SANTANDER_MA.label || cardType == CardType.SCOOTIABANK_MA.label
                    || cardType == CardType.CITIBANAMAX_VI.label || cardType == CardType.BANCOMER_VI.label
                    || cardType == CardType.SANTANDER_VI.label || cardType == CardType.INVEX_VI.label
                    || cardType == CardType.SCOOTIABANK_VI.label -> {
                // 4-4-4-4 grouping: a space is appended after each fourth digit, e.g. "1234"
                // becomes "1234 ".
                if (stripSpaces(input).length % 4 == 0) {
                    binding.inputCardNumberCreditCardPayment.text?.append(" ")
                    spaceInsertPending = false
                } else if (spaceInsertPending && cursorPosition in 0..binding.inputCardNumberCreditCardPayment.length()) {
                    spaceInsertPending = false
                    binding.inputCardNumberCreditCardPayment.text?.insert(cursorPosition, " ")
                }
            }

            cardType == CardType.DINERS.label || cardType == CardType.AMEX.label -> {
                // These types group 4-6-rest, so spaces follow the 4th and 10th digits.
                if (stripSpaces(input).length == 4 || stripSpaces(input).length == 10) {
                    binding.inputCardNumberCreditCardPayment.text?.append(" ")
                    spaceInsertPending = false
                } else if (spaceInsertPending && cursorPosition < binding.inputCardNumberCreditCardPayment.length()) {
                    spaceInsertPending = false
                    binding.inputCardNumberCreditCardPayment.text?.insert(cursorPosition, " ")
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Remember-card checkbox
    // -----------------------------------------------------------------------
    fun clearPaymentToggle() {
        // Unchecking fires the checkbox listener, which collapses the panel.
        if (binding.rememberCheckBox.isChecked) {
            binding.rememberCheckBox.isChecked = false
        }
    }

    // -----------------------------------------------------------------------
    // Validation helpers
    // -----------------------------------------------------------------------
    private fun validateCvv(): Boolean {
        val ctx = containerView.context
        // Empty is checked before the pattern, so an empty field gets its own message.
        return when {
            binding.inputCardCvv.text.toString().isEmpty() -> {
                binding.inputLayoutCardCvv.updateFieldStateDefaults(valid = false)
                binding.inputLayoutCardCvv.error = ctx.getString(IntResourceIds.errorCvvEmpty)
                false
            }
            !isValidCvv(binding.inputCardCvv.text.toString()) -> {
                binding.inputLayoutCardCvv.updateFieldStateDefaults(valid = false)
                binding.inputLayoutCardCvv.error = ctx.getString(IntResourceIds.errorCvvInvalid)
                false
            }
            else -> {
                binding.inputLayoutCardCvv.updateFieldStateDefaults(valid = true)
                true
            }
        }
    }

    /**
     * Checks only non-empty digits and CardNumberFormatter.isValid; the type and length limit play
     * no part here.
     */
    private fun validateCardNumber(): Boolean {
        val ctx = containerView.context
        return when {
            stripSpaces(binding.inputCardNumberCreditCardPayment.text.toString()).isEmpty() -> {
                binding.inputLayoutCardNumber.updateFieldStateDefaults(valid = false, active = true)
                binding.inputLayoutCardNumber.error = ctx.getString(IntResourceIds.errorCardNumberEmpty)
                false
            }
            !CardNumberFormatter().isValid(stripSpaces(binding.inputCardNumberCreditCardPayment.text.toString())) -> {
                binding.inputLayoutCardNumber.updateFieldStateDefaults(valid = false, active = true)
                binding.inputLayoutCardNumber.error = ctx.getString(IntResourceIds.errorCardNumberInvalid)
                false
            }
            else -> {
                binding.inputLayoutCardNumber.updateFieldStateDefaults(valid = true, active = true)
                true
            }
        }
    }

    /**
     * Valid only when a Date from the picker sits in the tag.
     */
    private fun validateExpiry(): Boolean {
        val ctx = containerView.context
        return if (!hasExpiryDate()) {
            binding.inputLayoutCardExpiration.updateFieldStateDefaults(valid = false, active = true)
            binding.inputLayoutCardExpiration.error = ctx.getString(IntResourceIds.errorCardExpiration)
            false
        } else {
            binding.inputLayoutCardExpiration.updateFieldStateDefaults(valid = true, active = true)
            true
        }
    }

    /**
     * Accepts input that matches either the CVV_CVC3 or the CVV_CVC4 pattern.
     */
    private fun isValidCvv(cvv: String): Boolean =
        TMAPatterns.CVV_CVC3.matcher(cvv).matches() || TMAPatterns.CVV_CVC4.matcher(cvv).matches()

    /**
     * Runs for all three fields watched through addTextWatchers.
     */
    override fun afterTextChanged(s: Editable?) {
        fragment.refreshSubmitState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Stops at the first failure, so later fields keep their previous error state.
     */
    fun validateAll(): Boolean = validateCardNumber() && validateExpiry() && validateCvv()

    /**
     * Checks presence only, with no format check. A card number counts only through hasExpiry.
     */
    fun isFormComplete(): Boolean {
        val hasCardNumber = stripSpaces(binding.inputCardNumberCreditCardPayment.text.toString()).isNotEmpty()
        val hasExpiry = hasExpiryDate() && hasCardNumber
        val hasCvv = binding.inputCardCvv.text.toString().isNotEmpty()
        return hasCvv && hasExpiry
    }
    // -----------------------------------------------------------------------
    // Payment form builder
    // -----------------------------------------------------------------------
    fun buildPaymentForm(cardholderName: String): TmaPaymentForm =
        TmaPaymentForm(
            cardCode ?: "",
            stripSpaces(binding.inputCardNumberCreditCardPayment.text.toString()).trim(),
            cardholderName,
            "",
            "",
            binding.inputCardCvv.text.toString().trim(),
            currentMonth + 1,
            currentYear
        )
    /**
     * Tapping the address row reruns updateInstallmentOptions, which drops the DI fee and resets
     * the count to 0. Tapping the contact row opens the installment picker.
     */
    override fun onClick(v: View?) {
        if(v == null) return
        when (v.id) {
            binding.addressContainer.id -> {
                updateInstallmentOptions()
            }

            binding.contactContainer.id -> {
                showInstallmentPicker()
            }

            binding.checkboxRow.id -> {
                binding.rememberCheckBox.toggle()
            }
        }
    }
    val isCardSelected: Boolean
        get() = binding.rememberCheckBox.isChecked
    /**
     * True when an offer exists (count 0 or chosen) and the type is not INVEX_VI.
     */
    val hasInstallments:Boolean
        get() = cardType != CardType.INVEX_VI.label && selectedInstallments != -1
    val isInvex: Boolean
        get() = cardType == CardType.INVEX_VI.label
    /**
     * True only when there is no offer and the type is not INVEX_VI. A null type also counts as
     * not INVEX_VI.
     */
    val hasNoInstallments: Boolean
        get() = cardType != CardType.INVEX_VI.label && selectedInstallments == -1
}
