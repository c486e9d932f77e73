package app.booking3

import Wa.c_2
import androidx.lifecycle.Observer
import hb.g_2

class FunctionObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, g_2 {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a() compares by wrapped function, so equal adapters
        // deduplicate in observer sets.
        if (other is Observer<*> && other is g_2) {
            return a() == other.a()
        } else {
            return false
        }
    }

    override fun a(): c_2 {
        return function
    }

    /**
     * Hash matches equals by using the same wrapped function.
     */
    override fun hashCode(): Int {
        return a().hashCode()
    }
}
