/*
 * Builds a header strip by appending text rows into binding.linearLayout: one row per journey, one
 * per segment, or a single placeholder row. Each method only appends, so calling it twice adds
 * duplicate rows. Every row gets zero width and weight 1, so in a horizontal container the rows
 * split the available width evenly.
 */
package m9

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pritarel.Journey
import app.ui.binding.LinearTextBinding
import app.ui.binding.SpacerLayoutBinding
import res.R
import util.journeyRouteLabel
import util.segmentLabelWithBreak
import util.segmentRouteLabel

class JourneyHeaderView(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {
    private var binding: SpacerLayoutBinding = SpacerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun addNoJourneysRow() {
        // The row is inflated without being attached, so its weighted LayoutParams can be set
        // before addView.
        val row = LinearTextBinding.inflate(LayoutInflater.from(context), binding.linearLayout, false)
        val rowParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        row.root.layoutParams = rowParams
        row.text.text = context.getString(R.string.header_label)
        row.linearLayout.gravity = Gravity.END
        binding.linearLayout.addView(row.root)
    }

    fun addJourneyRows(journeys: List<Journey>) {
        for (journey in journeys) {
            val row = LinearTextBinding.inflate(LayoutInflater.from(context), binding.linearLayout, false)
            val rowParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            row.root.layoutParams = rowParams
            row.text.text = journeyRouteLabel(journey)
            // A lone journey's text is pushed to the end side. With two or more journeys, each row
            // keeps the layout's default gravity.
            if (journeys.size == 1) {
                row.linearLayout.gravity = Gravity.END
            }
            binding.linearLayout.addView(row.root)
        }
    }

    fun addSegmentRows(journeys: List<Journey>) {
        for (journey in journeys) {
            for (segment in journey.segments) {
                val row = LinearTextBinding.inflate(LayoutInflater.from(context), binding.linearLayout, false)
                val rowParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                row.root.layoutParams = rowParams
                // This counts segments across all journeys, not just the current one, and the
                // total is the same on every pass. For example, journeys with 2 and 1 segments
                // give 3, so every row uses the label with a break; a total of 2 or fewer uses the
                // plain route label.
                val totalSegments = journeys.sumOf { j -> j.segments.size }

                row.text.text = if (totalSegments > 2)
                    segmentLabelWithBreak(segment)
                else
                    segmentRouteLabel(segment)
                binding.linearLayout.addView(row.root)
            }
        }
    }
}
