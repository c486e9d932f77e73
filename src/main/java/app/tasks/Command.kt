package app.tasks

/**
 * A runnable that CommandBatch runs before the batch's other runnables. Written for CommandBatch,
 * the only place that names it (no source in the first commit).
 */
interface Command : Runnable
