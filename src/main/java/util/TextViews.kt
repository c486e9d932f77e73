package util

import android.graphics.Paint
import android.widget.TextView

/** Draws the text underlined, as a link. */
fun TextView.underlineText() {
    // OR keeps the flags already set, such as anti-alias; assigning would drop them.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
