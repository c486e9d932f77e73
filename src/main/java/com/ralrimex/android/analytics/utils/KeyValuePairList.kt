/*
 * An ArrayList of KeyValuePair that exports to a JSONObject, a Map or an Android Bundle, and can
 * look up or rename a key. The overridden members only forward to ArrayList. The list allows
 * duplicate keys: getPairForKey returns the first match, while the JSON and Map exports keep the
 * last value written for a key.
 */
package com.ralrimex.android.analytics.utils

import android.os.Bundle
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import org.json.JSONException
import org.json.JSONObject

class KeyValuePairList : ArrayList<KeyValuePair>() {


    override fun contains(element: KeyValuePair): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: KeyValuePair): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: KeyValuePair): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): KeyValuePair {
        return super.removeAt(index)
    }

    override fun remove(element: KeyValuePair): Boolean {
        return super.remove(element)
    }

    /**
     * When put throws, as it does for a NaN or infinite Double, only that pair is skipped. The
     * remaining pairs are still written.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        forEach { keyValue ->
            try {
                jsonObject.put(keyValue.key, keyValue.value)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        }
        return jsonObject
    }

    fun toHashMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        forEach { map[it.key] = it.value }
        return map
    }

    /**
     * The three cost keys are stored as doubles, and an unparseable value becomes 0.0. Every other
     * key is stored as a string, with a null value stored as a null string.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        forEach {
            when (it.key) {
                TMAAnalyticsProperties.TMA_PROP_TOTAL_COST,
                TMAAnalyticsProperties.TMA_PROP_BALANCE_DUE,
                TMAAnalyticsProperties.TMA_PROP_TAX -> bundle.putDouble(it.key, it.getDoubleValue(0.0))

                else -> bundle.putString(it.key, it.stringValue)
            }

        }
        return bundle
    }

    fun getPairForKey(key: String): KeyValuePair? {
        // The labelled return stops the scan at the first pair whose key matches.
        forEach { if (it.key == key) return@getPairForKey it }
        return null
    }

    /**
     * Only the first pair with oldKey is renamed, and it moves to the end of the list.
     * KeyValuePair does not override equals, so remove drops that exact object.
     */
    fun replaceKeyForPair(oldKey: String, newKey: String) {
        val pair = find { it.key == oldKey }
        pair?.let {
            val newPair = KeyValuePair(newKey, it.value)
            remove(it)
            add(newPair)
        }
    }

    companion object {

        /**
         * Keeps the argument order, and duplicate keys are kept as well.
         */
        fun createList(vararg values: KeyValuePair): KeyValuePairList {
            val list = KeyValuePairList()
            list.addAll(values.asList())
            return list
        }

        /**
         * Values are stored through stringValue, so 12 becomes "12". A later pair overwrites an
         * earlier one with the same key.
         */
        fun mapFromKeyPairs(vararg pairs: KeyValuePair): MutableMap<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            pairs.forEach { map[it.key] = it.stringValue }
            return map
        }
    }
}
