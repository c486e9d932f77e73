package app.booking3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes getFunctionDelegate() compares by wrapped function, so equal adapters
        // deduplicate in observer sets.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Hash matches equals by using the same wrapped function.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
