package com.pritarel.tma.base.utils

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

object TMATextUtils {

    /**
     * Keeps every link in the text view's text but draws it without an underline.
     */
    @JvmStatic
    fun removeLinksUnderline(textView: TextView) {
        val spannable = SpannableString(textView.text)
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(object : URLSpan(span.url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, start, end, 0)
        }
        textView.text = spannable
    }
}
