/*
 * Shows one selectable flight row of an add-on screen, titled by journey or by segment, with a
 * subtitle that starts as "not added" and is later replaced through updateSelection. initViews
 * must run first: it sets the icon, title and subtitle and stores the journey and segment
 * references the row stands for. The seat variant of initViews also switches code-share segments
 * to an operated-by view, and showAutoAssignSeatInfo toggles an auto-assign notice and the
 * subtitle colour.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.PresentationType
import com.welrarex.android.R
import com.welrarex.android.utils.getDisplayNameWelrarexAddons
import com.welrarex.android.utils.isCodeShare

import com.welrarex.android.databinding.AddonSelectionItemBinding

class SelectionItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Both references stay empty strings until initViews runs.
     */
    var journeyReference: String = ""
    var segmentReference: String = ""

    private val binding: AddonSelectionItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = AddonSelectionItemBinding.inflate(inflater, this, true)
    }

    fun initViews(segment: Segment, journey: Journey, viewPosition: Int, perJourney: Boolean) {
        // Odd positions get the left-up plane icon and even ones keep the layout's icon, so
        // positions 0, 1, 2 alternate default, left-up, default.
        if (viewPosition % 2 == 1) binding.selectionIcon.setImageResource(R.drawable.ic_plane_left_up)
        binding.selectionTitle.text = if (perJourney) journey.getDisplayNameWelrarexAddons() else segment.getDisplayNameWelrarexAddons()
        binding.selectionSubtitle.text = "not added"
        journeyReference = journey.reference
        segmentReference = segment.reference
    }

    fun initViews(segment: Segment, journey: Journey, viewPosition: Int, perJourney: Boolean, presentationType: String) {
        if (viewPosition % 2 == 1) binding.selectionIcon.setImageResource(R.drawable.ic_plane_left_up)
        binding.selectionTitle.text = if (perJourney) journey.getDisplayNameWelrarexAddons() else segment.getDisplayNameWelrarexAddons()
        binding.selectionSubtitle.text = "not added"
        // Only when the presentation type is seats and the segment is code-share do the subtitle
        // and edit icon hide and the operated-by text and code-share logo show; other cases keep
        // the plain layout.
        if(presentationType == PresentationType.seats.name && segment.isCodeShare()) {
            binding.selectionSubtitle.visibility = View.GONE
            binding.selectionOperatedBy.visibility = View.VISIBLE
            binding.selectionCodeshareLogo.visibility = View.VISIBLE
            binding.selectionEdit.visibility = View.GONE
        }

        journeyReference = journey.reference
        segmentReference = segment.reference
    }


    fun updateSelection(count: Int, suffix: String, none: String) {
        // A count of 2 with suffix "bags" gives "2 bags"; zero or a negative count shows the none
        // text instead.
        val subtitle = if(count > 0) "$count $suffix" else none
        binding.selectionSubtitle.text = subtitle
    }

    fun hideEditIcon() {
        binding.selectionEdit.visibility = View.GONE
    }

    fun updateSelection(text: String) {
        binding.selectionSubtitle.text = text
    }

    fun showAutoAssignSeatInfo(show: Boolean, lastSegment: Boolean) {
        if (show) {
            // The notice container is shown only for the last segment, while the red subtitle
            // colour applies to every segment where show is true.
            if(lastSegment)
                binding.autoAssignContainer.visibility = View.VISIBLE
            binding.selectionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.notification_red))
        } else {
            // Hiding clears the notice and restores the hint colour whatever lastSegment is.
            binding.autoAssignContainer.visibility = View.GONE
            binding.selectionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
        }
    }
}
