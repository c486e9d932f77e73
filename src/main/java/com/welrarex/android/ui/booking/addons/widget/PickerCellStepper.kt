/*
 * A plus/minus counter cell tied to a paxNum and reference. The caller loads value, min and max
 * through refreshButton. The buttons then move value by one and notify the listeners, and
 * updateButtonState redraws the number, its colour and which buttons are enabled. Listeners
 * receive only paxNum and reference, never the count, so the caller keeps its own tally.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.welrarex.android.R

class PickerCellStepper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * value and max both start at zero, so both buttons stay disabled until refreshButton runs.
     */
    private var value = 0
    private var max = 0

    private var onPlus: ((Int, String) -> Unit)? = null
    private var onMinus: ((Int, String) -> Unit)? = null

    var paxNum = -1
        private set

    var min = 0
        private set

    var reference = ""
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.addon_picker_cell_stepper, this, true)
        initView()
    }

    private fun initView() {
        updateButtonState()
        // value changes and the view redraws before the listener is called. The enabled flags set
        // by updateButtonState stop further clicks once a bound is reached.
        findViewById<AppCompatImageView>(R.id.stepper_btn_plus).setOnClickListener {
            value++
            updateButtonState()
            onPlus?.invoke(paxNum, reference)
        }

        findViewById<AppCompatImageView>(R.id.stepper_btn_minus).setOnClickListener {
            value--
            updateButtonState()
            onMinus?.invoke(paxNum, reference)
        }
    }

    fun init(paxNum: Int, reference: String) {
        this.paxNum = paxNum
        this.reference = reference
    }

    /**
     * value is stored as given. For example, refreshButton(2, 9) stores max 5 and min 0, so plus
     * stays enabled until value reaches 5 and minus until it reaches 0.
     */
    fun refreshButton(value: Int, max: Int, min: Int = 0) {
        this.value = value
        // The stepper never goes above five
        this.max = if (max > 5) 5 else max
        this.min = min
        updateButtonState()
    }

    private fun updateButtonState() {
        findViewById<AppCompatTextView>(R.id.stepper_value).text = value.toString()

        // Accent colour means the value is above min; at or below min the number turns grey.
        if (value > min) {
            findViewById<AppCompatTextView>(R.id.stepper_value).setTextColor(resources.getColor(R.color.colorAccent))
        } else {
            findViewById<AppCompatTextView>(R.id.stepper_value).setTextColor(resources.getColor(R.color.default_grey))
        }

        findViewById<AppCompatImageView>(R.id.stepper_btn_minus).isEnabled = value > min
        findViewById<AppCompatImageView>(R.id.stepper_btn_plus).isEnabled = value < max
    }

    fun setOnPlusListener(onPlus: (pax: Int, reference: String) -> Unit) {
        this.onPlus = onPlus
    }

    fun setOnMinusListener(onMinus: (pax: Int, reference: String) -> Unit) {
        this.onMinus = onMinus
    }

    /**
     * Resets to min rather than zero and redraws, without calling onMinus.
     */
    fun clear() {
        this.value = min
        updateButtonState()
    }
}
