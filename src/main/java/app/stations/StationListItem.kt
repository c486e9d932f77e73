/*
 * Wraps either a station or a section header as one row of the adapter's flat list. Only the two
 * factory methods set the fields, and each sets just the property that matches isHeader. Reading
 * the other lateinit property on an item therefore throws.
 */
package app.stations

import com.pritarel.tma.base.models.station.Station

class StationListItem {
    lateinit var station: Station
        private set
    lateinit var header: SectionHeader
        private set
    var isHeader = false
        private set

    override fun toString(): String {
        return if (isHeader)
            header.title
        else
            station.name
    }

    companion object {
        fun fromStation(station: Station): StationListItem {
            return StationListItem().apply {
                this.station = station
                isHeader = false
            }
        }

        fun fromHeader(header: SectionHeader): StationListItem {
            return StationListItem().apply {
                this.header = header
                isHeader = true
            }
        }
    }
}
