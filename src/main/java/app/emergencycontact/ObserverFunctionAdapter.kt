package app.emergencycontact

import Wa.c_2
import androidx.lifecycle.Observer

/**
 * Wraps a function as a lifecycle [Observer] that forwards each change to it.
 *
 * @param function The function to wrap and delegate.
 */
internal class ObserverFunctionAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, hb.g_2 {

    /**
     * Exposes the wrapped function so that equality and hashing depend on it, not on the adapter.
     */
    override fun a(): c_2<*> = function

    override fun onChanged(value: T): Unit = function(value)

    override fun equals(other: Any?): Boolean {
        // Only another Observer that also implements g_2 can be equal, which lets two adapters
        // around the same function match.
        if (other == null || other !is Observer<*> || other !is hb.g_2) {
            return false
        }
        return a() == other.a()
    }

    /**
     * Hashes the wrapped function so the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        return a().hashCode()
    }
}
