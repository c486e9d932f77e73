package app.util2

import org.json.JSONException
import org.json.JSONObject

/** Converts the explicit "null" string to a real Kotlin null. */
fun sanitizeNullString(value: String?): String? = value.nullIfLiteralNull()

/**
 * Only the exact string "null" is mapped; other case variants are kept.
 */
private fun String?.nullIfLiteralNull(): String? = if (this == "null") null else this

// Null-safe JSONObject accessors: return null for missing or JSON-null keys.
@Throws(JSONException::class)
fun JSONObject.getStringOrNull(key: String): String? =
    if (isNull(key)) null else getString(key)

/**
 * Same rule as getStringOrNull: a missing key or JSON null gives null, while a non-numeric value
 * still throws.
 */
@Throws(JSONException::class)
fun JSONObject.getLongOrNull(key: String): Long? =
    if (isNull(key)) null else getLong(key)
