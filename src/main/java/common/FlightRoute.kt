package common

import com.pritarel.tma.base.models.cart.CartRequest

/**
 * The cart's segments as "{ORIGIN-DESTINATION, ...}", e.g. "{AAA-BBB, BBB-CCC}".
 */
fun CartRequest.flightRoute(): String =
    journeys.flatMap { it.segments }.joinToString(", ", "{", "}") { "${it.origin}-${it.destination}" }
