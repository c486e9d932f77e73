package com.pritarel

/**
 * title defaults to empty and is never null; description and icon default to null.
 */
data class AdditionalContent(
    /**
     *
     * @property title String
     */
    var title: String = "",
    /**
     *
     * @property description String
     */
    var description: String? = null,
    /**
     *
     * @property icon String
     */
    var icon: String? = null
)
