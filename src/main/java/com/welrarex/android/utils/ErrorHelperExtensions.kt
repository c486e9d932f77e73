/*
 * Maps numeric error codes to string resources looked up by name, falling back to a default title
 * or message. It also sorts codes into those that end the session and those that don't.
 */
package com.welrarex.android.utils

import android.content.Context

import androidx.annotation.StringRes

import com.welrarex.android.R

@StringRes fun titleForError(context: Context, errorCode: Int): Int {
    // getIdentifier returns 0 when no resource has that name, so a code without an error_title_
    // entry gets the default.
    val identifier = context.resources.getIdentifier("error_title_$errorCode", "string", context.packageName)

    return if (identifier > 0) {
        identifier
    } else {
        R.string.error_title_default
    }
}

@StringRes fun messageForError(context: Context, errorCode: Int): Int {
    val identifier = context.resources.getIdentifier("error_message_$errorCode", "string", context.packageName)

    return if (identifier > 0) {
        identifier
    } else {
        R.string.error_message_default
    }
}

/**
 * The listed codes and 4002 through 4005 return false; any other code, including unknown ones,
 * returns true.
 */
fun doesErrorBreakSession(errorCode: Int) = when (errorCode) {
    1002, 2003, 2010, 3002, 6004, 8010, 6000, 6001 -> false
    in 4002..4005 -> false
    else -> true
}
