/*
 * Shows a dialog where the user enters a card number and picks an expiry month. A text watcher on
 * the number field detects the card type on each edit and inserts grouping spaces for it,
 * comparing each edit with the previous text. The expiry comes from a date picker and is stored as
 * "MM/yy" text plus a Date in the field's tag. Losing focus on either field runs validate, which
 * sets or clears the error on both fields.
 */
package com.welrarex.android.ui.member

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.utils.payment.CreditCardHelper
import com.welrarex.android.utils.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AddNewCardFragment : BaseDialogFragmentHilt() {
    private var datePicker: TmaDatePickerDialog? = null

    /**
     * Initial date for the expiry picker: set by initDate, then replaced by each pick so the
     * picker reopens on the last chosen date; eMonth is a zero-based Calendar month.
     */
    private var eYear: Int = 0
    private var eMonth: Int = 0
    private var eDay: Int = 1
    /**
     * Text as it was after the previous edit; afterTextChanged compares against it to tell typing
     * from deleting.
     */
    private var cardLastValue: String = ""
    /**
     * When a deletion removes only a space, these record that the next typed digit must get a
     * space back at insertSpacePosition.
     */
    private var insertSpace: Boolean = false
    private var insertSpacePosition: Int = -1
    private var methodCode: String? = null
    /**
     * Each getter looks the view up again on every access and goes through requireView, so they
     * throw outside the fragment's view lifecycle.
     */
    private val dialog_title get() = requireView().findViewById<TextView>(R.id.dialog_title)
    private val dialog_imgbtn_left get() = requireView().findViewById<ImageView>(R.id.dialog_imgbtn_left)
    private val dialog_txtbtn_left get() = requireView().findViewById<TextView>(R.id.dialog_txtbtn_left)
    private val dialog_imgbtn_right get() = requireView().findViewById<ImageView>(R.id.dialog_imgbtn_right)
    private val input_card_number_credit_card_payment get() = requireView().findViewById<TextInputEditText>(R.id.inputCardNumberCreditCardPayment)
    private val input_layout_card_number get() = requireView().findViewById<TextInputLayout>(R.id.inputLayoutCardNumber)
    private val input_card_expiration get() = requireView().input_card_expiration
    private val input_layout_card_expiration get() = requireView().findViewById<TextInputLayout>(R.id.inputLayoutCardExpiration)
    private val View.input_card_expiration get() = findViewById<TextInputEditText>(R.id.inputCardExpiration)

    companion object {
        const val TAG = "AddNewCardFragment"

        fun build(): AddNewCardFragment {
            val fragment = AddNewCardFragment()
            fragment.isCancelable = true
            fragment.retainInstance = true

            return fragment
        }
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FIXED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog for it to apply.
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_new_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog_title.text = getString(R.string.add_new_card)
        dialog_imgbtn_left.apply {
            setImageResource(R.drawable.ic_back)
            visibility = View.VISIBLE
        }
        dialog_txtbtn_left.visibility = View.GONE
        dialog_imgbtn_right.visibility = View.GONE
        dialog_imgbtn_left.setOnClickListener {
            dismiss()
        }
        // initDate runs before initView so the picker defaults exist before focus or a click can
        // open it.
        initDate()
        initView()
    }

    private fun initDate() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        eYear = calendar.get(Calendar.YEAR)
        eMonth = calendar.get(Calendar.MONTH)
        // The day is not shown, since only month and year are formatted; it is just the picker's
        // starting day.
        eDay = 15
    }

    private fun initView() {
        input_card_number_credit_card_payment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val cardHelper = CreditCardHelper()
                // The type is detected from digits only; methodCode then chooses the grouping rule
                // in updateCardNumber.
                val creditCardCode = cardHelper.detectCardType(getCardNumber(input_card_number_credit_card_payment.text.toString()))

                if (methodCode != creditCardCode) {
                    methodCode = creditCardCode
                }

                // Example: "1234 " loses its space by backspace to "1234"; the digit count stays
                // 4, so insertSpace is set with position 4. Typing "5" gives "12345", longer than
                // before, so updateCardNumber inserts a space at 4, giving "1234 5".
                if ((editable?.length ?: 0) > cardLastValue.length) {
                    updateCardNumber()
                } else if (editable?.let { getCardNumber(it.toString()) }?.length ==
                        getCardNumber(cardLastValue).length) {
                    // Add space in the incoming position on the next edition
                    insertSpace = true
                    insertSpacePosition = cardLastValue.length - 1
                }

                // Edits made by updateCardNumber re-enter this watcher before this line runs, so
                // the inner call sees the old cardLastValue.
                cardLastValue = editable.toString()
            }
        })

        input_card_number_credit_card_payment.handleFocusChange(
                input_layout_card_number,
                onGainFunction = {
                    showSaveButton(View.VISIBLE)
                },
                onLostFunction = {
                    validate()
                })

        // Both focus gain and a click open the picker, which is why showExpiryDatePicker checks
        // whether one is already showing.
        input_card_expiration.handleFocusChange(
                input_layout_card_expiration,
                onGainFunction = {
                    showExpiryDatePicker()
                },
                onLostFunction = {
                    validate()
                }
        )
        input_card_expiration.setOnSingleClickListener {
            showExpiryDatePicker()
        }

    }

    // Inserts the grouping spaces: every 4 digits, or after digits 4 and 10 for AMEX
    private fun updateCardNumber() {
        val cardNumber = input_card_number_credit_card_payment.text.toString()
        // The trailing-space check stops the re-entrant watcher call after an appended space from
        // appending another one.
        if (getCardNumber(cardNumber).isNotEmpty() && cardNumber.last().toString() != " ") {
            // Any other or null methodCode gets no grouping spaces.
            when (methodCode) {
                PaymentMethodCode.VISA.value, PaymentMethodCode.MASTERCARD.value, PaymentMethodCode.DISCOVER.value, PaymentMethodCode.JCB.value -> {
                    // Example: the fourth digit makes "1234", 4 % 4 == 0, so a space is appended,
                    // giving "1234 ".
                    if (getCardNumber(cardNumber).length % 4 == 0) {
                        input_card_number_credit_card_payment.text?.append(" ")
                        insertSpace = false
                    } else if (insertSpace && insertSpacePosition < (input_card_number_credit_card_payment.length() ?: 0)) {
                        insertSpace = false
                        input_card_number_credit_card_payment.text?.insert(insertSpacePosition, " ")
                    }
                }
                PaymentMethodCode.AMEX.value -> {
                    if (getCardNumber(cardNumber).length == 4 || getCardNumber(cardNumber).length == 10) {
                        input_card_number_credit_card_payment.text?.append(" ")
                        insertSpace = false
                    } else if (insertSpace && insertSpacePosition < (input_card_number_credit_card_payment.length() ?: 0)) {
                        insertSpace = false
                        input_card_number_credit_card_payment.text?.insert(insertSpacePosition, " ")
                    }
                }
            }
        }
    }

    private fun showExpiryDatePicker() {
        hideKeyboard()
        // A new picker is created only when none exists or the last one is not showing.
        if (datePicker?.isShowing != true) {
            val fm = parentFragmentManager
            datePicker = TmaDatePickerDialog.newInstance(eYear, eMonth, eDay, true, context?.getString(R.string.card_expiry), { c ->
                showSaveButton(View.VISIBLE)
                setExpirationText(c)
            })
            datePicker?.showTmaDialog(fm)
            // Past dates are blocked by setting today as the minimum date.
            datePicker?.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
        }
    }

    private fun showSaveButton(visibility: Int) {
        // The view is looked up null-safely, so this does nothing once the view is gone.
        view?.findViewById<TextView>(R.id.dialog_textbtn_right)?.text = getText(R.string.save)
        view?.findViewById<TextView>(R.id.dialog_textbtn_right)?.visibility = visibility
    }

    private fun setExpirationText(c: Calendar) {
        eYear = c.get(Calendar.YEAR)
        eMonth = c.get(Calendar.MONTH)
        eDay = c.get(Calendar.DAY_OF_MONTH)

        val dateToShow = c.time
        // MM counts from 1 while Calendar.MONTH counts from 0, so a month value of 2 is shown as
        // "03"; formatting in UTC matches the UTC calendar used in initDate.
        val sdf = SimpleDateFormat("MM/yy", Locale.getDefault())
        sdf.timeZone = TmaDateTimeHelper.TIMEZONE_UTC

        requireView().input_card_expiration.setText(sdf.format(dateToShow))
        // The Date in the tag is what isValidExpiration checks, so only a date chosen in the
        // picker counts as a valid expiry.
        requireView().input_card_expiration.tag = dateToShow
    }

    /**
     * Returns true only when both the number and the expiry pass; each call sets both error
     * messages, and null clears an earlier error.
     */
    fun validate(): Boolean {
        var valid = true

        var errorMessage: String?

        val cardNumber = getCardNumber(input_card_number_credit_card_payment.text.toString())
        if (getCardNumber(cardNumber).isEmpty()) {
            errorMessage = requireContext().getString(R.string.error_card_number_missing)
            valid = false
        } else {
            val validationCardHelper = CreditCardHelper()
            // A non-empty number that CreditCardHelper rejects gets the "invalid" message rather
            // than the "missing" one.
            if (!validationCardHelper.validate(getCardNumber(cardNumber)))  {
                errorMessage = requireContext().getString(R.string.error_card_number_invalid)
                valid = false
            } else {
                errorMessage = null
            }
        }

        view?.findViewById<TextInputLayout>(R.id.inputLayoutCardNumber)!!.error =
                errorMessage

        if (!isValidExpiration()) {
            errorMessage = requireContext().getString(R.string.error_card_expiration_missing)
            valid = false
        } else {
            errorMessage = null
        }

        view?.findViewById<TextInputLayout>(R.id.inputLayoutCardExpiration)!!.error =
                errorMessage

        return valid
    }

    /**
     * Only spaces are removed; other characters stay and are passed on to type detection and
     * validation.
     */
    private fun getCardNumber(cardNumber: String): String {
        return cardNumber.replace(" ", "")
    }

    private fun isValidExpiration(): Boolean {
        return requireView().input_card_expiration.tag is Date
    }

}
