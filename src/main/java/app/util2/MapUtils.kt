/*
 * Small Map helpers: one copies a map into a HashMap without null keys or values, and the other
 * finds a value by key while ignoring case.
 */
package app.util2

import java.util.HashMap
import java.util.Locale

@Suppress("UNCHECKED_CAST")
fun Map<*, *>.withoutNullEntries(): Map<Any, Any> = HashMap(
    toMap()
        .filterKeys { it != null }
        .filterValues { it != null } as Map<Any, Any>
)

/**
 * Case-insensitive key lookup on a Map.
 */
fun <V> Map<String?, V>.getIgnoreCase(key: String?): V? {
    // Linear scan where the first key that matches after Locale.ROOT lowercasing wins; a null key
    // matches a null entry.
    for (candidate in keys) {
        if (candidate?.lowercase(Locale.ROOT) == key?.lowercase(Locale.ROOT)) return this[candidate]
    }
    return null
}
