/*
 * Colors a text span and passes its url and title to a listener on tap.
 */
package com.welrarex.android.ui.signup

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class MyClickableSpan (

    var color: Int,
    var url: String,
    var title: String,
    var clickListener: OnLinkClickedListener

) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // Without calling super, the default link underline is not drawn.
        ds.color = this.color
    }

    override fun onClick(view: View) {
        clickListener.onLinkClicked(url, title)
    }
}
