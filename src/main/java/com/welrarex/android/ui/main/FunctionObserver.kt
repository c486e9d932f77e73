package com.welrarex.android.ui.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observes a function reference which is invoked on any change in the live data
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * Exposing the wrapped function lets two observers built from the same function reference
     * compare as equal.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Check if the actual function delegate is equal
     */
    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)

    /**
     * Delegate the hash to the function
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
