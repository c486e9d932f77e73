package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

/** Stand-in for the Firebase Functions Kotlin extension: the FirebaseFunctions stand-in. */
val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
