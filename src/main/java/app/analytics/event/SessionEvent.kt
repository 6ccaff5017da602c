/*
 * Each event subclass builds a new attribute map every time `attributes` is read. Each map has the
 * NTracker log type and `nlog_send_type` 1, then the event's own fields. Optional values are added
 * only when non-null, so the key is left out rather than stored as null. Only AppOpen reads shared
 * state: it takes device and install info from the `NTrackerContext` singleton at read time. That
 * context must therefore be ready before its attributes are read. The two screen events take the
 * same screen name, id, type and parent fields from `ScreenInfo`.
 */
package app.analytics.event

import app.nlog.ScreenInfo
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo
import ui.DeviceInfo

/**
 * Session and screen lifecycle events that turn themselves into NTracker log attributes.
 */
sealed class SessionEvent : AttributeSource() {

    /**
     * App open event with device info, version upgrade history and optional install referrer.
     */
    data class AppOpen(
        val installReferrerUrl: String?,
        val clickTs: Long,
        val installTs: Long
    ) : SessionEvent() {
        /**
         * This getter runs on every read, so the device and install values reflect the context
         * when `attributes` is read, not when AppOpen was created.
         */
        override val attributes: Map<String, Any?> get() {
            val deviceInfo: DeviceInfo = NTrackerContext.instance.deviceInfo
            val installInfo = deviceInfo.installInfo

            return buildMap {
                put("type", NTrackerLogType.APP_OPEN.type)
                put("nlog_send_type", 1)
                put("storage_size", deviceInfo.totalStorage)
                put("last_boot_ts", deviceInfo.bootTime)
                put("build", deviceInfo.versionCode)
                put("os_build", deviceInfo.buildId)
                put("bundle_id", deviceInfo.packageName)

                // Add version upgrade history
                installInfo.appVersion?.let { put("prev_app_ver", it) }
                installInfo.osVersion?.let { put("prev_os_ver", it) }

                // Add install_ref as nested dictionary
                if (installReferrerUrl != null) {
                    // Timestamps are only nested alongside a non-null URL. With a null
                    // `installReferrerUrl`, the `clickTs` and `installTs` values are dropped
                    // entirely and no `install_ref` key appears.
                    val installRefDict = mapOf(
                        "url" to installReferrerUrl,
                        "click_ts" to clickTs,
                        "install_ts" to installTs
                    )
                    put("install_ref", installRefDict)
                }
            }
        }
    }

    /**
     * Heartbeat event for session monitoring.
     */
    data class Heartbeat(val previousAppVersion: String?) : SessionEvent() {
        /**
         * Unlike AppOpen, `prev_app_ver` comes from the constructor argument here rather than from
         * `installInfo`. A null argument leaves the key out.
         */
        override val attributes: Map<String, Any?> get() = buildMap {
            put("type", NTrackerLogType.HEARTBEAT.type)
            put("nlog_send_type", 1)  // Always 1 for event
            previousAppVersion?.let { put("prev_app_ver", it) }
        }
    }

    /**
     * Session start event with information about previous session.
     */
    data class SessionStart(
        val screenName: String,
        val prevSessionInfo: PreviousSessionInfo?
    ) : SessionEvent() {
        override val attributes: Map<String, Any?> get() = buildMap {
            put("type", NTrackerLogType.SESSION_START.type)
            put("nlog_send_type", 1)  // Always 1 for event
            put("screen_name", screenName)

            // Without a previous session, none of the four prev_ keys appear, so the map holds
            // only type, `nlog_send_type` and `screen_name`.
            prevSessionInfo?.let { prev ->
                put("prev_session_id", prev.sessionId)  // Previous session ID
                put("prev_evt_ts", prev.startTime)  // Previous event timestamp
                put("prev_duration", prev.duration)
                put("prev_evt_type", prev.type.info)
            }
        }
    }

    /**
     * Session end event with session statistics.
     */
    data class SessionEnd(
        val duration: Long,
        val heartbeatCount: Int,
        val screenName: String
    ) : SessionEvent() {
        override val attributes: Map<String, Any?> get() = buildMap {
            put("type", NTrackerLogType.SESSION_END.type)
            put("nlog_send_type", 1)  // Always 1 for event
            put("heartbeat_cnt", heartbeatCount)
            // `duration` and `heartbeatCount` are passed through unchanged, so any unit conversion
            // must happen before this event is created.
            put("session_duration", duration)
            put("screen_name", screenName)
        }
    }

    /**
     * Screen start event for screen tracking.
     */
    data class ScreenStart(val screenInfo: ScreenInfo) : SessionEvent() {
        override val attributes: Map<String, Any?> get() = buildMap {
            put("type", NTrackerLogType.SCREEN_START.type)
            put("nlog_send_type", 1)  // Always 1 for event
            put("screen_name", screenInfo.screenName)
            put("screen_id", screenInfo.instanceId)
            put("screen_type", screenInfo.type.value)  // Add screen_type

            screenInfo.parentScreenName?.let { put("parent_name", it) }
            // `parent_id` is stored as the result of `toInt()`. The name and id parents are
            // checked separately, so either can appear without the other.
            screenInfo.parentInstanceId?.let { put("parent_id", it.toInt()) }
        }
    }

    /**
     * Screen stop event with duration tracking.
     */
    data class ScreenStop(
        val screenInfo: ScreenInfo,
        val duration: Long
    ) : SessionEvent() {
        /**
         * The keys match ScreenStart plus `screen_duration`, and the log type is `SCREEN_END`.
         * Start and stop logs for the same screen can be paired by `screen_id`.
         */
        override val attributes: Map<String, Any?> get() = buildMap {
            put("type", NTrackerLogType.SCREEN_END.type)
            put("nlog_send_type", 1)  // Always 1 for event
            put("screen_name", screenInfo.screenName)
            put("screen_id", screenInfo.instanceId)
            put("screen_type", screenInfo.type.value)  // Add screen_type
            put("screen_duration", duration)

            screenInfo.parentScreenName?.let { put("parent_name", it) }
            screenInfo.parentInstanceId?.let { put("parent_id", it.toInt()) }
        }
    }
}
