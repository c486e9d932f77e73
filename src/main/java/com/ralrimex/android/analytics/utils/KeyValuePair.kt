/*
 * Holds one named value of any type and reads it back as a String, BigDecimal, Boolean, Int,
 * Double or Long. Each reader converts across types where it can and otherwise falls back to a
 * default given by the caller.
 */
package com.ralrimex.android.analytics.utils

import java.math.BigDecimal

class KeyValuePair(
    val key: String,
    val value: Any?
) {

    /**
     * Any non-string value goes through toString, so an Int 5 gives "5". Only a null value gives
     * null.
     */
    val stringValue: String?
        get() = when (value) {
            is String -> value
            null -> null
            else -> value.toString()
        }

    /**
     * Nothing is converted here, so a Double 2.5 or the string "2.5" both give null.
     */
    val bigDecimalValue: BigDecimal?
        get() = when (value) {
            is BigDecimal -> value
            else -> null
        }

    /**
     * Strings go through toBoolean, which is true only for "true" in any letter case. So "yes"
     * gives false rather than defaultValue.
     */
    fun getBoolean(defaultValue: Boolean): Boolean {
        return when (value) {
            is Boolean ->
                value
            is String ->
                value.toBoolean()
            else ->
                defaultValue
        }
    }

    /**
     * Other Number types are truncated, so 3.9 gives 3. The string "3.9" fails to parse and gives
     * defaultValue instead.
     */
    fun getIntValue(defaultValue: Int): Int {
        return when (value) {
            is Int ->
                value
            is Number ->
                value.toInt()
            is String -> {
                try {
                    return value.toInt()
                } catch (exception: NumberFormatException) {
                }
                defaultValue
            }
            else ->
                defaultValue
        }
    }

    /**
     * A string that does not parse, such as "" or "abc", gives defaultValue rather than throwing.
     */
    fun getDoubleValue(defaultValue: Double): Double {
        return when (value) {
            is Double ->
                value
            is Number -> {
                return value.toDouble()
            }
            is String -> {
                try {
                    return value.toDouble()
                } catch (exception: NumberFormatException) {
                }
                defaultValue
            }
            else ->
                defaultValue
        }
    }

    /**
     * A Double such as 7.8 truncates to 7, while a string like "7.8" does not parse as a Long and
     * falls back to defaultValue.
     */
    fun getLongValue(defaultValue: Long): Long {
        return when (value) {
            is Long ->
                value
            is Number -> {
                return value.toLong()
            }
            is String -> {
                try {
                    return value.toLong()
                } catch (exception: NumberFormatException) {
                }
                defaultValue
            }

            else ->
                defaultValue
        }
    }
}
