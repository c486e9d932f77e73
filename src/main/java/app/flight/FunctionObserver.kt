/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it. Equality and
 * hashing go by the wrapped function, so two adapters around the same function count as one
 * observer.
 */
package app.flight

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can be equal; a plain Observer
        // never is.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
