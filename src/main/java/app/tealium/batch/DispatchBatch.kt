package app.tealium.batch

import app.tealium.TealiumLogger

/**
 * An object that contains a list of [Dispatch]
 * and moves the keys they share into a single shared map.
 */
class DispatchBatch private constructor(
    dispatches: List<Dispatch>
) {
    /**
     * Holds one value per global key, taken from the first dispatch that has it.
     */
    private val sharedData = mutableMapOf<String, Any>()
    private val batchResult = mutableMapOf<String, Any>()

    /**
     * Works on copies of each dispatch's data, so removing keys here leaves the source dispatches
     * unchanged.
     */
    private val eventDispatches: List<MutableMap<String, Any>> = dispatches.map {
        it.data.toMutableMap()
    }

    init {
        moveGlobalKeys()
    }

    private fun moveGlobalKeys() {
        // remove and save keys that are common between events
        globalKeys.forEach { key ->
            var sharedAlreadySet = false
            // Only the first value found is kept; later dispatches lose the key even if their
            // value differs. Keys "a", "a", "b" give shared "a" and all three events lose the key.
            eventDispatches.forEach { dispatch ->
                when (sharedAlreadySet) {
                    true -> dispatch.remove(key) // destroying duplicates, if any
                    false -> {
                        dispatch[key]?.let {
                            sharedData[key] = it
                            dispatch.remove(key)
                            sharedAlreadySet = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Access the map of any shared data keys within the dispatches.
     */
    fun getSharedData() = sharedData

    /**
     * The formatted batch
     */
    fun buildBatch(): Map<String, Any> {
        // The same map is reused and refilled on every call. It holds live references, so later
        // edits to the shared map show up in the result.
        batchResult["shared"] = sharedData
        batchResult["events"] = eventDispatches

        return batchResult
    }

    companion object Factory {
        // A list of keys that will be stripped out of each event and moved to a shared map.
        private val globalKeys = listOf(
            "tealium_account",
            "tealium_profile",
            "tealium_environment",
            "tealium_datasource",
            "tealium_visitor_id",
            "device",
            "device_architecture",
            "device_resolution"
        )

        /**
         * Returns null for an empty list, so the batch never has zero events.
         */
        fun create(dispatchList: List<Dispatch>): DispatchBatch? {
            return if (dispatchList.isNotEmpty()) {
                DispatchBatch(dispatchList)
            } else {
                TealiumLogger.w("Tealium-1.5.5", "Batch was not created; dispatchList was empty.")
                null
            }
        }
    }
}
