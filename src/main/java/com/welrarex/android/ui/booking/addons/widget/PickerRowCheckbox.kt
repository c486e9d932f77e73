/*
 * One passenger row: a name label, a container for checkbox cells and a container for indicator
 * cells. addCellCheckbox configures a PickerCellCheckbox in the order that cell needs, adds it
 * with weight 1 and records it in checkboxList. addCellIndicator builds a PickerCellIndicator and
 * appends it to the passenger container without recording it.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.welrarex.android.R

class PickerRowCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Holds only checkbox cells, in the order they were added.
     */
    var checkboxList: MutableList<PickerCellCheckbox> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.addon_picker_row_checkbox, this, true)
    }

    fun setPassengerInfo(name: String) {
        findViewById<AppCompatTextView>(R.id.addon_picker_row_passenger_name).text = name
    }

    fun addCellCheckbox(
        isSelected: Boolean,
        sticky: Boolean,
        paxNum: Int,
        reference: String,
        isDomestic: Boolean,
        callback: (checked: Boolean) -> Unit,
        selectionText: String? = null
    ): PickerCellCheckbox {
        // The checked state is set before any listener exists, so the initial value does not fire
        // the callback. Stickiness is set before setOnCheckedChangeListener, which reads it once.
        val checkbox = PickerCellCheckbox(context)
        checkbox.isChecked(isSelected)
        checkbox.isSticky(sticky)
        selectionText?.let {
            checkbox.setText(it)
        }
        checkbox.setOnCheckedChangeListener { callback.invoke(it) }
        checkbox.init(paxNum, reference, isDomestic)

        // addView gives the cell default LinearLayout params from the container. The next line
        // sets their weight to 1, so spare row space is split evenly among the checkbox cells.
        findViewById<LinearLayout>(R.id.picker_row_checkbox_container).addView(checkbox)

        (checkbox.layoutParams as LayoutParams).weight = 1f
        checkboxList.add(checkbox)

        return checkbox
    }

    /**
     * value goes to updateIndicator, so an empty string adds the indicator already hidden.
     */
    fun addCellIndicator(
        value: String,
        paxNum: Int,
        journeyReference: String?,
        segmentReference: String?,
        isInbound: Boolean,
        segmentReferences: List<String>? = null
    ): PickerCellIndicator {
        val indicator = PickerCellIndicator(context)
        indicator.init(paxNum, segmentReference, journeyReference, isInbound, segmentReferences)
        indicator.updateIndicator(value)

        findViewById<LinearLayout>(R.id.picker_row_passenger_container).addView(indicator)

        return indicator
    }

}
