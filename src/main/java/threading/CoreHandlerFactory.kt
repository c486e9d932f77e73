/*
 * Creates a Dispatcher backed by a newly started background HandlerThread.
 */
package threading

import android.os.HandlerThread
import dispatch.Dispatcher
import java.util.UUID

class CoreHandlerFactory {
    internal fun createDispatcher(): Dispatcher {
        // A random UUID suffix gives each thread created by this method its own name.
        val threadName = "CoreSDKHandlerThread-${UUID.randomUUID()}"
        // The thread is started before it is wrapped, because a HandlerThread provides its Looper
        // only after start().
        val handlerThread = HandlerThread(threadName).apply { start() }
        val handlerWrapper = HandlerWrapper(handlerThread)
        return Dispatcher(handlerWrapper)
    }
}
