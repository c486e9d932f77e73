// The Kotlin extension of firebase-dynamic-links-ktx, which no registry here serves: the library's
// own one-line accessor for the Dynamic Links instance.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
