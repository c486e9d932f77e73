/*
 * Shows a date-picker dialog for choosing a depart date, or a depart and return date, inside a
 * chosen time zone and within a window of days from now. The companion's build puts the
 * preselected dates into the arguments, fixes the picker's start and end calendars and stores the
 * callbacks, so build must run before the view is created. onViewCreated then sets up the picker
 * from that state and restores the saved dates. Each change to the selection calls updateUi, which
 * rewrites the title, subtitle and confirm button from the number of selected days. The confirm
 * button passes the selection to OnSelectedDatesListener.
 */
package com.welrarex.android.ui.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pritarel.tma.android.calendar.CalendarPickerView
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.welrarex.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CalendarFragmentDialog : BaseDialogFragmentHilt() {

    /**
     * Set only through setOnSaveDatesListeners from build; a dialog made any other way throws on
     * the confirm click because this lateinit is still unset.
     */
    lateinit var onSelectedDatesListener: OnSelectedDatesListener
    lateinit var calendarPickerView: CalendarPickerView
    /**
     * Stays null until initCalendars runs, and onViewCreated dismisses the dialog when it is still
     * null.
     */
    var today: Calendar? = null
    var selectedTimeZone: String = TimeZone.getDefault().id
    /**
     * Holds the day window passed to build; the end date itself is kept in calendar.
     */
    var selectedMaxDays: Int = -1
    lateinit var calendar: Calendar
    /**
     * Both formatters get the picker's time zone in initCalendars, so the subtitle shows the same
     * day the picker shows.
     */
    var formatSingle = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    var formatRange = SimpleDateFormat("dd MMM - ", Locale.getDefault())


    // clear dates listener
    var clearListener: () -> Unit = {}

    companion object {
        /**
         * Lives on the companion, so it is shared by every instance; each build call or
         * updateCurrency overwrites it for all dialogs.
         */
        var currency: String = "USD"
        const val tagCalendar = "CalendarFragmentDialog"
        const val keyDepart = "DEPART"
        const val keyReturn = "RETURN"
        const val keyModeSelection = "MODE"

        /**
         * Only a list of one or two dates is saved into the arguments; for any other size the
         * Bundle stays empty, and onViewCreated then skips setting up the picker and restoring
         * selection.
         */
        fun build(timeZone: String, maxDays: Int, selectedDates: MutableList<Date>, currency: String, onSelectedDatesListener: OnSelectedDatesListener, onClearClickListener: (() -> Unit)): CalendarFragmentDialog {
            val calendarFragmentDialog = CalendarFragmentDialog()
            calendarFragmentDialog.clearListener = onClearClickListener
            val args = Bundle()
            when (selectedDates.size) {
                1 -> {
                    args.putLong(keyDepart, selectedDates[0].time)
                }
                2 -> {
                    args.putLong(keyDepart, selectedDates[0].time)
                    args.putLong(keyReturn, selectedDates[1].time)
                }
                else -> {
                }
            }
            // Here this is the companion, so the shared currency changes, not a field of the new
            // dialog.
            this.currency = currency
            calendarFragmentDialog.arguments = args
            calendarFragmentDialog.retainInstance = true
            // Runs before the view exists, so today and calendar are ready when onViewCreated
            // initialises the picker.
            calendarFragmentDialog.initCalendars(timeZone, maxDays)
            calendarFragmentDialog.setOnSaveDatesListeners(onSelectedDatesListener)
            return calendarFragmentDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_calendar, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker is looked up by its tag rather than by id, and it must exist in the layout
        // for the lateinit to be set.
        calendarPickerView = view.findViewWithTag<View>("calendarPickerView") as CalendarPickerView

        requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility =
            View.VISIBLE

        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).visibility =
            View.VISIBLE

        requireView().findViewById<TextView>(R.id.dialog_textbtn_right).visibility = View.VISIBLE

        requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).visibility =
            View.GONE

        requireView().findViewById<TextView>(R.id.dialog_textbtn_right).text =
            getString(R.string.clear)

        // Tapping the left header control closes the dialog without calling the listener.
        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control)
            .setOnClickListener { dismiss() }
        val args = arguments
        if(args!= null) {
            if (!args.isEmpty) {
                val selectionMode: CalendarPickerView.SelectionMode =
                    args.get(keyModeSelection) as CalendarPickerView.SelectionMode
                Log.d("MAINTAG", "onViewCreated: " + Locale.getDefault())

                // The picker runs from today up to calendar in the selected zone; a failure in
                // init or inMode is only logged, and the dialog stays open.
                today?.let {
                    try {
                        calendarPickerView
                            .init(
                                it, calendar, Locale.getDefault(),
                                timeZone = TimeZone.getTimeZone(selectedTimeZone)
                            )
                            .inMode(selectionMode)
                    } catch (exception: Exception) {
                        Log.d("MAINTAG", "onViewCreated: ${exception.message}")
                    }


                } ?: kotlin.run {
                    dismiss()
                }

                // Hidden until a date is restored or picked; updateUi below shows the button again
                // when one or two dates are selected.
                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.divider_calendar).visibility =
                    View.GONE

                if (args.containsKey(keyDepart)) {
                    val dateDepart = args.get(keyDepart) as Long
                    calendarPickerView.selectDate(Date(dateDepart))
                }

                // In SINGLE mode only the depart date is restored, so a saved return date is
                // ignored.
                when (selectionMode) {
                    CalendarPickerView.SelectionMode.SINGLE -> {
                    }
                    CalendarPickerView.SelectionMode.RANGE -> {
                        if (args.containsKey(keyReturn)) {
                            val dateReturn = args.get(keyReturn) as Long
                            calendarPickerView.selectDate(Date(dateReturn))
                        }
                    }
                    else -> {
                    }
                }
                // This local value is the formatted label and shadows the shared currency code
                // that it wraps.
                val currency = getString(R.string.calendar_estimated_prices, currency)
                requireView().findViewById<TextView>(R.id.calendar_estimated_prices).text =
                    currency
                updateUi()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.select_dates_button).setOnClickListener {

            // One selection reports a one-way trip with a null return date; more than two
            // selections do nothing.
            when (calendarPickerView.selectedCals.size) {
                0 -> Toast.makeText(context, "No Selection", Toast.LENGTH_SHORT).show()
                1 -> {
                    onSelectedDatesListener.onDatesSelected(calendarPickerView.selectedCals[0].time, null)
                }
                2 -> {
                    onSelectedDatesListener.onDatesSelected(
                        calendarPickerView.selectedCals[0].time,
                        calendarPickerView.selectedCals[1].time
                    )
                }
                else -> {
                }
            }
        }

        calendarPickerView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                updateUi()
            }

            override fun onDateUnselected(date: Date) {
                updateUi()
            }
        })


        // Clearing resets the picker and header first, and then tells the caller through
        // clearListener.
        requireView().findViewById<TextView>(R.id.dialog_textbtn_right).setOnClickListener {
            calendarPickerView.clearSelectedDates()
            updateUi()
            clearListener()
        }
        
    }

    /**
     * Reads the picker's current selection count and sets every header and button state for it, so
     * it must run after the picker's selection changes. For example, with two days picked the
     * subtitle is "dd MMM - " for the first day followed by "dd MMM yyyy" for the second, and the
     * button shows the return-trip label.
     */
    fun updateUi() {
        requireView().findViewById<TextView>(R.id.dialog_subtitle).visibility = View.VISIBLE
        when (calendarPickerView.selectedCals.size) {
            0 -> {
                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.divider_calendar).visibility =
                    View.GONE

                requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.select_depart_date)

                requireView().findViewById<TextView>(R.id.dialog_subtitle).text =
                    getString(R.string.title_depart_date)+" - "+ getString(R.string.title_return_date)

                // INVISIBLE keeps the right control's space in the layout while hiding the clear
                // action when nothing is selected.
                requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility =
                    View.INVISIBLE
            }
            1-> {

                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.divider_calendar).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility =
                    View.VISIBLE

                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).text =
                    getString(R.string.button_calendar_one_way)

                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).isEnabled =
                    true

                requireView().findViewById<TextView>(R.id.dialog_subtitle).text =
                    formatSingle.format(calendarPickerView.selectedCals[0].time)+" - "+getString(R.string.title_return_date)

                requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.select_return_date)


            }
            2 -> {
                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).visibility =
                    View.VISIBLE

                requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility =
                    View.VISIBLE

                requireView().findViewById<View>(R.id.divider_calendar).visibility =
                    View.VISIBLE

                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).text =
                    getString(R.string.button_calendar_return)


                requireView().findViewById<TextView>(R.id.dialog_subtitle).text =
                    formatRange.format(calendarPickerView.selectedCals[0].time)+
                            formatSingle.format(calendarPickerView.selectedCals[1].time)

                requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.select_depart_date)

                requireView().findViewById<AppCompatButton>(R.id.select_dates_button).isEnabled =
                    true
            }
            else -> {
            }
        }
    }

    /**
     * Only changes the shared code; the prices text is set in onViewCreated, so an already shown
     * dialog keeps its old label.
     */
    fun updateCurrency(updatedCurrency: String) {
        currency = updatedCurrency
    }

    /**
     * Both calendars are made in the given zone. The start is today at 12:00:00, and the end is
     * the current moment plus maxDays days; with maxDays 30 the picker ends 30 days from now.
     */
    private fun initCalendars(timeZone: String, maxDays: Int) {

        this.selectedTimeZone = timeZone
        this.selectedMaxDays = maxDays
        formatSingle.timeZone = TimeZone.getTimeZone(timeZone)
        formatRange.timeZone = TimeZone.getTimeZone(timeZone)

        // Create start date of calendar in selected Timezone

        today = Calendar.getInstance(TimeZone.getTimeZone(timeZone)).apply {
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        // Set end date of calendar by adding the maxDays to today

        this.calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone)).also { calendar ->

            this.calendar = calendar
            calendar.add(Calendar.DATE, maxDays)
        }
    }

    private fun setOnSaveDatesListeners(onSaveDatesListener: OnSelectedDatesListener) {
        this.onSelectedDatesListener = onSaveDatesListener
    }

    override fun size(): DIALOG_SIZE = DIALOG_SIZE.FIXED

    /**
     * Sets the valid dates of the calendar
     **/
    fun setValidDates(dates: List<String>) {
        // Uses the lateinit picker, so it works only after onViewCreated has run.
        calendarPickerView.setValidDates(dates)
    }


    override fun onDestroyView() {
        val dialog = dialog
        // keep a retained dialog from being dismissed when its view is destroyed
        if (dialog != null && retainInstance)
            // Dropping the dismiss message must happen before super.onDestroyView tears the view
            // down.
            dialog.setDismissMessage(null)
        super.onDestroyView()
    }

    interface OnSelectedDatesListener {
        /**
         * returnDate is null when only one day was selected.
         */
        fun onDatesSelected(departDate: Date, returnDate: Date?)
    }


}
