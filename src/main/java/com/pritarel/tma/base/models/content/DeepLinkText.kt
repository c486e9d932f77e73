/*
 * Holds a link's title and URI in the same shape as DeepLink, with "__name__" mapped to __none__.
 */
package com.pritarel.tma.base.models.content

import com.google.firebase.firestore.PropertyName

data class DeepLinkText(
    @PropertyName("__name__") val __none__: String = "",
    val __type__: String = "",
    val title: String = "",
    val uri: String = ""
)
