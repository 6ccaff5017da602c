package com.navercorp.ntracker.ntrackersdk.log

import android.os.Build
import app.nlog.EventParam
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * One tracker log: the caller's attributes under "evt", with the session, app and device fields
 * that the context holds when the log is made. Filters and additional filter attributes stand at
 * the top level beside them.
 */
class NLog(
    private val logType: LogType,
    context: NTrackerContext,
    attributes: Map<String, Any?>,
    filterAdditionalAttributes: Map<String, Any?>? = null,
    filters: List<EventParam>? = null,
    private val butifyAttrs: Boolean = true,
    ignoreOption: Boolean = false,
    appID: String? = null,
    corp: String? = null,
    service: String? = null,
    private val logFlushListener: ((NLog) -> Unit)? = null,
    backgroundMode: Boolean = false,
) {
    enum class LogType(val value: String) {
        ANONYMOUS("anonymous"),
        LIFECYCLE("lifecycle"),
        EVENT("event"),
        PERFORMANCE("performance"),
    }

    val key: String = UUID.randomUUID().toString().lowercase()
    private val timestamp = System.currentTimeMillis()
    private val sendNow = attributes["nlog_send_type"] == 1
    private val json = JSONObject()

    init {
        // A log made with ignoreOption (the heartbeat) is no event of the session: it neither
        // counts nor becomes the session's last event.
        if (!ignoreOption) {
            context.incrementEventCount()
            context.refId = key
        }
        json.put("log_type", logType.value)
        json.put("evt_key", key)
        json.put("evt_ts", timestamp)
        json.put("app_id", appID ?: context.appID)
        json.put("corp", corp ?: context.nLogCorp)
        json.put("svc", service ?: context.nLogService)
        json.put("session_id", context.sessionId)
        json.put("seq", context.getEventCount())
        json.put("os", "Android ${Build.VERSION.RELEASE}")
        json.put("app_ver", context.deviceInfo.versionName)
        if (backgroundMode) {
            json.put("bg", true)
        }
        // Anonymous logs carry no user identifiers.
        if (logType != LogType.ANONYMOUS) {
            json.put("user", toJsonValue(context.getCustomParams(true)))
        }
        filters?.forEach { json.put(it.key, toJsonValue(it.value)) }
        filterAdditionalAttributes?.forEach { (k, v) -> if (v != null) json.put(k, toJsonValue(v)) }
        json.put("evt", toJsonValue(attributes))
    }

    fun logType(): LogType = logType

    fun getTimestamp(): Long = timestamp

    fun toJson(): JSONObject = json

    fun bytes(): ByteArray? = json.toString().toByteArray(Charsets.UTF_8)

    /** A log sent with nlog_send_type 1 is delivered at once rather than with the next batch. */
    fun shouldFlush(): Boolean = sendNow

    /** Told by the dispatcher once the log is queued for delivery. */
    fun onQueued() {
        logFlushListener?.invoke(this)
    }

    /**
     * Maps become objects and lists arrays; nulls are left out. With butifyAttrs a whole-number
     * Double (as JSON decoders give numbers) is sent as a whole number.
     */
    private fun toJsonValue(value: Any?): Any? = when (value) {
        null -> null
        is Map<*, *> -> JSONObject().also { obj ->
            value.forEach { (k, v) -> if (k != null && v != null) obj.put(k.toString(), toJsonValue(v)) }
        }
        is Collection<*> -> JSONArray().also { array -> value.forEach { array.put(toJsonValue(it) ?: JSONObject.NULL) } }
        is Array<*> -> toJsonValue(value.toList())
        is Double -> if (butifyAttrs && value % 1.0 == 0.0 && Math.abs(value) < Long.MAX_VALUE) value.toLong() else value
        else -> value
    }
}
