/*
 * Holds one station's data as a plain value. Every property has a default, so Kotlin also
 * generates a no-argument constructor. stationType keeps a StationType constant's name as a
 * String, not the enum itself.
 */
package com.pritarel.tma.base.models.station

import com.google.gson.annotations.SerializedName

/**
 * The var properties, such as name, distance and countryOrder, can change after construction. The
 * nonActive annotation targets the backing field, which is where Gson reads the JSON key.
 */
data class Station(
    val code: String = "",
    val cityName: String = "",
    var country: String = "",
    var name: String = "",
    var fallbackName: String = "",
    val alias: List<String> = arrayListOf(),
    var terminal: String = "",
    val timeZoneId: String = "",
    val thumbnailURL: String? = null,
    val coordinate: Coordinate = Coordinate(),
    val routes: List<Route> = arrayListOf(),
    var displayedDistance: String? = "",
    var distance: Float = 0.0F,
    val images: Images = Images(),
    val html: String? = "",
    val isRealStation: Boolean = false,
    val stationType: String? = StationType.FLIGHT.name,
    var extra: String? = null,
    var suffix: String? = null,
    var descriptionAvailable: Boolean = false,
    val order: Int = 0,
    var countryOrder: Int = 99999,
    var countryName: String? = "",
     @field:SerializedName("nonActive")
     val nonActive: Boolean = false

) {}
