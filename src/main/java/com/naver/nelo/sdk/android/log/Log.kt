package com.naver.nelo.sdk.android.log

import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * One log event: the collector address it goes to, its queue, its time and its attributes
 * (the fields sent as one JSON object).
 */
class Log(
    val projectUrl: String,
    val logType: LogType,
    val time: Long,
    val attributes: ConcurrentHashMap<String, Any>
) : Serializable {

    /**
     * The attributes as the JSON object that is stored and sent.
     */
    val jsonObject: JSONObject
        get() {
            val json = JSONObject()
            for ((key, value) in attributes) {
                json.put(key, value)
            }
            return json
        }

    /**
     * Approximate size in bytes: the length of the JSON text.
     */
    val lengthApproximate: Long
        get() = jsonObject.toString().length.toLong()

    override fun toString(): String {
        return "Log(projectUrl='$projectUrl', logType=$logType, time=$time, attributes=$attributes)"
    }
}
