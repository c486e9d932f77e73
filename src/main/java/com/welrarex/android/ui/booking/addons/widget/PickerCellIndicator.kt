/*
 * A passenger-row cell that shows a short text and carries the paxNum and the journey and segment
 * references it was made for, so callers can match it back to a passenger and flight. init stores
 * those identifiers, and updateIndicator sets the text or hides the cell.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.welrarex.android.R

class PickerCellIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Stays -1 until init runs; each reference stays null until then, or whenever null is passed.
     */
    var paxNum = -1
        private set

    var journeyReference: String? = null
        private set

    var segmentReference: String? = null
        private set

    var segmentReferences: List<String>? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.addon_picker_cell_indicator, this, true)
    }

    fun init(
        paxNum: Int,
        segmentReference: String?,
        journeyReference: String?,
        isInbound: Boolean,
        segmentReferences: List<String>? = null
    ) {
        this.paxNum = paxNum
        this.segmentReference = segmentReference
        this.journeyReference = journeyReference
        this.segmentReferences = segmentReferences
    }

    /**
     * An empty string hides the whole cell with GONE and keeps the old text. Any other text
     * replaces the old text and makes the cell visible again.
     */
    fun updateIndicator(text: String) {
        if (text.isNotEmpty()) {
            visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.picker_cell_indicator).text = text
        } else {
            visibility = View.GONE
        }
    }
}
