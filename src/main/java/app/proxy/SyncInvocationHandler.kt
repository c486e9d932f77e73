package app.proxy

import app.dispatch.Dispatcher
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Proxy handler that runs each call on the given dispatcher and blocks the calling thread until
 * the call finishes or the wait times out.
 */
class SyncInvocationHandler(private val target: Any?, private val handler: Dispatcher) :
    InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        CallScope.enter() // enter scope per API call

        var result: Any? = null
        var error: Throwable? = null
        val isVoid = method.returnType == Void.TYPE
        // Counted down once, by the dispatched block, after a non-void call returns.
        val latch = CountDownLatch(1)
        // Run the call through the dispatcher; wait up to 10 seconds for a result unless the method returns void
        handler.dispatch {
            try {
                result = if (args != null) method.invoke(target, *args) else method.invoke(target)
            } catch (t: Throwable) {
                error = t
                if (isVoid) throw t
            } finally {
                if(!isVoid) {
                    latch.countDown()
                }
                CallScope.exit() // exit scope *after* call returns
            }
        }
        if(!isVoid) {
            // Non-void callers wait at most 10 seconds; if that time passes, the method returns
            // whatever result holds, which may still be null.
            latch.await(10, TimeUnit.SECONDS)
            error?.let { throw (it as? InvocationTargetException)?.targetException ?: it }
        }
        return result
    }
}
