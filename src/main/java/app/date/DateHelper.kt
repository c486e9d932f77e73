package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats shared by the models and repositories: ISO dates, the timestamps the content
 * documents carry, and the time of a local change.
 */
object DateHelper {
    val instance: DateHelper
        get() = this

    val utcZone: TimeZone
        get() = TimeZone.getTimeZone("UTC")

    /** Calendar dates, e.g. a date of birth: yyyy-MM-dd. */
    val isoDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Order matters. parse accepts a matching prefix, so putting yyyy-MM-dd first would match
     * every timestamp and drop its time.
     */
    private val firebaseFormats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /** A content timestamp in any of the forms the documents use; ParseException when none fits. */
    fun parseFirebase(value: String): Date {
        for (pattern in firebaseFormats) {
            try {
                // Forms without X read the time as UTC.
                return SimpleDateFormat(pattern, Locale.US).apply { timeZone = utcZone }.parse(value)!!
            } catch (e: ParseException) {
                // try the next form
            }
        }
        // Offset 0: no form matched from the start of the text.
        throw ParseException("Unparseable date: $value", 0)
    }

    /** A date in the first of the content timestamp forms, read back by [parseFirebase]. */
    fun formatFirebase(date: Date): String =
        SimpleDateFormat(firebaseFormats[0], Locale.US).apply { timeZone = utcZone }.format(date)

    /** The current time as an ISO timestamp in UTC. */
    fun formatNowIso(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = utcZone }.format(Date())
}
