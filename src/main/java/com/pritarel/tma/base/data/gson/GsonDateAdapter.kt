/*
 * Converts dates for Gson in both directions. Serialization writes a Date as its epoch-millisecond
 * number. Deserialization accepts either a number or a string in the pattern
 * yyyy-MM-dd'T'HH:mm:ssZ. Values that fail to parse are logged and become null instead of
 * throwing.
 */
package com.pritarel.tma.base.data.gson

import android.util.Log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GsonDateAdapter : JsonDeserializer<Date?>, JsonSerializer<Date?> {
    companion object {
        /**
         * Each call builds a new formatter, so no SimpleDateFormat instance is shared between
         * parses.
         */
        private fun FORMAT(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        }

        init {
            FORMAT().timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * The Z in the pattern needs an offset such as +0000; a string without one throws, which is
     * caught here and returned as null.
     */
    private fun parseDate(date: String): Date? {
        return try {
            FORMAT().parse(date)
        } catch (e: Exception) {
            Log.e("Log", e.message ?: e.toString())
            null
        }
    }

    /**
     * A primitive of 1500 becomes a Date 1.5 seconds after the epoch.
     */
    private fun parseMillis(json: JsonElement): Date? {
        return try {
            Date(json.asLong)
        } catch (e: Exception) {
            Log.e("Log", e.message ?: e.toString())
            null
        }
    }

    // Numeric values are read as epoch milliseconds, anything else as a formatted date string
    override fun deserialize(
        element: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): Date? =
        if (element != null && element.isJsonPrimitive && element.asString != null)
            /**
             * Numbers are checked first because the string pattern would reject a plain value like
             * 1500.
             */
            if (element.asJsonPrimitive.isNumber)
                parseMillis(element)
            else parseDate(element.asString)
        else
            null

    /**
     * Writing milliseconds means the output reads back through the numeric branch of deserialize.
     */
    override fun serialize(date: Date?, type: Type, context: JsonSerializationContext): JsonElement? =
        date?.let { JsonPrimitive(it.time) }
}
