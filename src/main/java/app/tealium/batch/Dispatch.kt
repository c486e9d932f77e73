package app.tealium.batch

/**
 * An object that contains the event data and timestamp of when it was dispatched.
 */
interface Dispatch {
    val id: String
    val data: Map<String, Any>
    fun addData(data: Map<String, Any>)
    /**
     * Returns null when the key is absent.
     */
    fun getValue(key: String): Any? {
        return data[key]
    }
    /**
     * May be null. A copy fills a missing one with the current time.
     */
    val timestamp: Long?
}
