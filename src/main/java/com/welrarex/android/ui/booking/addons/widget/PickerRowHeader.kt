/*
 * Builds the header row of an add-on picker: it inflates a base layout into itself, then one of
 * three init methods adds title columns to the controller container, one for the whole booking,
 * one per journey, or one per segment. Each column is inflated from the same segment-header layout
 * and given zero width with weight 1, so the columns split the row width evenly. Nothing removes
 * earlier columns, so each init call appends to what is already there and callers should pick one
 * method per header.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.pritarel.tma.base.models.shared.Journey
import com.welrarex.android.R
import com.welrarex.android.utils.getDisplayNameWelrarexAddons
import com.welrarex.android.utils.getWrappedDisplayNameWelrarexAddons


class PickerRowHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view means the base layout's ids are found by findViewById from every
        // later init method.
        inflater.inflate(R.layout.addon_picker_row_header_journey, this, true)
    }

    fun initForBooking() {
        val inflater = LayoutInflater.from(context)
        // The checkbox container only supplies a parent for inflation; with attachToRoot false the
        // view is not added there, and its layout params are replaced just below.
        val segmentView  = inflater.inflate(R.layout.addon_picker_row_segment_header, findViewById<ViewGroup>(R.id.picker_row_checkbox_container), false)
        val params = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        segmentView.layoutParams = params
        segmentView.findViewById<TextView>(R.id.picker_segment_title).text = context.getString(R.string.addon_select_whole_booking)
        // The single whole-booking title is pushed to the end of its column.
        segmentView.findViewById<LinearLayout>(R.id.picker_segment_header).gravity = Gravity.END

        findViewById<LinearLayout>(R.id.addon_picker_row_controller_container).addView(segmentView)
    }

    fun initForJourneys(journeys: List<Journey>) {
        val inflater = LayoutInflater.from(context)
        journeys.forEach { journey ->
            val segmentView  = inflater.inflate(R.layout.addon_picker_row_segment_header, findViewById<ViewGroup>(R.id.picker_row_checkbox_container), false)
            val params = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            segmentView.layoutParams = params
            segmentView.findViewById<TextView>(R.id.picker_segment_title).text = journey.getDisplayNameWelrarexAddons()
            // With exactly one journey its lone column fills the row, so the title is centered;
            // with two or more the layout's own gravity stays.
            if(journeys.size == 1) {
               segmentView.findViewById<LinearLayout>(R.id.picker_segment_header).gravity = Gravity.CENTER
            }

            findViewById<LinearLayout>(R.id.addon_picker_row_controller_container).addView(segmentView)
        }
    }

    fun initForSegments(journeys: List<Journey>) {
        val inflater = LayoutInflater.from(context)
        journeys.forEach { journey ->
            journey.segments.forEach { segment ->
                val segmentView  = inflater.inflate(R.layout.addon_picker_row_segment_header, findViewById<ViewGroup>(R.id.picker_row_checkbox_container), false)
                val params = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                segmentView.layoutParams = params
                // With more than two segments in total the titles use the wrapped form
                val segmentsSize = journeys.fold(0) { acc, elem -> acc + elem.segments.size}
                segmentView.findViewById<TextView>(R.id.picker_segment_title).text = if(segmentsSize > 2) segment.getWrappedDisplayNameWelrarexAddons() else segment.getDisplayNameWelrarexAddons()
                findViewById<LinearLayout>(R.id.addon_picker_row_controller_container).addView(segmentView)
            }
        }
    }
}
