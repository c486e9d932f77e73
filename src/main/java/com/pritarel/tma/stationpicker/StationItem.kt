/*
 * Wraps either a station or a header as one list entry. Each factory sets exactly one of the two
 * lateinit fields plus the isHeader flag, so toString and other readers must check that flag
 * before touching a field.
 */
package com.pritarel.tma.stationpicker

import com.pritarel.tma.base.models.station.Station

class StationItem {

    lateinit var station: Station
        private set

    lateinit var header: Header
        private set

    var isHeader: Boolean = false
        private set

    override fun toString(): String = if (isHeader) header.country
                                      else station.name

    companion object {
        fun withStation(station: Station) : StationItem {
            return StationItem().apply {
                this.station = station
                isHeader = false
            }
        }

        fun withHeader(header: Header) : StationItem {
            return StationItem().apply {
                this.header = header
                isHeader = true
            }
        }
    }
}
