/*
 * Builds NLog click, screen-view, network and paging-trace events, wraps each in a model with user
 * and device environment, and hands it to WorkManager as a one-off NLogSendWorker job that waits
 * for a connected network. A single instance lives in the companion; its static methods forward to
 * it and do nothing until initialize has run. The phase picks the location and upload URL on every
 * send, so setPhase changes where later events go.
 */
package com.navercorp.fennonia.logging.nlog

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import appinfo.getDeviceType
import com.google.gson.Gson
import com.navercorp.ntracker.ntrackersdk.util.DeviceInfo
import com.navercorp.fennonia.logging.nlog.model.NLogEvent
import com.navercorp.fennonia.logging.nlog.model.NLogModel
import com.navercorp.fennonia.logging.nlog.model.NLogPhase
import logdata.NetworkLog
import sender.LogSenderInfo
import tracelog.TraceEvent
import ui.NetworkTypeHelper
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

class NLogSender(
    context: Context,
    private val config: LogSenderInfo,
    phaseName: String
) {

    /**
     * Weak, so the sender does not keep the context alive. The network type is read per event and
     * is "none" once the context is collected.
     */
    private val contextRef = WeakReference(context)

    /**
     * Reassigned by the companion's setPhase; read on every send for location and url.
     */
    private var phase: NLogPhase = NLogPhase.fromName(phaseName)

    @SuppressLint("HardwareIds")
    private val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    private val workManager: WorkManager = WorkManager.getInstance(context)

    private val gson: Gson by lazy { Gson() }

    /**
     * Device type and screen resolution are captured once at construction, unlike the network
     * type, which is read per event.
     */
    private val deviceType = getDeviceType(context)

    private val deviceResolution = DeviceInfo(context).screenResolution

    /**
     * Each call sends exactly one event in its own model and its own work request, with no
     * batching.
     */
    private fun sendEvent(event: NLogEvent) {
        val data = NLogModel(
            evts = listOf(event),
            location = phase.location,
            usr = NLogModel.Usr(ni = androidId),
            env = NLogModel.NlogEnvironment(
                serviceId = config.serviceId,
                serviceVersion = config.appVersionName,
                networkType = NetworkTypeHelper.getNetworkType(contextRef.get()),
                deviceType = deviceType,
                deviceSr = deviceResolution
            )
        )
        // Failures while building or enqueuing, such as input Data over WorkManager's size limit,
        // are only logged and the event is dropped.
        try {
            // Worker retries back off exponentially starting at 10 seconds, and the job does not
            // start while no network is connected.
            val sendRequest = OneTimeWorkRequest.Builder(NLogSendWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10000L,
                    TimeUnit.MILLISECONDS
                )
                .setInputData(
                    Data.Builder()
                        .put(NLogSendWorker.NLOG_DATA_KEY, gson.toJson(data))
                        .put(NLogSendWorker.CONFIG_KEY, gson.toJson(config))
                        .put(NLogSendWorker.URL_KEY, phase.url)
                        .build()
                ).build()
            workManager.enqueue(sendRequest)
        } catch (e: Exception) {
            Log.e(TAG, "nLog Send Error(${e.message})")
        }
    }

    /**
     * Each event carries a fresh random UUID as nlogId; clickArea holds the caller's code.
     */
    fun sendClick(code: String) {
        sendEvent(
            NLogEvent.Click(
                nlogId = UUID.randomUUID().toString(),
                clickNsc = NLogEvent.Click.NSCODE,
                clickArea = code
            )
        )
    }

    fun sendNetwork(
        network: NetworkLog,
    ) {
        // Copies the NetworkLog fields positionally into the Network event after a fresh nlogId,
        // so their order must match that constructor's parameters.
        sendEvent(
            NLogEvent.Network(
                UUID.randomUUID().toString(),
                network.url,
                network.method,
                network.requestBytes,
                network.requestStartTime,
                network.responseBytes,
                network.responseHttpCode,
                network.responseContentType,
                network.responseCompleteTime
            )
        )
    }

    fun sendScreenView(name: String) {
        sendEvent(NLogEvent.ScreenView(nlogId = UUID.randomUUID().toString(), screenName = name))
    }

    /**
     * Sends a trace event for [trace] with the given start and end times.
     */
    fun sendTrace(
        trace: TraceEvent,
        start: Long,
        end: Long
    ) {
        // Only Paging traces produce an event: category becomes screenName, pageNo and pageSize
        // are turned into strings in dimension1 and dimension2, the query goes to dimension3, and
        // spans are empty.
        when (trace) {
            is TraceEvent.Paging -> sendEvent(
                NLogEvent.Trace(
                    nlogId = UUID.randomUUID().toString(),
                    screenName = trace.category,
                    actionName = trace.name,
                    actionType = ACTION_TYPE_PAGING,
                    start = start,
                    end = end,
                    dimension1 = trace.pageNo.toString(),
                    dimension2 = trace.pageSize.toString(),
                    dimension3 = trace.query,
                    spans = emptyList()
                )
            )
        }
    }

    companion object {
        const val TAG = "NLOG"

        private const val ACTION_TYPE_PAGING = "paging"

        /**
         * Null until initialize, so every forwarding method below silently drops its call before
         * then.
         */
        private var instance: NLogSender? = null

        /**
         * Before initialize this does nothing, and the phase passed to initialize applies instead.
         */
        fun setPhase(name: String) {
            instance?.phase = NLogPhase.fromName(name)
        }

        fun sendClick(code: String) {
            instance?.sendClick(code)
        }

        fun sendNetwork(network: NetworkLog) {
            instance?.sendNetwork(network)
        }

        fun sendScreenView(name: String) {
            instance?.sendScreenView(name)
        }

        fun sendTrace(trace: TraceEvent, start: Long, end: Long) {
            instance?.sendTrace(trace, start, end)
        }

        /**
         * Calling again replaces the instance, and the new one takes the phase given here,
         * discarding any earlier setPhase.
         */
        fun initialize(context: Context, config: LogSenderInfo, phaseName: String) {
            instance = NLogSender(context = context, config = config, phaseName = phaseName)
        }
    }
}
