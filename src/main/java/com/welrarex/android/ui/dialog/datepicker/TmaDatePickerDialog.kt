/*
 * Shows a DatePicker in a bottom sheet and hands the picked date to a callback when the sheet
 * stops. newInstance puts the initial year, month, day and hide-day flag into arguments, which
 * onCreate reads back; title and callback are kept only in fields. initDatePicker falls back to
 * today when no year was given, and its change listener keeps the year, month and day fields in
 * step with the picker. Min and max dates may be set before or after the view exists.
 */
package com.welrarex.android.ui.dialog.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import java.util.Calendar

class TmaDatePickerDialog : BaseBottomSheet() {

    companion object {
        /**
         * These keys are used both in the arguments bundle that newInstance builds and in
         * onSaveInstanceState.
         */
        const val ARG_YEAR = "year"
        /**
         * The month is zero-based, as in Calendar.MONTH, which is the value initDatePicker passes
         * to DatePicker.init.
         */
        const val ARG_MONTH = "monthOfYear"
        const val ARG_DAY = "dayOfMonth"
        const val ARG_HIDEDAY = "hideDay"

        fun newInstance(
            year: Int,
            month: Int,
            day: Int,
            hideDay: Boolean,
            title: String?,
            callback: ((Calendar) -> Unit)?
        ): TmaDatePickerDialog {
            return TmaDatePickerDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_YEAR, year)
                    putInt(ARG_MONTH, month)
                    putInt(ARG_DAY, day)
                    putBoolean(ARG_HIDEDAY, hideDay)
                }
                title?.let { this.title = it }
                callback?.let { this.callback = it }
            }
        }
    }

    private var title: String? = null
    private var callback: ((Calendar) -> Unit)? = null
    /**
     * Null until setMaxDate or setMinDate runs; the stored value lets a limit set before the view
     * exists be applied in initDatePicker.
     */
    private var maxDate: Long? = null
    private var minDate: Long? = null
    private var isHideDay: Boolean = false
    private var datePicker: DatePicker? = null
    /**
     * A year of 0 means no date was supplied, which makes initDatePicker use today's date instead.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            year = getInt(ARG_YEAR)
            month = getInt(ARG_MONTH)
            day = getInt(ARG_DAY)
            isHideDay = getBoolean(ARG_HIDEDAY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bs_date_picker, container, false)
        initDatePicker(view)
        return view
    }

    /**
     * The callback fires on every stop, so dismissing the sheet delivers whatever date the picker
     * last held.
     */
    override fun onStop() {
        tryNotifyDateSet()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putInt(ARG_YEAR, year)
            putInt(ARG_MONTH, month)
            putInt(ARG_DAY, day)
        }
        super.onSaveInstanceState(outState)
    }

    private fun initDatePicker(view: View) {
        datePicker = view.findViewById(R.id.datePicker)
        // This must run after datePicker is assigned, because hideDay searches for the day spinner
        // inside it.
        hideDay(isHideDay)

        // For example, newInstance(0, 0, 0, ...) opens on today's date, while newInstance(2020, 0,
        // 15, ...) opens on 15 January 2020.
        if (year == 0) {
            val calendar = Calendar.getInstance()
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        }

        // The listener updates the fields, so tryNotifyDateSet and onSaveInstanceState see the
        // latest selection.
        datePicker?.let { picker ->
            picker.init(year, month, day) { _, year, monthOfYear, dayOfMonth ->
                this@TmaDatePickerDialog.year = year
                this@TmaDatePickerDialog.month = monthOfYear
                this@TmaDatePickerDialog.day = dayOfMonth
            }

            maxDate?.let { picker.maxDate = it }
            minDate?.let { picker.minDate = it }
        }
    }

    // Hides the platform DatePicker's day spinner, leaving only month and year
    private fun hideDay(hide: Boolean) {
        if (hide) {
            // The platform's internal spinner id is looked up by name; a result of 0 means it was
            // not found, and the day spinner then stays visible.
            val resId = resources.getIdentifier("day", "id", "android")
            if (resId != 0) {
                val daySpinner = datePicker?.findViewById<View>(resId)
                daySpinner?.visibility = View.GONE
            }
        }
    }

    override fun getTitleText(): String? {
        return title
    }

    private fun tryNotifyDateSet() {
        // Clearing focus first lets a value still being typed into a spinner reach the listener
        // before the fields are read.
        datePicker?.clearFocus()
        callback?.invoke(TmaDatePickerHelper.getPickedCalendar(year, month, day))
    }

    fun setMaxDate(maxDate: Long) {
        this.maxDate = maxDate
        // The limit is applied at once if the picker exists; otherwise initDatePicker applies the
        // stored value later.
        datePicker?.maxDate = maxDate
    }

    fun setMinDate(minDate: Long) {
        this.minDate = minDate
        datePicker?.minDate = minDate
    }

    /**
     * False when no dialog has been created yet.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing ?: false
}
