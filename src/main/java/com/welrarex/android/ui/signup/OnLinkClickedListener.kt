/*
 * Callback that receives the url and title of a tapped link span.
 */
package com.welrarex.android.ui.signup

interface OnLinkClickedListener {
    fun onLinkClicked(url: String, title: String)
}
