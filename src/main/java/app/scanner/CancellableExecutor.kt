/*
 * Wraps another Executor so that shutdown() makes execute drop new commands and makes already
 * queued commands skip themselves when they come up. The check happens only before a command
 * starts, so a command that is already running finishes.
 */
package app.scanner

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class CancellableExecutor(private val currentExecutor: Executor) : Executor {
    private val shutdownFlag = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (shutdownFlag.get()) {
            return
        }
        currentExecutor.execute { this.runIfNotShutdown(this, command) }
    }

    // Commands queued before shutdown are skipped once the flag is set
    private fun runIfNotShutdown(executor: CancellableExecutor, command: Runnable) {
        if (executor.shutdownFlag.get()) {
            return
        }
        command.run()
    }

    fun shutdown() {
        shutdownFlag.set(true)
    }
}
