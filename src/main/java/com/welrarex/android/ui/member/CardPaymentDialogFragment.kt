/*
 * Collects a card number and an expiration date in a dialog. onCreateView inflates the binding,
 * and onViewCreated sets up the title bar, seeds the picker date with the current UTC month and
 * attaches listeners. A text watcher detects the card type on each change and inserts group spaces
 * while the user types. The expiry field opens a date picker whose choice is shown as text and
 * kept as a Date in the field's tag. validateInput reads both fields and sets or clears their
 * error messages.
 */
package com.welrarex.android.ui.member

import app.analytics.Analytics
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.hilt.BaseDialogFragment
import com.welrarex.android.utils.payment.CreditCardHelper as CardNumberFormatter
import app.ui.binding.GuidelineFormBinding
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog as DatePickerDialog
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper as DateUtils
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import app.date.DateHelper
import com.welrarex.android.model.PaymentMethodCode as CardType
import com.welrarex.android.R
import com.welrarex.android.utils.setOnSingleClickListener as setClickListener
import com.pritarel.tma.base.utils.hideKeyboard
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CardPaymentDialogFragment : BaseDialogFragment() {
    /**
     * Null before onCreateView inflates it and again after onDismiss clears it; requireBinding
     * throws a NullPointerException in either state.
     */
    private var binding: GuidelineFormBinding? = null
    /**
     * Year, zero-based month and day used to open the date picker; initializeToday seeds them and
     * setExpirationDate replaces them with the picked values.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 1

    private var datePicker: DatePickerDialog? = null
    /**
     * Last type reported by detectCardType, matched against the CardType values to choose the
     * spacing pattern.
     */
    private var cardType: String? = null

    private var previousCardNumber = ""
    /**
     * Set when an edit removed only a space; the next growth of the text re-inserts a space at
     * cursorPosition.
     */
    private var spacePending = false
    private var cursorPosition = -1

    private fun requireBinding() = binding!!

    companion object Factory {
        fun newInstance(): CardPaymentDialogFragment {
            return CardPaymentDialogFragment().apply {
                isCancelable = true
                showsDialog = true
            }
        }
    }

    override fun getDialogSizeMode() = DialogSizeMode.FIXED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireBinding()) {
            titleBar.titleText.text = getText(R.string.add_card_title)
            titleBar.leftIcon.setImageResource(R.drawable.ic_close)
            titleBar.leftIcon.visibility = View.VISIBLE
            titleBar.subtitleText.visibility = View.GONE
            titleBar.statusContainer.visibility = View.GONE

            titleBar.leftIcon.setOnClickListener {
                dismiss()
            }
        }

        // Dates are seeded before the listeners are attached, so a picker opened from focus or
        // click starts at the current UTC month.
        initializeToday()
        setupListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = GuidelineFormBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    private fun stripSpaces(s: String): String {
        return s.replace(" ", "")
    }

    /**
     * Sets the date parameters to the current UTC year and month.
     */
    private fun initializeToday() {
        val utcDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        year = utcDate.get(Calendar.YEAR)
        month = utcDate.get(Calendar.MONTH)
        day = 15
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After this, any watcher or focus callback that calls requireBinding throws.
        binding = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The class's simple name, cut to at most 255 characters, is tracked as the screen name.
        Analytics.trackScreen(
            this::class.java.simpleName.take(255),
        )
    }

    /**
     * Sets up the input listeners.
     */
    private fun setupListeners() {
        requireBinding().inputOne.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val formatter = CardNumberFormatter()
                val newCardType = formatter.detectCardType(stripSpaces(requireBinding().inputOne.text.toString()))
                if (cardType != newCardType) {
                    cardType = newCardType
                }

                // Growth triggers formatting. Example: typing the fourth digit of a
                // four-digit-group type gives 1234, which gets a space appended. That append
                // re-enters this watcher, but the nested call formats nothing because the text now
                // ends in a space.
                if (s != null && s.length > previousCardNumber.length) {
                    formatCardNumber()
                } else if (s != null) {
                    // Shorter text with the same digit count means only a space was deleted.
                    // Example: removing the space from "1234 " leaves four digits, so
                    // cursorPosition becomes 4. Typing 5 then gives 12345, and formatCardNumber
                    // inserts a space at index 4, producing 1234 5.
                    if (stripSpaces(s.toString()).length == stripSpaces(previousCardNumber).length) {
                        spacePending = true
                        cursorPosition = previousCardNumber.length - 1
                    }
                }
                previousCardNumber = s.toString()
            }
        })

        // Focusing the number field shows the card number notice in the title bar; validateInput
        // is handed to handleFocusChange as the validation step.
        requireBinding().inputOne.handleFocusChange(
            requireBinding().layoutOne,
            onFocus = {
                setCardNumberErrorVisibility(View.VISIBLE)
            },
            onValidate = { validateInput() })

        requireBinding().inputTwo.handleFocusChange(
            layout = requireBinding().layoutTwo,
            onFocus = {
                showDatePicker()
            },
            onValidate = { validateInput() })

        // The expiry field opens the picker on both focus and click; showDatePicker keeps this
        // from stacking two pickers.
        requireBinding().inputTwo.setClickListener {
            showDatePicker()
        }
    }

    /**
     * Checks if the binding has an associated expiration date.
     */
    private fun hasExpirationDate(): Boolean = requireBinding().inputTwo.tag is Date

    /**
     * Sets the expiration date.
     */
    private fun setExpirationDate(calendar: Calendar) {
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        val date = calendar.time
        // Shows the date as MM/yy formatted in UTC. Calendar months start at 0 but the pattern
        // prints 1-based months, so month index 2 shows as 03.
        requireBinding().inputTwo.setText(SimpleDateFormat(
            "MM/yy",
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date))
        // hasExpirationDate, and through it validateInput, checks the Date stored in the tag; the
        // text itself is never parsed.
        requireBinding().inputTwo.tag = date
    }

    /**
     * Shows a new date picker unless one is already showing.
     */
    private fun showDatePicker() {
        this.hideKeyboard()

        val currentPicker = datePicker
        // A new picker is built only when none exists or the previous one is no longer showing.
        if (currentPicker == null || !currentPicker.isShowing) {
            val picker = DatePickerDialog.newInstance(
                year, month, day,
                true, context?.getString(R.string.expiration_date)
            ) { c ->
                setCardNumberErrorVisibility(View.VISIBLE)
                // Picking a date shows the card number notice and stores the picked date.
                setExpirationDate(c)
            }
            picker.showTmaDialog(parentFragmentManager)
            picker.setMinDate(DateUtils.setTodayAsMinDate())
            datePicker = picker
        }
    }

    private fun setCardNumberErrorVisibility(visibility: Int) {
        requireBinding().titleBar.detailContainer.text = getString(R.string.card_number_notice)
        requireBinding().titleBar.detailContainer.visibility = visibility
    }

    /**
     * Determines the expected formatting based on the card type.
     */
    private fun formatCardNumber() {
        val cardNumberInput = requireBinding().inputOne
        val text = cardNumberInput.text.toString()

        // Nothing is done for empty input or for text ending in a space, which stops a
        // just-appended space from triggering another.
        if (stripSpaces(text).length > 0 && text.last() != ' ') {
            // At 8 digits, 8 % 4 == 0, so a space is appended and the text becomes 1234 5678 with
            // a trailing space. Otherwise, a pending space is inserted at cursorPosition if that
            // position still lies inside the text.
            if ((cardType == CardType.VISA.value)
                || (cardType == CardType.MASTERCARD.value)
                || (cardType == CardType.DISCOVER.value)
                || (cardType == CardType.JCB.value)
            ) {
                // These cards use groups of four
                if (stripSpaces(text).length % 4 == 0) {
                    cardNumberInput.text?.append(" ")
                    spacePending = false
                } else if (spacePending && cursorPosition < cardNumberInput.length()) {
                    spacePending = false
                    cardNumberInput.text?.insert(cursorPosition, " ")
                }
            }
            // Amex cards use a group of four digits followed by a group of six
            else if (cardType == CardType.AMEX.value) {
                // Spaces follow the 4th and 10th digits, giving groups of 4, 6 and the rest. Card
                // types other than these five get no spacing.
                if (stripSpaces(text).length == 4 || stripSpaces(text).length == 10) {
                    cardNumberInput.text?.append(" ")
                    spacePending = false
                } else if (spacePending && cursorPosition < cardNumberInput.length()) {
                    spacePending = false
                    cardNumberInput.text?.insert(cursorPosition, " ")
                }
            }
        }
    }

    /**
     * This method validates the input and shows an error when it detects an invalid value.
     *
     * @return  True iff the data is valid.
     */
    fun validateInput(): Boolean {
        // Both checks always run, so the errors on both fields are set or cleared in one call.
        val isCardNumberEmpty =
            stripSpaces(requireBinding().inputOne.text.toString()).isEmpty()
        var isCreditCardValid = true
        when {
            isCardNumberEmpty -> {
                requireBinding().layoutOne.error =
                    requireActivity().getString(R.string.error_card_number_empty)
                isCreditCardValid = false
            }
            CardNumberFormatter().validate(stripSpaces(requireBinding().inputOne.text.toString())) -> {
                requireBinding().layoutOne.error = null
            }
            else -> {
                requireBinding().layoutOne.error = requireActivity().getString(R.string.error_card_number_invalid)
                isCreditCardValid = false
            }
        }
        var isExpirationValid = true
        when {
            // Only the presence of a Date tag is checked; its value is not compared here.
            !hasExpirationDate() -> {
                requireBinding().layoutTwo.error = requireActivity().getString(R.string.error_expiration_empty)
                isExpirationValid = false
            }
            else -> {
                requireBinding().layoutTwo.error = null
            }
        }

        return isCreditCardValid && isExpirationValid
    }
}
