/*
 * Holds one row of a flight-updates list: either a TimeHeader or a SavedNotification, built
 * through the two companion factories.
 */
package com.welrarex.android.ui.trips

class FlightUpdateItem {

    /**
     * isHeader tells which lateinit field was set. Reading the other field throws
     * UninitializedPropertyAccessException.
     */
    var isHeader: Boolean = false
        private set

    lateinit var header: TimeHeader
        private set

    lateinit var item: SavedNotification
        private set

    companion object {
        fun withItem(savedNotification: SavedNotification): FlightUpdateItem {
            return FlightUpdateItem().apply {
                this.item = savedNotification
                this.isHeader = false
            }
        }

        fun withHeader(header: TimeHeader): FlightUpdateItem {
            return FlightUpdateItem().apply {
                this.header = header
                this.isHeader = true
            }
        }
    }
}
