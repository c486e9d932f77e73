/*
 * Describes one flag's name, hex color defaulting to white, on/off switches and box placement.
 */
package com.pritarel.tma.base.models.station

data class RouteFlag(
    var name: String = "",
    var color: String = "#FFFFFF",
    var active: Boolean = false,
    var roundedCorner: Boolean = false,
    var type: FlagType = FlagType.TOP_LEFT_BOX
)
