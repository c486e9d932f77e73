/*
 * Mutable push-subscription payload; every field has a default, allowing no-argument construction.
 */
package com.pritarel.tma.base.models.push

data class SubscribePushRequest(
    var deviceId: String = "",
    var email: String = "",
    var language: String = "",
    var token: String = "",
    var platform: Int = 0,
    var preferredArrivalStations: String = "",
    var preferredDepartureStations: String = "",
    var preferredCountries: String = "",
    var timezone: Int = 0,
    var types: String = "",
    var version: String = ""
)
