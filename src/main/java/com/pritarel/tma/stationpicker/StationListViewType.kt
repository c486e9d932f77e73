/*
 * Distinguishes header rows from station rows in the station list.
 */
package com.pritarel.tma.stationpicker

internal enum class StationListViewType { Header, Station }
