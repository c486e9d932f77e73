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
import base.BaseDialogFragment
import cards.CardNumberFormatter
import app.ui.binding.GuidelineFormBinding
import app.datepicker.DatePickerDialog
import app.date.DateHelper
import app.date.DateUtils
import forms.setInputListeners
import payments.CardType
import resources.R
import util.setClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CardPaymentDialogFragment : BaseDialogFragment() {
    private var binding: GuidelineFormBinding? = null
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 1

    private var datePicker: DatePickerDialog? = null
    private var cardType: String? = null

    /**
     * The previous text is compared with the new text to tell typing apart from deletion.
     */
    private var previousCardNumber = ""
    /**
     * Set when a deletion removed only a space, so the space is put back at cursorPosition on the
     * next insertion.
     */
    private var spacePending = false
    private var cursorPosition = -1

    /**
     * Valid only between onCreateView and onDismiss; calling it outside that window throws.
     */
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
            header.title.text = getText(R.string.add_card_title)
            header.closeButton.setImageResource(R.drawable.ic_close)
            header.closeButton.visibility = View.VISIBLE
            header.subtitle.visibility = View.GONE
            header.footer.visibility = View.GONE

            header.closeButton.setOnClickListener {
                dismiss()
            }
        }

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
        // The picker opens on the current UTC month; day 15 avoids month-end overflow when the
        // month changes.
        val utcDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        year = utcDate.get(Calendar.YEAR)
        month = utcDate.get(Calendar.MONTH)
        day = 15
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropped on dismiss so the dismissed view is not held.
        binding = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before the dialog is built by the superclass.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(
            this::class.java.simpleName.take(255),
        )
    }

    /**
     * Sets up the input listeners.
     */
    private fun setupListeners() {
        requireBinding().inputCardNumberCreditCardPayment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A fresh formatter is made for each edit; the detected type drives the grouping
                // in formatCardNumber.
                val formatter = CardNumberFormatter()
                val newCardType = formatter.format(stripSpaces(requireBinding().inputCardNumberCreditCardPayment.text.toString()))
                if (cardType != newCardType) {
                    cardType = newCardType
                }

                // Only growing text is formatted, so deleting a space is not immediately undone.
                if (s != null && s.length > previousCardNumber.length) {
                    formatCardNumber()
                } else if (s != null) {
                    // An equal digit count after deletion means only a space went away; it is
                    // queued for reinsertion one position before the old end.
                    if (stripSpaces(s.toString()).length == stripSpaces(previousCardNumber).length) {
                        spacePending = true
                        cursorPosition = previousCardNumber.length - 1
                    }
                }
                previousCardNumber = s.toString()
            }
        })

        requireBinding().inputCardNumberCreditCardPayment.setInputListeners(
            requireBinding().cardNumberLayout,
            onFocusGained = {
                setCardNumberErrorVisibility(View.VISIBLE)
            },
            onAfterTextChanged = { validateInput() })

        requireBinding().inputCardExpiration.setInputListeners(
            layout = requireBinding().expirationLayout,
            onFocusGained = {
                showDatePicker()
            },
            onAfterTextChanged = { validateInput() })

        requireBinding().inputCardExpiration.setClickListener {
            showDatePicker()
        }
    }

    /**
     * Checks if the binding has an associated expiration date.
     */
    private fun hasExpirationDate(): Boolean = requireBinding().inputCardExpiration.tag is Date

    /**
     * Sets the expiration date.
     */
    private fun setExpirationDate(calendar: Calendar) {
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        val date = calendar.time
        requireBinding().inputCardExpiration.setText(SimpleDateFormat(
            "MM/yy",
            Locale.getDefault()
        ).apply {
            timeZone = DateHelper.getUtcZone()
        }.format(date))
        // The tag holds the chosen Date and is what hasExpirationDate checks, not the shown text.
        requireBinding().inputCardExpiration.tag = date
    }

    /**
     * Shows a new date picker unless one is already showing.
     */
    private fun showDatePicker() {
        this.hideKeyboard()

        val currentPicker = datePicker
        // Avoids stacking a second picker when focus and click both fire.
        if (currentPicker == null || !currentPicker.isShowingDialog) {
            val picker = DatePickerDialog.newInstance(
                year, month, day,
                true, context?.getString(R.string.expiration_date)
            ) { c ->
                setCardNumberErrorVisibility(View.VISIBLE)
                setExpirationDate(c)
            }
            picker.showIn(parentFragmentManager)
            // Past dates cannot be picked as an expiry.
            picker.setMinDate(DateUtils.todayMillis())
            datePicker = picker
        }
    }

    private fun setCardNumberErrorVisibility(visibility: Int) {
        requireBinding().header.cardNumberError.text = getString(R.string.card_number_notice)
        requireBinding().header.cardNumberError.visibility = visibility
    }

    /**
     * Determines the expected formatting based on the card type.
     */
    private fun formatCardNumber() {
        val cur = requireBinding().inputCardNumberCreditCardPayment
        val text = cur.text.toString()

        // Text that already ends in a space is left alone, so a space is never added twice.
        if (stripSpaces(text).length > 0 && text.last() != ' ') {
            if ((cardType == CardType.VISA.code)
                || (cardType == CardType.MASTERCARD.code)
                || (cardType == CardType.DISCOVER.code)
                || (cardType == CardType.JCB.code)
            ) {
                // These cards use groups of four
                if (stripSpaces(text).length % 4 == 0) {
                    cur.text?.append(" ")
                    spacePending = false
                } else if (spacePending && cursorPosition < cur.length()) {
                    spacePending = false
                    cur.text?.insert(cursorPosition, " ")
                }
            }
            // Amex cards use a group of four digits followed by a group of six
            else if (cardType == CardType.AMEX.code) {
                // A space goes after digit 4 and digit 10, giving the 4-6-5 Amex layout.
                if (stripSpaces(text).length == 4 || stripSpaces(text).length == 10) {
                    cur.text?.append(" ")
                    spacePending = false
                } else if (spacePending && cursorPosition < cur.length()) {
                    spacePending = false
                    cur.text?.insert(cursorPosition, " ")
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
        val isCardNumberEmpty =
            stripSpaces(requireBinding().inputCardNumberCreditCardPayment.text.toString()).isEmpty()
        var isCreditCardValid = true
        when {
            // An empty number is reported before validity is checked, so the user sees the empty
            // error rather than the invalid one.
            isCardNumberEmpty -> {
                requireBinding().cardNumberLayout.error =
                    requireActivity().getString(R.string.error_card_number_empty)
                isCreditCardValid = false
            }
            // Spaces are removed first, so grouping never affects validation.
            CardNumberFormatter().isValid(stripSpaces(requireBinding().inputCardNumberCreditCardPayment.text.toString())) -> {
                requireBinding().cardNumberLayout.error = null
            }
            else -> {
                requireBinding().cardNumberLayout.error = requireActivity().getString(R.string.error_card_number_invalid)
                isCreditCardValid = false
            }
        }
        var isExpirationValid = true
        when {
            // Only whether a date was picked is checked here; the picker already limits it to
            // today or later.
            !hasExpirationDate() -> {
                requireBinding().expirationLayout.error = requireActivity().getString(R.string.error_expiration_empty)
                isExpirationValid = false
            }
            else -> {
                requireBinding().expirationLayout.error = null
            }
        }

        // Both fields are always checked so every error shows at once.
        return isCreditCardValid && isExpirationValid
    }
}
