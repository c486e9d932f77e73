/*
 * Holds three image strings keyed by size, each empty when not given.
 */
package com.pritarel.tma.base.models.station

data class Images(val LARGE: String = "", val MEDIUM: String = "", val SMALL: String = "")
