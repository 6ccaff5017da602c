/*
 * Runs a tracking SDK through one static entry point, where configure builds the single
 * NTrackerCore instance and later calls check for that instance before doing anything. The
 * instance wires an event collector and a heartbeat collector to the same endpoint and puts a
 * dispatcher in front of the event collector. Every logging path checks sampling in the shared
 * NTrackerContext, wraps the data in an NTrackerEvent and hands it to dispatch, which queues it.
 * configure must succeed before startSession, stopSession or any logging call has an effect. The
 * @Synchronized methods all lock on the companion object, so they never run at the same time.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import event.EventFactory
import event.NTrackerEvent
import network.Collector
import network.DefaultCollector
import transport.EventCollector
import transport.EventDispatcher
import transport.HeartbeatCollector
import com.navercorp.ntracker.ntrackersdk.log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.util.AdidStore
import com.navercorp.ntracker.ntrackersdk.util.AppLifecycleObserver
import com.navercorp.ntracker.ntrackersdk.util.NTrackerLogger
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the one configure stores in ntrackercore.
 */
internal class NTrackerCore private constructor(
    private val context: Context,
    private val collector: Collector,
) {
    private val eventCollector: EventCollector
    private val heartbeatCollector: HeartbeatCollector
    private val dispatcher: EventDispatcher

    /**
     * The endpoint URL is read from NTrackerContext while the object is being built, so
     * context.init must run first; configure keeps that order.
     */
    init {
        val collectorUrl = NTrackerContext.getInstance().endpointUrl
        NTrackerLogger.info(TAG, "using collector $collectorUrl")
        // Both collectors share the base URL and the Collector and differ only in path; only the
        // event collector sits behind the dispatcher.
        eventCollector = EventCollector(context, collectorUrl, "/event", collector)
        heartbeatCollector = HeartbeatCollector(context, collectorUrl, "/heartbeat", collector)
        dispatcher = EventDispatcher(context, eventCollector)
    }

    /**
     * Catches enqueue failures so that a logging call never throws to the caller; the event is
     * dropped and only the error is logged.
     */
    private fun dispatch(e: NTrackerEvent) {
        try {
            dispatcher.enqueue(e)
        } catch (ex: Exception) {
            NTrackerLogger.error(TAG, "failed to offer event to dispatcher.", ex)
        }
    }

    companion object {
        private val TAG: String = NTrackerCore::class.java.simpleName

        /**
         * Limits are inclusive: an appID of 100 characters passes and one of 101 is rejected.
         */
        private val MAX_SERVICE_ID_LENGTH = 100
        private val MAX_LOG_NAME_LENGTH = 100

        /**
         * Null until configure succeeds and reset to null if setup throws; isInitialized only
         * checks this field.
         */
        private var ntrackercore: NTrackerCore? = null

        /**
         * These keys name the two entries of the map returned by getDeviceInfo.
         */
        const val SDK_VERSION_KEY = "InfoKeySDKVersion"
        const val DEVICE_ID_KEY = "InfoKeyDeviceID"

        // ============================================
        // ================== 초기화 ===================
        // ============================================

        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun configure(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase = NTrackerPhase.RELEASE,
            loggingOptions: Set<NTrackerLoggingOption> = setOf(),
            collector: Collector? = null,
        ) {
            // A null context returns before any shared state is touched.
            if (context == null) {
                NTrackerLogger.error(TAG, "NTracker initialize fail. Context is null.")
                return
            }

            // AdidStore is set up before the already-initialized check, so it runs on every call
            // that passes a non-null context, repeated calls included.
            val appContext = context.applicationContext ?: return
            AdidStore.init(appContext)

            // A second configure changes nothing more; its appID, phase, options and collector are
            // ignored.
            if (ntrackercore != null) {
                NTrackerLogger.warn(TAG, "NTracker is already initialized.")
                return
            }

            val adType = if (NTrackerContext.getInstance().isExtension) "external" else "internal"
            NTrackerLogger.info(TAG, "-- NTracker SDK Info ------------")
            NTrackerLogger.info(TAG, "- version : 2.2.2 (${adType})")
            NTrackerLogger.info(TAG, "- appID :  $appID (corp: $corp, service: $service)")
            NTrackerLogger.info(TAG, "- phase : ${phase.getName()}")
            NTrackerLogger.info(TAG, "- network : ${if (collector == null) "default" else "custom"}")
            NTrackerLogger.info(TAG, "---------------------------------")

            // These checks only log the options; the options take effect later through
            // NTrackerContext.getLoggingOptions.
            if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {
                NTrackerLogger.verbose(TAG, "DISABLE_APP_LIFECYCLE")
            }
            if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_ADID)) {
                NTrackerLogger.verbose(TAG, "DISABLE_ADID")
            }

            // The trim predicate strips leading and trailing characters up to and including the
            // space character, so an appID made only of blanks or control characters is rejected.
            if (appID.trim { it <= ' ' }.isEmpty()) {
                NTrackerLogger.error(TAG, "NTracker initialize fail. Service ID is invalid.")
                return
            }
            if (appID.isEmpty()) {
                NTrackerLogger.error(TAG, "NTracker initialize fail. Service ID is empty.")
                return
            }
            // Leading and trailing blanks count toward the length limit because the untrimmed
            // appID is measured.
            if (appID.length > MAX_SERVICE_ID_LENGTH) {
                NTrackerLogger.error(
                    TAG,
                    "NTracker initialize fail. Service ID exceeds $MAX_SERVICE_ID_LENGTH characters.",
                )
                return
            }

            // The context is initialised before the core because the core's init block reads the
            // endpoint from it.
            try {
                val context = NTrackerContext.getInstance()
                context.init(appContext, appID, corp, service, loggingOptions, phase)
                // A null collector falls back to DefaultCollector, which matches the "default"
                // network line logged above.
                ntrackercore = NTrackerCore(appContext, collector ?: DefaultCollector())

                // Lifecycle listeners are registered inside the block given to updateAppSetId, so
                // app-open tracking starts only when that block is invoked. The catch below only
                // covers exceptions thrown while configure is still running.
                context.updateAppSetId {
                    if (!NTrackerContext.getInstance().isExtension) {
                        AppLifecycleObserver.register(
                            appContext,
                            object : AppLifecycleObserver.Listener {
                                override fun onAppOpen(info: AppLifecycleObserver.AppInfo?) {
                                    // Without extension mode, an app open becomes an AppOpenEvent
                                    // if APP_OPEN is sampled; missing info gives a null activity
                                    // name and zero times.
                                    if (context.isSampled(NTrackerLogType.APP_OPEN.getType())) {
                                        val appOpenEvent =
                                            EventFactory.AppOpenEvent(
                                                info?.activityName,
                                                info?.launchTime ?: 0L,
                                                info?.warmTime ?: 0L,
                                            )
                                        ntrackercore?.dispatch(NTrackerEvent(context, appOpenEvent.build()))
                                    }
                                }
                            },
                        )
                    } else {
                        AppLifecycleObserver.register(
                            appContext,
                            object : AppLifecycleObserver.Listener {
                                override fun onAppOpen(info: AppLifecycleObserver.AppInfo?) {
                                    // In extension mode, opens become conversions instead; a
                                    // negative firstOpenTime sends app_first_open before app_open,
                                    // and both still go through logConversion's sampling check.
                                    if (context.getDeviceInfo().firstOpenTime < 0) {
                                        logConversion("app_first_open")
                                    }
                                    logConversion("app_open")
                                }
                            },
                        )
                    }
                }
            } catch (e: Exception) {
                // Only the core reference is cleared here, so whatever context.init already set up
                // stays in place.
                NTrackerLogger.error(TAG, "NTracker initialization is failed. : " + e.message)
                ntrackercore = null
            }
        }

        @JvmStatic
        fun setLogEnabled(enabled: Boolean) {
            NTrackerLogger.setEnabled(enabled)
        }

        fun getRegisteredServices(): List<String> {
            return NTrackerContext.getEndpointList()
        }

        fun getLoggingOptions(): Set<NTrackerLoggingOption> {
            return NTrackerContext.getInstance().getLoggingOptions()
        }

        // ============================================
        // ================= 로깅 ====================
        // ============================================

        @JvmStatic
        fun getDeviceInfo(): Map<String, Any> {
            // The version literal repeats the one in configure's log line, so both must be changed
            // together.
            return mapOf(
                DEVICE_ID_KEY to NTrackerContext.getInstance().getDeviceId(),
                SDK_VERSION_KEY to "2.2.2",
            )
        }

        fun isInitialized(): Boolean = ntrackercore != null

        @JvmStatic
        fun isExternalSource(): Boolean = NTrackerContext.getInstance().isExtension

        /**
         * Sampling is keyed by event type or conversion name, the same check the logging methods
         * use.
         */
        fun isEventEnabled(name: String): Boolean {
            return NTrackerContext.getInstance().isSampled(name)
        }

        /**
         * Empty names and names longer than 100 characters fail. Otherwise only letters, digits,
         * underscore, dot and hyphen are allowed, so "app.open-1" passes and "app open" fails on
         * the space.
         */
        private fun isValidLogName(str: String): Boolean {
            TextUtils.isEmpty(str).let {
                if (it || str.length > MAX_LOG_NAME_LENGTH) {
                    NTrackerLogger.error(TAG, "log name length is too long or empty. (0~$MAX_LOG_NAME_LENGTH)")
                    return false
                }
            }

            if (Regex("^[a-zA-Z0-9_.-]*$").matches(str)) {
                return true
            }
            NTrackerLogger.error(TAG, "log name has invalid character. ($str)")
            return false
        }

        @JvmStatic
        fun setCookieProvider(provider: CookieProvider) {
            // The provider is kept only after initialisation; earlier calls are logged and
            // dropped.
            if (!isInitialized()) {
                NTrackerLogger.warn(TAG, "NTracker is not initialized. Cannot set Cookie Provider")
                return
            }
            NTrackerContext.getInstance().setCookieProvider(provider)
        }

        @JvmStatic
        fun setCustomProperty(name: String, value: Any?) {
            // Unlike the cookie provider, custom properties are stored even before configure.
            NTrackerContext.getInstance().setCustomParam(name, value)
        }

        // ============================================
        // ================= 전송 =====================
        // ============================================

        @Synchronized
        fun startSession(activityName: String = "") {
            // Does nothing until configured. Then it refreshes the session id and starts the event
            // collector before the dispatcher, and starts the heartbeat last.
            NTrackerLogger.debug(TAG, "START NTracker : activity=" + activityName)

            if (!isInitialized()) {
                return
            }

            try {
                val context = NTrackerContext.getInstance()
                context.refreshSessionId()
                ntrackercore?.eventCollector?.start()
                ntrackercore?.dispatcher?.start()

                // 외부(external) 환경에서는 ADID를 백그라운드에서 수집
                if (context.isExtension) {
                    // The ADID lookup runs on a new thread. sendFirstAdidEvent takes the companion
                    // lock there, so it waits until this method returns.
                    thread {
                        context.updateAdid()
                        sendFirstAdidEvent()
                    }
                }

                context.ensureIabCollectionChecked()

                // The session-start screen event needs SESSION_START to be sampled and the
                // app-lifecycle option to be left enabled.
                if (context.isSampled(NTrackerLogType.SESSION_START.getType()) &&
                    !context.getLoggingOptions().contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)
                ) {
                    ntrackercore?.dispatch(NTrackerEvent(context, EventFactory.ScreenEvent(activityName).build()))
                }

                ntrackercore?.heartbeatCollector?.start()
            } catch (e: Exception) {
                NTrackerLogger.error(TAG, "failed to start NTracker.", e)
                // stopSession shares the same monitor, which the JVM lets this thread take again,
                // so calling it from here does not deadlock.
                this.stopSession()
            }

            NTrackerLogger.debug(TAG, "NTracker is started.")
        }

        @Synchronized
        fun stopSession(activityName: String = "") {
            NTrackerLogger.debug(TAG, "STOP NTracker : activity=" + activityName)

            // 초기화 여부와 관계없이 종료 처리를 진행
            isInitialized()

            try {
                val context = NTrackerContext.getInstance()
                if (context.isExtension) {
                    // In extension mode a pending first-ADID conversion also gets a chance to go
                    // out when the session stops.
                    sendFirstAdidEvent()
                }

                context.checkIabCollection()

                if (context.isSampled(NTrackerLogType.SESSION_END.getType()) &&
                    !context.getLoggingOptions().contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)
                ) {
                    // Whole seconds come from integer division, so 125400 ms since
                    // sessionStartElapsed gives 125.
                    val excuteSeconds =
                        (SystemClock.elapsedRealtime() - NTrackerContext.getInstance().sessionStartElapsed) / 1000
                    ntrackercore?.dispatch(
                        NTrackerEvent(
                            context,
                            EventFactory.SessionEndEvent(excuteSeconds, context.getEventCount(), activityName).build(),
                        ),
                    )
                }
                // Only the heartbeat is stopped; the event collector and dispatcher keep running.
                ntrackercore?.heartbeatCollector?.stop()
            } catch (e: Exception) {
                NTrackerLogger.error(TAG, "failed to stop NTracker. ", e)
            }

            NTrackerLogger.debug(TAG, "NTracker is stopped.")
        }

        @Synchronized
        private fun sendFirstAdidEvent() {
            // Fires at most once per flag stored in AdidStore and only after a non-empty ADID is
            // known.
            if (!AdidStore.isFirstAdidSent() && NTrackerContext.getInstance().adid.isNotEmpty()) {
                logConversion("app_first_adid", null)
                AdidStore.setFirstAdidSent(true)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun logConversion(
            name: String,
            customsData: Map<String, Any>? = null,
        ) {
            // A call before configure is logged and dropped.
            if (!isInitialized()) {
                NTrackerLogger.error(TAG, "NTrackerExt not initialized, failed to send Log. ($name)")
                return
            }

            val context = NTrackerContext.getInstance()
            // Sampling is checked against the conversion name itself, for example "app_open".
            if (!context.isSampled(name)) {
                return
            }

            val attribution = AdidStore.attributionInfo()
            // listOfNotNull drops the attribution pair when attribution is null or empty, so
            // attribution_info is present only when it has content.
            val additionalEventData =
                listOfNotNull(
                    "evt_ts" to System.currentTimeMillis(),
                    "evt_key" to UUID.randomUUID().toString().lowercase(Locale.ROOT),
                    "evt_source" to "ntracker",
                    "type" to "custom.conversion",
                    "conv_type" to name,
                    attribution?.let { if (it.isNotEmpty()) "attribution_info" to attribution else null },
                ).toMap()

            val event =
                NTrackerEvent(
                    context,
                    customsData?.plus(additionalEventData) ?: additionalEventData,
                    mapOf("na.site_id" to context.getAppId()),
                )
            ntrackercore?.dispatch(event)
        }

        @Synchronized
        fun flushStorage() {
            // Does nothing before configure; once configured it only asks the context to verify
            // IAB collection.
            if (isInitialized()) {
                NTrackerContext.getInstance().verifyIabCollection()
            }
        }

        // 구매 로깅은 아무 처리도 하지 않음
        @Suppress("UNUSED_PARAMETER")
        @Synchronized
        fun logPurchase(
            purchase: JSONObject,
            skuDetail: JSONObject,
        ) {
        }

        // ============================================
        // ================= 로깅 내부 =================
        // ============================================

        @JvmStatic
        @JvmOverloads
        internal fun logEventInternal(
            parameters: Map<String, Any>,
            customs: Map<String, Any>? = null,
            sendNow: Boolean = true,
        ) {
            // Parameters are logged so the dropped event can still be seen in the log.
            if (!isInitialized()) {
                NTrackerLogger.error(TAG, "NTracker not initialized, failed to logEvent")
                NTrackerLogger.error(TAG, parameters.toString())
                return
            }

            // 파라메터 검증
            val type = parameters["type"]
            // A missing or non-String "type" drops the event, because the sampling check needs the
            // type name.
            if (type == null || type !is String) {
                NTrackerLogger.error(TAG, "parameter map must have 'type' key.")
                return
            }

            // 샘플링 체크
            if (!NTrackerContext.getInstance().isSampled(type)) {
                return
            }

            // 이벤트 생성
            val event =
                NTrackerEvent(
                    NTrackerContext.getInstance(),
                    parameters,
                    customs,
                    sendNow,
                )

            // sendNow is passed to NTrackerEvent unchanged, and this method does not look at it.
            ntrackercore?.dispatch(event)
        }

        @JvmStatic
        @JvmOverloads
        internal fun logServiceEventInternal(
            appID: String,
            corp: String?,
            service: String?,
            parameters: Map<String, Any>,
            customs: Map<String, Any>? = null,
            sendNow: Boolean = true,
        ) {
            // Validation matches logEventInternal; only the event built below differs.
            if (!isInitialized()) {
                NTrackerLogger.error(TAG, "NTracker not initialized, failed to logEvent (appID: $appID / corp: $corp / svc: $service)")
                NTrackerLogger.error(TAG, parameters.toString())
                return
            }

            // 파라메터 검증
            val type = parameters["type"]
            // As in logEventInternal, a non-String type such as an Int rejects the event.
            if (type == null || type !is String) {
                NTrackerLogger.error(TAG, "parameter map must have 'type' key.")
                return
            }

            // 샘플링 체크
            if (!NTrackerContext.getInstance().isSampled(type)) {
                return
            }

            // 이벤트 생성
            val event =
                NTrackerEvent(
                    NTrackerContext.getInstance(),
                    parameters,
                    customs,
                    sendNow,
                    false,
                    appID,
                    corp,
                    service,
                )
            ntrackercore?.dispatch(event)
        }
    }
}
