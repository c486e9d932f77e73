/*
 * Declares a MaterialButton extension that takes a nullable progress flag and a text, but its body
 * is empty, so calling it changes nothing.
 */
@file:JvmName("BoardingPassViewPagerAdapterKt")

package com.welrarex.android.ui.mmb.boardingpass

import com.google.android.material.button.MaterialButton

fun MaterialButton.setShowProgress(showProgress: Boolean?, textSource: String) = run {
}
