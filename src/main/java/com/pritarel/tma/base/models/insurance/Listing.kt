/*
 * Pairs an image string with editable text; the image is fixed once constructed.
 */
package com.pritarel.tma.base.models.insurance

data class Listing (
    val image: String = "",
    var text: String = ""
)
