/*
 * Kinds a Station's stationType string names by constant name.
 */
package com.pritarel.tma.base.models.station

enum class StationType{
    /**
     * Station's default type.
     */
    FLIGHT,
    FERRY
}
