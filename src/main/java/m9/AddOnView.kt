/*
 * Renders one summary row for a journey segment and records which journey and segment it belongs
 * to. A caller first fills the row with bindSegment or bindSegmentWithType, which choose the route
 * label, set a default status and store both references. Later calls to setAddedState, setPaxLabel
 * or setStatusText change the status text, its colour and the container, but leave the references
 * untouched. hideFooter can be called at any point to remove leftIcon.
 */
package m9

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pritarel.Journey
import com.pritarel.Segment
import app.ui.binding.ItemSummaryBinding
import res.R
import util.isRestrictedSegment
import util.journeyRouteLabel
import util.segmentRouteLabel

class AddOnView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var binding: ItemSummaryBinding = ItemSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Filled from journey.reference by either bind method and stays empty until one of them runs.
     */
    var journeyReference: String = ""
    var segmentReference: String = ""

    fun hideFooter() {
        binding.leftIcon.visibility = GONE
    }

    fun bindSegment(
        segment: Segment,
        journey: Journey,
        index: Int,
        multiRoute: Boolean
    ) {
        // Only odd positions such as 1 or 3 get alternate_icon, and even ones keep the layout's
        // image. In Kotlin -1 % 2 is -1, so a negative index never matches.
        if (index % 2 == 1) {
            val icon = R.drawable.alternate_icon
            binding.rightIcon.setImageResource(icon)
        }

        // With several routes the row is labelled by its whole journey; otherwise it is labelled
        // by the single segment.
        binding.note.text = if (multiRoute)
            journeyRouteLabel(journey)
        else
            segmentRouteLabel(segment)

        binding.value.text = "not added"
        this.journeyReference = journey.reference
        this.segmentReference = segment.reference
    }

    fun bindSegmentWithType(
        segment: Segment,
        journey: Journey,
        index: Int,
        multiRoute: Boolean,
        type: String
    ) {
        if (index % 2 == 1) {
            val icon = R.drawable.alternate_icon
            binding.rightIcon.setImageResource(icon)
        }

        binding.note.text = if (multiRoute)
            journeyRouteLabel(journey)
        else
            segmentRouteLabel(segment)

        binding.value.text = "not added"

        // Only seat rows on restricted segments swap the status text and leftIcon for label and
        // icon. Other types keep the layout exactly as bindSegment leaves it.
        if (type == "seats" && segment.isRestrictedSegment()) {
            binding.value.visibility = GONE
            binding.label.visibility = VISIBLE
            binding.icon.visibility = VISIBLE
            binding.leftIcon.visibility = GONE

        }

        this.journeyReference = journey.reference
        this.segmentReference = segment.reference
    }

    fun setAddedState(added: Boolean, isMultiPax: Boolean) {
        if (added) {
            // When an item is added for a single passenger, the container's visibility stays as it
            // was and only the text colour changes.
            if (isMultiPax) binding.container.visibility = VISIBLE
            binding.value.setTextColor(ContextCompat.getColor(context, R.color.added_text_color))
        } else {
            binding.container.visibility = GONE
            binding.value.setTextColor(ContextCompat.getColor(context, R.color.not_added_text_color))
        }
    }

    fun setPaxLabel(paxNum: Int, paxLabel: String, noAdded: String) {
        // For example, paxNum 2 with paxLabel "bags" gives "2 bags". A zero or negative count
        // shows noAdded instead.
        binding.value.text = if (paxNum > 0)
            "$paxNum $paxLabel"
        else
            noAdded
    }

    fun setStatusText(text: String) {
        binding.value.text = text
    }
}
