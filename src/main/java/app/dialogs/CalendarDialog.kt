/*
 * Shows a date picker dialog for choosing one date or a departure–return pair within a window that
 * starts today at noon and ends a given number of days ahead in a chosen time zone. newInstance
 * stores any preselected dates in the arguments, and keeps the listener, clear callback and date
 * window on the instance itself. onViewCreated then sets up the picker over that window and
 * restores the stored dates. Each selection change calls updateSummary, which updates the title
 * texts and the confirm button. Confirm passes the chosen dates to the SelectionListener. setDates
 * must have run before the view is created, or the dialog dismisses itself.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics.Analytics
import app.hilt.BaseDialogFragment
import app.res.ExtraResourceIds
import app.res.IntResourceIds
import app.ui.binding.ToolbarDialogBinding
import com.pritarel.tma.android.calendar.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CalendarDialog: BaseDialogFragment() {
    interface SelectionListener {
        fun onDatesSelected(start: Date, end: Date?)
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares it; newInstance overwrites it and
         * onViewCreated puts it into the title.
         */
        var currency: String = "USD"

        fun newInstance(
            timeZone: String, dayOffset: Int, selectedDates: List<Date>,
            currency: String,
            onSelectedDatesListener: SelectionListener,
            onClearClickListener: () -> Unit
        ): CalendarDialog {
            val dialog = CalendarDialog()
            // The clear callback, listener and date window live only on the instance, not in the
            // arguments bundle, which is why retainInstance is set below.
            dialog.onClearClick = onClearClickListener

            val args = Bundle()

            // One date stores only DEPART; two store DEPART then RETURN; an empty list or more
            // than two dates store neither key, so nothing is preselected.
            when (selectedDates.size) {
                1 -> args.putLong("DEPART", selectedDates[0].time)
                2 -> {
                    args.putLong("DEPART", selectedDates[0].time)
                    args.putLong("RETURN", selectedDates[1].time)
                }
            }

            this.currency = currency
            dialog.arguments = args
            dialog.retainInstance = true
            // With dayOffset 30 the picker spans today at noon through 30 days from now, both in
            // timeZone.
            dialog.setDates(timeZone, dayOffset)
            dialog.setSelectionListener(onSelectedDatesListener)
            return dialog
        }
    }

    private var _binding: ToolbarDialogBinding? = null

    // Today at 12:00:00 in the selected time zone.
    private var baseCal: Calendar? = null

    // Today plus the day offset, in the selected time zone.
    lateinit var calendar: Calendar

    /**
     * Stays the device zone until setDates replaces it.
     */
    private var timeZoneId: String = TimeZone.getDefault().id

    // Number of days added to today for the calendar end date.
    private var promptThreshold: Int = -1

    // The CalendarPickerView inside the dialog, looked up in onViewCreated.
    private lateinit var calendarPickerView: CalendarPickerView
    private lateinit var onSelectedDatesListener: SelectionListener

    // Date formats used for the selection summary.
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    private var startFormat: SimpleDateFormat = SimpleDateFormat("dd MMM - ", Locale.getDefault())
    var onClearClick: () -> Unit = {}

    /**
     * Throws when the view is not inflated or after dismissal, so code that can run then checks
     * _binding first.
     */
    private val binding
        get() = _binding!!

    private fun setDates(timeZoneId: String, promptThreshold: Int) {
        this.timeZoneId = timeZoneId
        this.promptThreshold = promptThreshold
        dateFormat.timeZone = TimeZone.getTimeZone(timeZoneId)
        startFormat.timeZone = TimeZone.getTimeZone(timeZoneId)

        val now = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        // baseCal is the same object as now, moved to noon. calendar comes from a separate
        // instance, so it keeps the current time of day.
        baseCal = now.also {
            it[Calendar.HOUR_OF_DAY] = 12; it[Calendar.MINUTE] = 0; it[Calendar.SECOND] = 0
        }
        calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
            .also { it.add(Calendar.DAY_OF_MONTH, promptThreshold) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Dates are passed in the picker's selection order. One date reports a null end, none shows a
     * toast, and a larger count does nothing. The dialog stays open in every case.
     */
    private fun onConfirmClick(view: View) {
        when (calendarPickerView.selectedCals.size) {
            2 -> onSelectedDatesListener.onDatesSelected(calendarPickerView.selectedCals[0].time, calendarPickerView.selectedCals[1].time)
            1 -> onSelectedDatesListener.onDatesSelected(calendarPickerView.selectedCals[0].time, null)
            0 -> Toast.makeText(context, "No Selection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clearing comes before updateSummary so the summary shows the empty state before the caller's
     * callback runs.
     */
    private fun onResetClick(view: View) {
        calendarPickerView.clearSelections()
        updateSummary()
        onClearClick()
    }

    private fun setSelectionListener(dialog: SelectionListener) {
        onSelectedDatesListener = dialog
    }

    override fun getDialogSizeMode() = DialogSizeMode.FIXED

    override fun onResume() {
        super.onResume()
        // The screen name is the class's simple name, capped at 255 characters.
        javaClass.simpleName.take(255).let { Analytics.trackScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker is found by tag rather than through the binding, so the layout must contain a
        // CalendarPickerView with this tag.
        calendarPickerView = view.findViewWithTag<View>("calendarPickerView") as CalendarPickerView

        if (_binding != null) {
            binding.titlebar.selectionIndicator.visibility = View.VISIBLE
            binding.titlebar.closeButton.visibility = View.VISIBLE
            binding.titlebar.resetButton.visibility = View.VISIBLE

            binding.titlebar.backButton.visibility = View.GONE
            binding.titlebar.resetButton.text = getString(IntResourceIds.clear)

            binding.titlebar.closeButton.setOnClickListener { this.onCancelClick(it) }
        }

        // All picker setup and date restoring is skipped when there are no arguments or they are
        // empty.
        if (arguments != null && arguments?.isEmpty == false) {
            val selectionMode = arguments?.get("MODE") as CalendarPickerView.SelectionMode

            // A null baseCal means setDates never ran on this instance, so the dialog dismisses
            // itself. If init throws, the exception is swallowed.
            if (baseCal != null) {
                try {
                    calendarPickerView
                        .init(baseCal!!, calendar, Locale.getDefault(), timeZone = TimeZone
                            .getTimeZone(timeZoneId)).inMode(selectionMode)
                } catch (e: Exception) {
                    // The picker stays uninitialized on failure.
                }
            } else dismiss()

            if (_binding != null) {
                val title = getString(IntResourceIds.calendarTitle, currency)
                binding.title.text = title
                binding.button.visibility = View.GONE
                binding.divider.visibility = View.GONE
            }

            // DEPART is selected first, so a restored RETURN becomes the second selected date, and
            // RETURN is only restored in RANGE mode.
            if (arguments?.containsKey("DEPART") == true)
                calendarPickerView.selectDate(Date(arguments?.get("DEPART") as Long))

            if (selectionMode == CalendarPickerView.SelectionMode.RANGE && arguments?.containsKey("RETURN") == true) {
                calendarPickerView.selectDate(Date(arguments?.get("RETURN") as Long))
            }

            updateSummary()
        }

        if (_binding != null)
            binding.button.setOnClickListener {
                onConfirmClick(it)
            }

        // Keep the summary in sync with the selection.
        calendarPickerView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) = updateSummary()
            override fun onDateUnselected(date: Date) = updateSummary()
        })

        if (_binding != null)
            binding.titlebar.resetButton.setOnClickListener {
                onResetClick(it)
            }
    }

    fun updateSummary() {
        // After onDismiss clears _binding, picker callbacks still arrive here and return without
        // touching views.
        _binding ?: return
        binding.titlebar.summaryText.visibility = View.VISIBLE
        // Zero dates hide the confirm button and show placeholders. One date shows it and asks for
        // a return date. Two show the range and confirm it.
        when (calendarPickerView.selectedCals.size) {
            0 -> {
                binding.button.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.titlebar.subtitle.text = getString(IntResourceIds.selectDepartureDate)
                binding.titlebar.summaryText.text = "${getString(IntResourceIds.departurePlaceholder)} - ${getString(IntResourceIds.returnPlaceholder)}"
                binding.titlebar.selectionIndicator.visibility = View.INVISIBLE
            }
            1 -> {
                binding.button.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.titlebar.selectionIndicator.visibility = View.VISIBLE
                binding.button.text = getString(IntResourceIds.confirmSingleDate)
                binding.button.isEnabled = true

                binding.titlebar.summaryText.text =
                    dateFormat.format(calendarPickerView.selectedCals[0].time) + " - " + getString(IntResourceIds.returnPlaceholder)
                binding.titlebar.subtitle.text = (getString(IntResourceIds.selectReturnDate))
            }
            2 -> {
                binding.button.visibility = View.VISIBLE
                binding.titlebar.selectionIndicator.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE

                binding.button.text = getString(IntResourceIds.confirmDateRange)

                // The start uses day and month plus a dash, and the end adds the year, so the year
                // appears once for the pair.
                binding.titlebar.summaryText.text =
                    startFormat.format(calendarPickerView.selectedCals[0].time) +
                    dateFormat.format(calendarPickerView.selectedCals[1].time)
                binding.titlebar.subtitle.text = getString(IntResourceIds.selectDepartureDate)
                binding.button.isEnabled = true
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the binding makes later updateSummary calls return early and stops the
        // dismissed dialog from holding its views.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ExtraResourceIds.dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ToolbarDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the dismiss message while a retained instance's view is torn down keeps the
        // dialog from sending its dismiss message, so it can show again after recreation.
        if (dialog != null && retainInstance)
            dialog?.setDismissMessage(null)
        super.onDestroyView()
    }
}
