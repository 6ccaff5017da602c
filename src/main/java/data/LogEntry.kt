package data

import org.json.JSONArray
import org.json.JSONObject

/**
 * One stored log: its JSON, the time it was stored and its row id in the log store.
 */
class LogEntry(
    val timestamp: Long,
    val json: JSONObject,
    val id: Long,
) {
    fun toJson(): String = json.toString()

    /** Puts stored entries into the JSON array that one request posts. */
    class Encoder {
        fun encodeAll(entries: List<LogEntry>): JSONArray {
            val array = JSONArray()
            for (entry in entries) {
                array.put(entry.json)
            }
            return array
        }
    }

    companion object {
        val encoder = Encoder()

        /**
         * Null when [json] is no JSON object (or [validate] is set and the object is empty), so
         * that a broken row can be dropped.
         */
        fun create(timestamp: Long, json: String, id: Long, validate: Boolean): LogEntry? {
            return try {
                val obj = JSONObject(json)
                if (validate && obj.length() == 0) null else LogEntry(timestamp, obj, id)
            } catch (e: Exception) {
                null
            }
        }
    }
}
