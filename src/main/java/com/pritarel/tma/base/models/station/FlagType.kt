/*
 * Lists the two box placements that a RouteFlag's type field can select.
 */
package com.pritarel.tma.base.models.station

enum class FlagType {
    TOP_LEFT_BOX,
    BOTTOM_LEFT_BOX
}
