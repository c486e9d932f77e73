package app.tealium.batch

import app.tealium.MapConverter
import app.tealium.json.DispatchRecord
import app.tealium.json.JsonSerializer
import org.json.JSONObject

/**
 * Deserializes a [DispatchRecord] to a [Dispatch]
 *
 * [DispatchRecord.id] - queued dispatch identifier
 *
 * [DispatchRecord.timestamp] - queued dispatch timestamp
 *
 * [DispatchRecord.payload] - queued dispatch payload
 */
internal class JsonDispatch(json: DispatchRecord) : Dispatch {
    override val id: String = json.id
    override val timestamp: Long? = json.timestamp
    /**
     * Parsed once at construction. Throws if the payload is not a JSON object.
     */
    private val payload = JsonSerializer.jsonObjectSerde().deserializer.deserialize(json.payload) as JSONObject
    override val data: Map<String, Any>
        get() = MapConverter.convert(payload)

    override fun addData(data: Map<String, Any>) {
        data.forEach {
            // Existing keys are overwritten.
            payload.put(it.key, it.value)
        }
    }
}
