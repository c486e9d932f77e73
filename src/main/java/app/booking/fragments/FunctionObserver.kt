/*
 * Adapts a one-argument function into a LiveData Observer and forwards each changed value to it.
 */
package app.booking.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
   override fun getFunctionDelegate(): Function<*> = function

   override fun onChanged(value: Any?) {
      function(value)
   }

   /**
    * Equality and hashing follow the wrapped function, so two adapters around the same function
    * match each other.
    */
   override fun equals(other: Any?): Boolean {
      return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
   }

   override fun hashCode(): Int {
      return functionDelegate.hashCode()
   }
}
