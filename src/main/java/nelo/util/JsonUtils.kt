package nelo.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Indents JSON text for the SDK's debug logs; text that is not JSON is returned as it is.
 */
object JsonUtils {

    fun format(json: String?): String {
        if (json == null) return "null"
        return try {
            val trimmed = json.trim()
            when {
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
                else -> json
            }
        } catch (e: Exception) {
            json
        }
    }
}
