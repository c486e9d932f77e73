/*
 * Provides the two row views of the station list: section headers and selectable station rows. The
 * adapter creates one holder per view type and calls bind again each time a holder is reused.
 * Station rows show the name, an optional suffix and the code, a ferry icon, and a distance for
 * the NEARBY group. The row whose code equals the selected station's code gets a checked box and,
 * when enabled, highlight styling. A click hands the station to the adapter's callback.
 */
package app.stations

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.stations.ItemBindings.HeaderItemBinding
import app.stations.ItemBindings.StationItemBinding
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.station.StationType

sealed class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Resolves attrColor in the context's theme, following references unless resolveRefs is false,
     * and returns the resolved TypedValue data.
     */
    fun Context.getColorFromAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true,
    ): Int {
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

    class HeaderViewHolder(
        binding: HeaderItemBinding,
        private var nearbyTitle: String? = null,
        private var recentTitle: String? = null
    ) : StationViewHolder(binding.root) {
        private val titleView: TextView = binding.textHeader

        fun bind(header: SectionHeader) {
            // The titles NEARBY and RECENT are replaced by the supplied override or a localized
            // string; any other title, such as a country, is shown unchanged.
            titleView.text = when(header.title) {
                "NEARBY" -> nearbyTitle ?: titleView.context.getString(R.string.nearby_airports)
                "RECENT" -> recentTitle ?: titleView.context.getString(R.string.recent_research)
                else -> header.title
            }
        }
    }

    class StationItemViewHolder(
        private val binding: StationItemBinding,
        private val highlightSelected: Boolean,
        private var selectedTypeface: Typeface? = null,
        private var typeface: Typeface? = null,
        private var selectedColor: Int? = null,
        private val showRadio: Boolean = true,
    ) : StationViewHolder(binding.root) {

        private val stationText: TextView
        private val codeText: TextView
        private val radioButton: CheckBox

        init {
            stationText = binding.textStation
            codeText = binding.textCode
            radioButton = binding.radioButton
        }

        fun bind(
            station: Station,
            selectedStation: Station?,
            onItemClicked: ((Station, View?) -> Unit)?,
        ) {
            // For example, name Lyon, suffix Part-Dieu and code LPD display as "Lyon, Part-Dieu
            // (LPD)"; without a suffix the display is "Lyon (LPD)".
            if (!station.suffix.isNullOrEmpty()) {
                stationText.text = "${station.name}, ${station.suffix} (${station.code})"
            } else {
                stationText.text = "${station.name} (${station.code})"
            }

            // Only ferry stations show an icon; flight stations and every other type hide it.
            if (station.stationType == StationType.FLIGHT.name) {
                binding.stationTypeIcon.isVisible = false
            }
            else if (station.stationType == StationType.FERRY.name) {
                binding.stationTypeIcon.isVisible = true
                binding.stationTypeIcon.setImageResource(R.drawable.ic_ferry)
            }
            else {
                binding.stationTypeIcon.isVisible = false
            }

            // selectedColor is used as a drawable resource id for the check box background.
            selectedColor?.let {
                radioButton.background =
                    ResourcesCompat.getDrawable(itemView.context.resources, it, null)
            }

            // Only stations in the NEARBY group show their displayed distance here; every other
            // row sets empty text, so a reused holder drops an earlier distance.
            codeText.text = if(station.country == "NEARBY") {
                station.displayedDistance
            } else {
                ""
            }

            var select = selectedStation
            // When selectedStation is null, this block is skipped and the check state and text
            // style are left as they were.
            selectedStation?.let { selected ->
                radioButton.isChecked = station.code == selected.code
                // Highlighting needs both a code match and highlightSelected. Otherwise the row
                // uses the regular typeface and the theme's secondary text color.
                if (station.code == selected.code && highlightSelected) {
                    selectedTypeface?.let { stationText.typeface = it }
                    stationText.setTextColor(
                        ResourcesCompat.getColor(
                            stationText.resources,
                            R.color.ic_highlight,
                            null
                        )
                    )
                } else {
                    typeface?.let { stationText.typeface = it }
                    stationText.setTextColor(stationText.context.getColorFromAttr(R.attr.textColorSecondary))
                }
            }

            // Visibility is applied after the checked state; the adapter passes its showDistance
            // flag as showRadio.
            radioButton.isVisible = showRadio

            binding.root.setOnClickListener {
                select = station
                // The callback receives null as its View argument.
                onItemClicked?.invoke(station, null)
            }
        }
    }
}
