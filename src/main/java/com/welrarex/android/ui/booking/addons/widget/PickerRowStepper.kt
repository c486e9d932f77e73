/*
 * Builds one passenger row of an add-on picker: the name goes into a text view and cells are
 * appended left to right, indicator cells into the passenger container and plus/minus stepper
 * cells into the stepper container. Each add method returns the created cell so the caller can
 * keep it for later updates.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.welrarex.android.R


class PickerRowStepper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.addon_picker_row_stepper_journey, this, true)
    }

    fun setPassengerName(text: String) {
        findViewById<TextView>(R.id.addon_picker_row_passenger_name).text = text
    }

    fun addCellIndicator(value: String,
                         paxNum: Int,
                         segmentReference: String?,
                         journeyReference: String?,
                         isInbound: Boolean,
                         segmentReferences: List<String>? = null) : PickerCellIndicator  {
        val indicator = PickerCellIndicator(context)
        indicator.init(paxNum, segmentReference, journeyReference, isInbound, segmentReferences)
        // The cell is initialised with its references before its value is shown.
        indicator.updateIndicator(value)
        findViewById<LinearLayout>(R.id.picker_row_passenger_container).addView(indicator)
        return indicator
    }

    /**
     * The plus and minus callbacks receive the passenger number and reference passed here, so one
     * handler can serve every cell.
     */
    fun addCellStepper(value: Int, paxNum: Int, reference: String, max: Int, min: Int, onPlus: (paxNum: Int, reference: String) -> Unit, onMinus: (paxNum: Int, reference: String) -> Unit) : PickerCellStepper {
        val stepper = PickerCellStepper(context)
        stepper.init(paxNum, reference)
        stepper.refreshButton(value, max, min)
        stepper.setOnPlusListener(onPlus)
        stepper.setOnMinusListener(onMinus)
        findViewById<LinearLayout>(R.id.picker_row_stepper_container).addView(stepper)
        // Read after addView, which gives the stepper LinearLayout params if it had none, so this
        // cast and the weight and gravity changes apply to the stepper's params in its container.
        val params = stepper.layoutParams as LinearLayout.LayoutParams
        params.weight = 1f
        params.gravity = Gravity.CENTER
        // getDimension returns pixels as a float; toInt drops the fraction before it is used as
        // equal padding on all four sides.
        val padding = resources.getDimension(R.dimen.picker_stepper_padding).toInt()
        stepper.setPadding(padding, padding, padding, padding)

        return stepper
    }
}
