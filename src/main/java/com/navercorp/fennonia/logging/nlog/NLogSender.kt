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
import appinfo.getAppVersionCode
import appinfo.getAppVersionName
import appinfo.getIpAddress
import com.google.gson.Gson
import com.navercorp.fennonia.logging.nlog.model.NLogEvent
import com.navercorp.fennonia.logging.nlog.model.NLogModel
import com.navercorp.fennonia.logging.nlog.model.NLogPhase
import logdata.NLogConfig
import logdata.NetworkLog
import logdata.TraceInfo
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

class NLogSender(
    context: Context,
    private val config: NLogConfig,
    phaseName: String
) {

    /**
     * Weak, so the sender does not keep the context alive. remoteIp is read per event and may
     * receive null once the context is collected.
     */
    private val contextRef = WeakReference(context)

    /**
     * Mutable through setPhase. Each event picks up the phase's location and URL when it is
     * queued.
     */
    private var phase: NLogPhase = NLogPhase.fromName(phaseName)

    /**
     * Read once at construction and used as the pseudonymous user id on every event.
     */
    @SuppressLint("HardwareIds")
    private val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    private val workManager: WorkManager = WorkManager.getInstance(context)

    private val gson: Gson by lazy { Gson() }

    private val versionCode: Int = getAppVersionCode(context)

    private val versionName = getAppVersionName(context)

    private fun sendEvent(event: NLogEvent) {
        // Each event is queued as its own request holding a single log.
        val data = NLogModel(
            logs = listOf(event),
            v = phase.location,
            usr = NLogModel.Usr(pseudoId = androidId),
            envr = NLogModel.NlogEnvironment(
                appKey = config.appKey,
                logSource = config.logSource,
                remoteIp = getIpAddress(contextRef.get()),
                appVersion = versionCode.toString(),
                svc = versionName
            )
        )
        try {
            // Each request waits for a network connection. Failed runs retry with exponential
            // backoff from 10 s: about 10 s, 20 s, then 40 s.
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
            // Delivery happens later in NLogSendWorker; this call only queues the request.
            workManager.enqueue(sendRequest)
        } catch (e: Exception) {
            // build() throws when input data exceeds WorkManager's size limit. Such an event is
            // logged here and dropped.
            Log.e(TAG, "nLog Send Error(${e.message})")
        }
    }

    fun sendClick(code: String) {
        sendEvent(
            NLogEvent.Click(
                viewId = UUID.randomUUID().toString(),
                domain = "Msmarteditor.android",
                code = code
            )
        )
    }

    fun sendNetwork(
        network: NetworkLog,
    ) {
        sendEvent(
            NLogEvent.Network(
                UUID.randomUUID().toString(),
                network.networkType,
                network.requestDate,
                network.requestTime,
                network.responseDate,
                network.requestTime,
                network.requestUri,
                network.errorCode,
                network.agent
            )
        )
    }

    fun sendScreenView(name: String) {
        sendEvent(NLogEvent.ScreenView(viewId = UUID.randomUUID().toString(), name = name))
    }

    /**
     * Sends a trace event for [trace] with the given start and end times.
     */
    fun sendTrace(
        trace: TraceInfo,
        start: Long,
        end: Long
    ) {
        sendEvent(
            NLogEvent.Trace(
                viewId = UUID.randomUUID().toString(),
                name = trace.name,
                domain = trace.domain,
                appBackground = trace.appBackground,
                traceStart = start,
                traceEnd = end,
                traceDuration = trace.traceDuration,
                traceErrorCode = trace.traceErrorCode,
                traceErrorDomain = trace.traceErrorDomain,
                requestBytes = trace.requestBytes,
                responseBytes = trace.responseBytes,
                networkMccMnc = trace.networkMccMnc,
                networkRat = trace.networkRat,
                requestUri = trace.requestUri,
                httpMethod = trace.httpMethod,
                httpStatus = trace.httpStatus,
                spans = trace.spans.map {
                    NLogEvent.Trace.Span(
                        name = it.name,
                        bytes = it.bytes,
                        duration = it.duration
                    )
                }
            )
        )
    }

    companion object {
        const val TAG = "NLOG"

        /**
         * Stays null until initialize runs. Until then every static send and setPhase call does
         * nothing.
         */
        private var instance: NLogSender? = null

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

        fun sendTrace(trace: TraceInfo, start: Long, end: Long) {
            instance?.sendTrace(trace, start, end)
        }

        fun initialize(context: Context, config: NLogConfig, phaseName: String) {
            // A second call replaces the instance; later events use the new config and phase.
            instance = NLogSender(context = context, config = config, phaseName = phaseName)
        }
    }
}
