package com.navercorp.ntracker.ntrackersdk.model

import org.json.JSONObject

/**
 * The last session's end (or last heartbeat), kept across launches so that the next session_start
 * can refer to it.
 */
data class PreviousSessionInfo(
    val sessionId: String,
    val refId: String?,
    val duration: Long = 0L,
    val type: SessionInfoType,
    val startTime: Long = System.currentTimeMillis(),
) {
    enum class SessionInfoType(val info: String) {
        SESSION_END("session_end"),
        HEARTBEAT("heartbeat"),
    }

    fun toJson(): String = JSONObject()
        .put("session_id", sessionId)
        .put("ref_id", refId)
        .put("duration", duration)
        .put("type", type.name)
        .put("start_time", startTime)
        .toString()

    companion object {
        /** Null for a missing or unreadable value. */
        fun parse(json: String?): PreviousSessionInfo? {
            if (json.isNullOrEmpty()) return null
            return try {
                val obj = JSONObject(json)
                PreviousSessionInfo(
                    obj.getString("session_id"),
                    if (obj.isNull("ref_id")) null else obj.getString("ref_id"),
                    obj.optLong("duration"),
                    SessionInfoType.valueOf(obj.getString("type")),
                    obj.optLong("start_time"),
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
