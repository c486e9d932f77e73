/*
 * Holds a seat's display settings: colors, icon and image names, text type and button state. They
 * default to empty strings or false, and only placeholderImage can be reassigned.
 */
package com.pritarel.tma.base.models.seats

data class SeatDisplay(
    val __none__: String = "",
    val __type__: String = "",
    val backgroundColor: String = "",
    val buttonEnabled: Boolean = false,
    val foregroundColor: String = "",
    val icon: String = "",
    val image: String = "",
    val placeholderIcon: String = "",
    var placeholderImage: String = "",
    val textDisplayType: String = ""
)
