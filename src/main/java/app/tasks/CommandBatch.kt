/*
 * Runs each Command in the list first, then the remaining runnables, both in list order.
 */
package app.tasks

class CommandBatch(
    private val commands: List<Runnable>
) : Runnable {
    override fun run() {
        val commandTasks = commands.filterIsInstance<Command>()
        commandTasks.forEach { it.run() }

        commands.minus(commandTasks).forEach { it.run() }
    }
}
