/*
 * Lists flight sort options, each with a human-readable label.
 */
package com.welrarex.android.model

enum class SelectFlightSortBy(val value: String){
    EARLIEST_TIME("Earliest time"),
    DIRECT("Direct"),
    LOWEST_PRICE("Lowest price")
}
