/*
 * Data record for one promotion; every property has a default, so it can be built without
 * arguments, with order 99.
 */
package com.pritarel.tma.base.models.content

import java.util.ArrayList

data class Promotion(
    val title: String = "",
    val message: String = "",
    val summary: String = "",
    val image: String = "",
    val detailImages: ArrayList<String> = arrayListOf(),
    val link: String = "",
    val linkText: String = "",
    val order: Int = 99
)
