/*
 * Holds one link's title and URI, with the stored "__name__" field mapped to __none__; defaults
 * allow no-argument construction.
 */
package com.pritarel.tma.base.models.content

import com.google.firebase.firestore.PropertyName

data class DeepLink(
    @PropertyName("__name__") val __none__: String = "",
    val __type__: String = "",
    val title: String = "",
    val uri: String = ""
)
