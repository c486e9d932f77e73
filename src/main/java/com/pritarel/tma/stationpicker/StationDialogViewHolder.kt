/*
 * Binds the rows of a station picker list through a sealed holder base with one subclass for
 * station rows and one for header rows, so an adapter can match on the holder type. Station rows
 * show the name with its code, a distance only when the station's country is "NEARBY", and a check
 * box for the current selection. A click forwards the station to an optional listener.
 */
package com.pritarel.tma.stationpicker

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.stationpicker.databinding.ListHeaderBinding
import com.pritarel.tma.stationpicker.databinding.ListItemStationItBinding

sealed class StationDialogViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    class StationsViewHolder(val binding: ListItemStationItBinding) : StationDialogViewHolder(binding.root)  {

        private val textStation: TextView = binding.textStation
        private val textCode: TextView = binding.textCode
        private val radioButton: CheckBox = binding.radioButton

        @SuppressLint("SetTextI18n")
        internal fun onBind(station: Station,
                            selected: Station?,
                            stationListener: ((Station) -> Unit)?) {

            textStation.text = "${station.name} (${station.code})"
            textCode.text = if (station.country == "NEARBY") station.displayedDistance else ""

            var select = selected
            select?.let {
                // The box is checked when the codes match, so two station objects with the same
                // code count as the same selection. This line is skipped when nothing is selected.
                radioButton.isChecked = (station.code == it.code)
            }

            binding.root.setOnClickListener {
                select = station
                stationListener?.invoke(station)
            }
        }
    }

    class HeadersViewHolder(binding: ListHeaderBinding) : StationDialogViewHolder(binding.root) {

        private val textHeader: TextView = binding.textHeader

        internal fun onBind(header: Header) {
            // Two marker country values map to localized titles, and any other value is shown as
            // given.
            textHeader.text = when(header.country) {
                "NEARBY" -> textHeader.context.getString(R.string.nearby_airports)
                "RECENT" -> textHeader.context.getString(R.string.recent_research)
                else -> header.country
            }
        }
    }
}
