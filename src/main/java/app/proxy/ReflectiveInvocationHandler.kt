/*
 * Forwards each call on a dynamic proxy to the target by reflection, reports any thrown exception
 * through BookingRepository.errors wrapped in WrappedException, and then returns null instead of a
 * result.
 */
package app.proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import app.booking.BookingRepository
import app.error.WrappedException

class ReflectiveInvocationHandler(
    private val target: Any?
): InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        return try {
            // A proxy passes null args for a method with no parameters, which is why the two
            // invoke forms are split.
            if (args != null) method.invoke(target, *args) else method.invoke(target)
        } catch(e: java.lang.Exception) {
            BookingRepository.errors.report(WrappedException(e))
            null
        }
    }
}
