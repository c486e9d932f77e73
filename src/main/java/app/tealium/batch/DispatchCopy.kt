package app.tealium.batch

/**
 * A copy of a [Dispatch].
 * @param [dispatch] A dispatch used to make a copy of data and values.
 * If the dispatch has no timestamp, the time when [DispatchCopy] is initialized is used.
 * @property [data] A map of key/value pairs representing all dispatch data
 */
class DispatchCopy(dispatch: Dispatch): Dispatch {
    override val id: String = dispatch.id
    /**
     * Never null here, even though the type allows it.
     */
    override val timestamp: Long? = dispatch.timestamp ?: System.currentTimeMillis()
    /**
     * Copied so changes to the source's nested collections do not reach this copy.
     */
    private val mutableData = copyMap(dispatch.data)
    override val data: Map<String, Any>
        get() = mutableData.toMap()

    override fun addData(data: Map<String, Any>) {
        mutableData.putAll(data)
    }

    companion object {
        /**
         * Copies the map, along with any collection, map or array values it holds.
         */
        fun <K, V> copyMap(map: Map<K, V>): MutableMap<K, V> {
            // The copy is one level deep. Collections nested inside copied values stay shared.
            return map.toMutableMap().also { map ->
                map.entries.forEach {
                    // Only existing keys are overwritten, so the map's structure does not change
                    // while its entries are iterated.
                    when (it.value) {
                        is Collection<*> -> map[it.key] = (it.value as Collection<*>).toMutableList() as V
                        is Map<*, *> -> map[it.key] = (it.value as Map<*, *>).toMutableMap() as V
                        is Array<*> -> map[it.key] = (it.value as Array<*>).copyOf() as V
                    }
                }
            }
        }
    }
}
