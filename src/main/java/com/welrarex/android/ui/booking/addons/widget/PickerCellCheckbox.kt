/*
 * A single checkbox cell with an extra text label, tied to the paxNum and reference it stands for.
 * PickerRowCheckbox calls isChecked, isSticky, optionally setText, then
 * setOnCheckedChangeListener, and finally init. Stickiness has to be set before the listener call,
 * because that call reads it only once.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.welrarex.android.R

class PickerCellCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Stays -1, and reference stays empty, until init runs.
     */
    var paxNum = -1
        private set

    var reference = ""
        private set

    /**
     * Read only inside setOnCheckedChangeListener; changing it later does not rewire a checkbox
     * that is already set up.
     */
    private var sticky = false

    init {
        LayoutInflater.from(context).inflate(R.layout.addon_picker_cell_checkbox, this, true)
    }

    /**
     * If a listener is already attached and the state changes, setting the checkbox here also
     * fires the callback.
     */
    fun isChecked(isChecked: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox).isChecked = isChecked
    }

    fun isSticky(sticky: Boolean) {
        this.sticky = sticky
    }

    fun isSticky(): Boolean = sticky

    fun setText(text: String) {
        findViewById<TextView>(R.id.domestic_extra).text = text
    }

    fun isChecked(): Boolean = findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox).isChecked

    /**
     * A sticky cell gets no listener and becomes non-clickable, so the callback is never invoked.
     * Otherwise each toggle passes only the new checked value on.
     */
    fun setOnCheckedChangeListener(callback: (checked: Boolean) -> Unit) {
        if (sticky) {
            findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox).isClickable = false
        } else {
            findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox)
                .setOnCheckedChangeListener { _, isChecked ->
                    callback.invoke(isChecked)
                }
        }
    }

    /**
     * Domestic cells use the square drawable and show the extra label. All other cells use the
     * fare selection drawable and hide that label.
     */
    fun init(paxNum: Int, reference: String, isDomestic: Boolean) {
        this.paxNum = paxNum
        this.reference = reference
        val drawable = if (isDomestic) R.drawable.checkbox_square
        else R.drawable.checkbox_fare_selection
        findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox)
            .setButtonDrawable(
                ContextCompat.getDrawable(context, drawable)
            )
        findViewById<TextView>(R.id.domestic_extra)
            .visibility =
            if (isDomestic) View.VISIBLE
            else View.GONE
    }
}
