/*
 * Adapts a one-argument function into a LiveData Observer that forwards every changed value to
 * that function.
 */
package app.boardingpass

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

 internal class CallbackAdapter(private val function: Function1<Object?, Unit>) :
    Observer<Object?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Object?) {
        function(value)
    }

    /**
     * Two adapters wrapping the same function compare equal and hash alike, whichever instance
     * holds them.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
}
