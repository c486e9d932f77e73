package app.flight

import Wa.c_2
import androidx.lifecycle.Observer
import hb.g_2

/**
 * Wraps a one-argument function as an Observer so that two observers built from the same function
 * compare and hash as equal.
 */
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, g_2 {
    override fun onChanged(o: Any?) = function.invoke(o)

    override fun a(): c_2<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs both interfaces and the same wrapped function, keeping it consistent with
        // hashCode.
        return other is Observer<*> && other is g_2 && a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }
}
