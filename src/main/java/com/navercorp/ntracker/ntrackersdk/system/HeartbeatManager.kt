/*
 * Sends session heartbeat logs to a tracking endpoint. In background mode, start sends a single
 * heartbeat on a new thread. Otherwise it schedules a Timer that calls sendHeartbeat every minute
 * after a 100 ms delay, and stop cancels that timer. Each heartbeat refreshes the session and
 * wraps one lifecycle NLog in a JSON array. It saves that log as the previous session info, then
 * posts it through the request handler only if the network is connected. The started flag lets
 * only the first heartbeat of an instance carry the installed app version.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerLoggingOption
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo
import app.analytics.event.SessionEvent
import app.network.HttpRequest2
import app.network.RequestHandler
import org.json.JSONArray
import ui.NTrackerPrefs
import ui.NetworkTypeHelper
import ui.TrackerLogger
import java.util.Timer
import java.util.TimerTask

class HeartbeatManager(
    private val context: Context?,
    private val appId: String?,
    private val appVersion: String?,
    private val sender: RequestHandler?,
) {
    /**
     * The period between timer runs is 60 * 1000 = 60,000 ms, one minute.
     */
    private val intervalMs = 60 * 1000L
    /**
     * It is set by the first sendHeartbeat and never reset, so stopping and restarting the same
     * instance does not resend the version.
     */
    private var started = false
    private val trackerContext = NTrackerContext.getInstance()
    /**
     * Non-null only while a foreground schedule exists; stop sets it back to null.
     */
    private var timer: Timer? = null

    companion object {
        private val TAG = HeartbeatManager::class.java.getSimpleName()
    }

    fun sendHeartbeat() {
        // This runs before sessionId and refId are read below.
        trackerContext.refreshSession()

        // Only the first heartbeat carries the start payload
        val attributes =
            if (!started) {
                started = true
                // The version comes from the install info, not from the constructor's appVersion,
                // which only goes into the HTTP request.
                SessionEvent.Heartbeat(trackerContext.deviceInfo.installInfo.appVersion)
                    .attributes
            } else {
                SessionEvent.Heartbeat(null).attributes
            }
        val logData =
            NLog(
                NLog.LogType.LIFECYCLE,
                trackerContext,
                attributes,
                logFlushListener = null,
                ignoreOption = true,
                backgroundMode = true,
            )

        val data = JSONArray()
        data.put(logData.toJson())
        val sessionKey = trackerContext.sessionId

        // This is saved before the network check, so a heartbeat skipped for lack of network still
        // updates the stored session info.
        val previousSessionInfo =
            PreviousSessionInfo(
                sessionId = sessionKey,
                startTime = logData.getTimestamp(),
                refId = trackerContext.refId,
                type = PreviousSessionInfo.SessionInfoType.HEARTBEAT,
            )

        // Save previous session information
        NTrackerPrefs.setPreviousSessionInfo(previousSessionInfo)

        if (NetworkTypeHelper.isNetworkConnected(context)) {
            val compressedString = HttpRequest2.buildContent(data)

            TrackerLogger.logDebugIfEnabled(TAG, "send heartbeat request: $compressedString")
            postHeartbeat(
                trackerContext.getHeaders()
                    .toMutableMap(),
                compressedString,
            )
        } else {
            TrackerLogger.logDebugIfEnabled(
                TAG,
                "Network is not available. Skip heartbeat.",
            )
        }
    }

    fun postHeartbeat(
        header: MutableMap<String, String>,
        data: String?,
    ) {
        // A null or empty body is rejected before any request is built.
        if (TextUtils.isEmpty(data)) {
            TrackerLogger.logError(TAG, "heartbeat send failed : no data")
            return
        }
        val webRequest =
            HttpRequest2(appId, appVersion, header, data)
        // With no sender, res is null and the last else branch logs a generic failure.
        val res = sender?.handle(webRequest)
        // shouldNotRetry being true counts as success, and any non-null response body is stored as
        // sampling info. Failures are only logged and not retried here.
        if (res?.shouldNotRetry == true) {
            TrackerLogger.logDebugIfEnabled(TAG, "heartbeat send success!")

            val response = res.responseBody
            if (response != null) {
                NTrackerPrefs.setSamplingInfo(response)
            }
        } else if (res != null) {
            TrackerLogger.logError(
                TAG,
                "heartbeat send failed : " + res.errorDescription,
            )
        } else {
            TrackerLogger.logError(TAG, "heartbeat send failed")
        }
    }

    fun start() {
        // In background mode no timer is created: one heartbeat is sent on a new thread, keeping
        // the network call off the caller's thread.
        if (trackerContext.isBackgroundMode()) {
            Thread(
                object : Runnable {
                    override fun run() {
                        sendInBackground()
                    }
                },
            ).start()
        } else {
            // This option only stops the foreground schedule; the background path above ignores
            // it.
            if (trackerContext.loggingOptions
                    .contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)
            ) {
                TrackerLogger.logDebugIfEnabled(
                    TAG,
                    "heartbeat collect disabled.",
                )
                return
            }

            TrackerLogger.logDebugIfEnabled(TAG, "start heartbeat")
            timer = Timer()
            // The first run comes 100 ms after start, then every intervalMs, on the Timer's own
            // thread.
            timer!!.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        runHeartbeat()
                    }
                },
                100,
                intervalMs,
            )
        }
    }

    fun stop() {
        // In background mode start created no timer, so there is nothing to cancel.
        if (trackerContext.isBackgroundMode()) {
            return
        }

        TrackerLogger.logDebugIfEnabled(TAG, "stop heartbeat")
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    private fun runHeartbeat() {
        sendHeartbeat()
    }

    private fun sendInBackground() {
        sendHeartbeat()
    }
}
