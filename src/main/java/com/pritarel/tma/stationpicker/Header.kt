/*
 * Holds the country label shown by a header row in the station list.
 */
package com.pritarel.tma.stationpicker

data class Header(val country: String)
