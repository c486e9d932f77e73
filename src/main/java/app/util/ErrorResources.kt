/*
 * Maps a numeric error code to string resource IDs by name, falling back to generic message and
 * title strings when no resource matches.
 */
package app.util

import android.content.Context
import com.welrarex.android.R

object ErrorResources {

fun getErrorMessageId(context: Context, code: Int): Int {
  val id = context.resources.getIdentifier(
    "error_message_$code",
    "string",
    context.packageName
  )
  // getIdentifier returns 0 when nothing matches.
  if (id > 0) {
    return id
  }
  return R.string.generic_flight_booking_failed
}

fun getErrorTitleId(context: Context, code: Int): Int {
  val id = context.resources.getIdentifier(
    "error_title_$code",
    "string",
    context.packageName
  )
  if (id > 0) {
    return id
  }
  return R.string.something_went_wrong_generic
}
}
