/*
 * Gives the app a process-wide tracking entry point: the companion's static methods check input,
 * build NLog records from caller maps or lifecycle callbacks, and pass them to a single NTracker
 * instance that owns the delivery pipeline. initWithNetwork must run first, because it sets up
 * NTrackerContext and creates that instance; the logging methods either check isInitialized or
 * reach the instance through a null-safe call. Each record is filtered by
 * NTrackerContext.isEventEnabled, wrapped in an NLog and handed to sendToDispatcher, which feeds
 * EventDispatcher and then EventDeliveryManager on the collector's /event path. HeartbeatManager
 * runs on /heartbeat between activity start and stop. Shared state sits in the companion fields
 * instance and started and in the per-instance screenStartTimes map, and the init, lifecycle and
 * screen methods are @Synchronized on the companion.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.network.HttpUrlConnectionClient
import app.network.RequestHandler
import app.analytics.event.SessionEvent
import app.nlog.EventListener2
import app.nlog.EventParam
import app.nlog.PropertyProvider
import app.nlog.ScreenInfo
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo
import com.navercorp.ntracker.ntrackersdk.system.EventDeliveryManager
import com.navercorp.ntracker.ntrackersdk.system.HeartbeatManager
import org.json.JSONObject
import java.util.UUID
import kotlin.concurrent.thread
import dispatch.EventDispatcher
import ui.InstallReferrerFetcher
import ui.NTrackerPrefs
import ui.TrackerLogger

/**
 * The constructor is private, so the only way to create an instance is initWithNetwork, which
 * stores it in the companion's instance field.
 */
class NTracker private constructor(
    private val context: Context,
    private val network: RequestHandler,
) {
    private val eventTransport: EventDeliveryManager
    private val heartbeatTransport: HeartbeatManager
    private val dispatcher: EventDispatcher
    /**
     * Maps a screen identifier to the SystemClock.elapsedRealtime value taken when that screen
     * started; onScreenEnd removes the entry and uses it to work out how long the screen was
     * shown.
     */
    private var screenStartTimes: MutableMap<String, Long> = mutableMapOf()

    companion object {
        private val TAG: String = NTracker::class.java.simpleName
        // Stays null until initWithNetwork succeeds, and is reset to null if that fails;
        // isInitialized is only a null check on this field.
        private var instance: NTracker? = null
        // Set on the first successful onActivityStart, so scheduleStartup runs once per process no
        // matter how many activities start.
        private var started: Boolean = false
        // Upper bound, inclusive, on appID length in initWithNetwork: an appID of 100 characters
        // is accepted and one of 101 is rejected.
        private val MAX_SERVICE_ID_LENGTH = 100
        // Upper bound, inclusive, on log names checked by isValidLogName.
        private val MAX_LOG_NAME_LENGTH = 100

        @JvmStatic
        fun init(
            context: Context?,
            appID: String,
            corp: String,
            service: String
        ){
            // Uses initWithNetwork's defaults: RELEASE phase, no logging options and the default
            // HttpUrlConnectionClient.
            initWithNetwork(
                context = context,
                appID = appID,
                corp = corp,
                service = service
            )
        }

        @JvmStatic
        fun initWithPhase(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase
        ){
            initWithNetwork(
                context = context,
                appID = appID,
                corp = corp,
                service = service,
                phase = phase
            )
        }

        @JvmStatic
        fun initWithOptions(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase,
            loggingOptions: Set<NTrackerLoggingOption>
        ) {
            initWithNetwork(
                context = context,
                appID = appID,
                corp = corp,
                service = service,
                phase = phase,
                loggingOptions = loggingOptions
            )
        }

        @JvmStatic
        @Synchronized
        fun initWithNetwork(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase = NTrackerPhase.RELEASE,
            loggingOptions: Set<NTrackerLoggingOption> = setOf(),
            network: RequestHandler? = null
        ) {
            // A null context stops initialization before anything is touched, so instance stays
            // null and every later logging call reports that it is not initialized.
            if (context == null) {
                TrackerLogger.logError(
                    TAG,
                    "NTracker initialize fail. Context is null."
                )
                return
            }
            // Only the application context is kept, so the tracker never holds on to the Activity
            // that may have been passed in.
            val applicationContext = context.applicationContext ?: return
            // Prefs are set up before the already-initialized check, so this runs again on every
            // repeated init call.
            NTrackerPrefs.init(applicationContext)

            // A second call returns early, even when it passes a different appID, phase or
            // network, so the first successful configuration is the one that stays.
            if (instance != null) {
                TrackerLogger.logDebugIfEnabled(
                    TAG,
                    "NTracker is already initialized."
                )
                return
            }
            val external = NTrackerContext.instance.isExternal()
            TrackerLogger.logInfo(TAG, "-- NTracker SDK Info ------------")
            TrackerLogger.logInfo(TAG, "- version : 2.5.6 (${if (external) "external" else "internal"})")
            TrackerLogger.logInfo(TAG, "- appID :  $appID (corp: $corp, service: $service)")
            TrackerLogger.logInfo(TAG, "- phase : ${phase.getName()}")
            TrackerLogger.logInfo(TAG, "- network : ${if (network == null) "default" else "custom"}")
            // The options are printed as sorted ordinals, so the log line reads the same whatever
            // order the set iterates in.
            TrackerLogger.logInfo(TAG, "- options : ${loggingOptions.map { it.ordinal }.sorted()}")
            TrackerLogger.logInfo(TAG, "---------------------------------")
            if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {
                TrackerLogger.logWarnIfEnabled(TAG, "DISABLE_APP_LIFECYCLE")
            }
            if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_ADID)) {
                TrackerLogger.logWarnIfEnabled(TAG, "DISABLE_ADID")
            }

            // validate service id
            if (appID.trim { it <= ' ' }.isEmpty()) {
                // Reached when appID is empty once every leading and trailing character at or
                // below ' ' has been removed, so an appID of only spaces or tabs such as " \t " is
                // refused.
                TrackerLogger.logError(
                    TAG,
                    "NTracker initialize fail. Service ID is invalid."
                )
                return
            }
            if (appID.isEmpty()) {
                TrackerLogger.logError(
                    TAG,
                    "NTracker initialize fail. Service ID is empty."
                )
                return
            }
            // The limit is checked on the raw appID, with no trimming.
            if (appID.length > MAX_SERVICE_ID_LENGTH) {
                TrackerLogger.logError(
                    TAG,
                    "NTracker initialize fail. Service ID exceeds $MAX_SERVICE_ID_LENGTH characters."
                )
                return
            }
            // NTrackerContext is set up before the instance is built, because the constructor's
            // init block reads the endpoint URL from NTrackerContext.instance.
            try {
                NTrackerContext.instance.init(
                    applicationContext,
                    appID,
                    corp,
                    service,
                    loggingOptions,
                    phase
                )
                instance = NTracker(
                    context = applicationContext,
                    network = network ?: HttpUrlConnectionClient()
                )
            } catch (e: Exception) {
                TrackerLogger.logError(TAG, "NTracker initialization is failed. : ${e.message}")
                // If the context setup or the constructor throws, instance is cleared so the
                // tracker reads as uninitialized and a later init call can try again.
                instance = null
            }
        }

        @JvmStatic
        fun setDebugLogging(enable: Boolean) {
            TrackerLogger.setLogEnabled(enable)
        }

        // Key names for the map returned by getDeviceInfo.
        const val DEVICE_ID_KEY = "InfoKeyDeviceID"
        const val SDK_VERSION_KEY = "InfoKeySDKVersion"
        const val DEVICE_TYPE_KEY = "InfoKeyDeviceType"
        const val PIXEL_RATIO_KEY = "InfoKeyPixelRatio"

        @JvmStatic
        fun getDeviceInfo(): Map<String, Any> {
            // The map is rebuilt from NTrackerContext on every call, so it reflects the current
            // device id and display values.
            return mapOf(
                DEVICE_ID_KEY
                        to NTrackerContext.instance.deviceId,
                SDK_VERSION_KEY
                        to "2.5.6",
                DEVICE_TYPE_KEY
                        to NTrackerContext.instance.deviceInfo.screenLayout,
                PIXEL_RATIO_KEY
                        to NTrackerContext.instance.deviceInfo.density
            )
        }

        @JvmStatic
        val isEnabled: Boolean
            get() = NTrackerContext.instance.isEnabled

        @JvmStatic
        fun addEventListener(listener: EventListener2) {
            NTrackerContext.instance.addEventListener(listener)
        }

        @JvmStatic
        fun setCookieProvider(provider: PropertyProvider) {
            // Before init the provider is dropped with only a debug log; it is not stored for
            // later use.
            if (!isInitialized()) {
                TrackerLogger.logDebugIfEnabled(
                    TAG,
                    "NTracker is not initialized. Cannot set Cookie Provider"
                )
                return
            }
            val context: NTrackerContext = NTrackerContext.instance
            context.setCookieProvider(provider)
        }

        @JvmStatic
        fun setAttribute(name: String, value: Any?) {
            // No initialization check here: the value goes straight to
            // NTrackerContext.setCustomParam.
            NTrackerContext.instance.setCustomParam(name, value)
        }

        @JvmStatic
        fun logConversion(name: String) {
            logConversionWithParams(name, null)
        }

        @JvmStatic
        fun logConversionWithParams(
            name: String,
            params: Map<String, Any>? = null
        ) {
            if (!isInitialized()) {
                TrackerLogger.logError(
                    TAG,
                    "NTrackerExt not initialized, failed to send Log. ($name)"
                )
                return
            }
            // A conversion whose name is disabled in NTrackerContext is dropped silently, with no
            // log.
            if (!NTrackerContext.instance.isEventEnabled(name)) {
                return
            }
            // Stored click ids are attached as attribution_info only when the map is non-null and
            // non-empty; otherwise listOfNotNull drops the pair.
            val attributionInfo: Map<String, Any>? = NTrackerPrefs.getClickIds()
            // Each conversion gets a new lowercase UUID as evt_key.
            val logKey = UUID.randomUUID().toString().lowercase()
            // With Map plus, keys on the right win, so caller params cannot override the reserved
            // keys. For example, params {"type":"x","price":3} go out with type
            // "custom.conversion", evt_source "ntracker" and price 3.
            val logToSend: NLog = NLog(
                NLog.LogType.EVENT,
                NTrackerContext.instance,
                (params ?: mapOf()) + 
                listOfNotNull(
                    Pair("evt_ts", System.currentTimeMillis()),
                    Pair("evt_key", logKey),
                    Pair("evt_source", "ntracker"),
                    Pair("type", "custom.conversion"),
                    Pair("conv_type", name),
                    if (attributionInfo?.isNotEmpty() == true) Pair("attribution_info", attributionInfo) else null,
                ).toMap(),
                mapOf(
                    "na.site_id" to NTrackerContext.instance.appID,
                )
            )
            // The null-safe call means nothing is sent if instance has been cleared since the
            // isInitialized check.
            instance?.sendToDispatcher(logToSend)
        }

        @JvmStatic
        fun logEventWithAttributes(
            appID: String,
            corp: String?,
            service: String?,
            parameters: Map<String, Any>,
            logType: NLog.LogType,
            filterAdditionalAttributes: Map<String, Any>?,
        ): JSONObject? {
            // Delegates with no filters and butifyAttrs left at true.
            return logEventFull(
                appID = appID,
                corp = corp,
                service = service,
                parameters = parameters,
                logType = logType,
                filterAdditionalAttributes = filterAdditionalAttributes
            )
        }

        @JvmStatic
        fun logEventWithFilters(
            appID: String,
            corp: String?,
            service: String?,
            parameters: Map<String, Any>,
            logType: NLog.LogType,
            filterAdditionalAttributes: Map<String, Any>?,
            filters: List<EventParam>?,
        ): JSONObject? {
            // Delegates with butifyAttrs left at true.
            return logEventFull(
                appID = appID,
                corp = corp,
                service = service,
                parameters = parameters,
                logType = logType,
                filterAdditionalAttributes = filterAdditionalAttributes,
                filters = filters
            )
        }

        @JvmStatic
        fun logEvent(
            appID: String,
            corp: String?,
            service: String?,
            parameters: Map<String, Any>,
            logType: NLog.LogType,
        ): JSONObject? {
            // Delegates with no filter attributes, no filters and butifyAttrs true.
            return logEventFull(
                appID = appID,
                corp = corp,
                service = service,
                parameters = parameters,
                logType = logType
            )
        }

        // Returns null when the tracker is not initialized, when parameters lack a String "type",
        // or when that type is disabled; otherwise it returns the JSON of the NLog it dispatched.
        @JvmStatic
        fun logEventFull(
            appID: String,
            corp: String?,
            service: String?,
            parameters: Map<String, Any>,
            logType: NLog.LogType,
            filterAdditionalAttributes: Map<String, Any>? = null,
            filters: List<EventParam>? = null,
            butifyAttrs : Boolean = true
        ): JSONObject? {
            if (!isInitialized()) {
                TrackerLogger.logError(
                    TAG,
                    "NTracker not initialized, failed to logEvent (appID: $appID / corp: $corp / svc: $service)"
                )
                TrackerLogger.logError(TAG, parameters.toString())
                return null
            }
            // The event type must be a String: {"type": 5} or a map with no "type" key is rejected
            // before any NLog is built.
            val eventType = parameters["type"]
            if (eventType !is String) {
                TrackerLogger.logError(TAG, "parameter map must have 'type' key.")
                return null
            }

            var logToSend: NLog? = null
            if (NTrackerContext.instance.isEventEnabled(eventType)) {
                val context = NTrackerContext.instance
                // The NLog is built from the positional arguments, so their order has to match
                // NLog's constructor parameters.
                logToSend = NLog(
                    logType,
                    context,
                    parameters,
                    filterAdditionalAttributes,
                    filters,
                    butifyAttrs,
                    false,
                    appID,
                    corp,
                    service
                )
                instance?.sendToDispatcher(logToSend)
            }
            // The JSON is taken from the same NLog object that was handed to the dispatcher, so
            // callers see exactly what was built.
            return logToSend?.toJson()
        }

        @JvmStatic
        fun logRawWithAttributes(
            parameters: Map<String, Any>,
            logType: NLog.LogType,
            filterAdditionalAttributes: Map<String, Any>?,
        ): JSONObject? {
            // Delegates with no filters and butifyAttrs true.
            return logRawFull(
                parameters = parameters,
                logType = logType,
                filterAdditionalAttributes = filterAdditionalAttributes
            )
        }

        @JvmStatic
        fun logRawWithFilters(
            parameters: Map<String, Any>,
            logType: NLog.LogType,
            filterAdditionalAttributes: Map<String, Any>?,
            filters: List<EventParam>?,
        ): JSONObject? {
            // Delegates with butifyAttrs true.
            return logRawFull(
                parameters = parameters,
                logType = logType,
                filterAdditionalAttributes = filterAdditionalAttributes,
                filters = filters
            )
        }

        @JvmStatic
        fun logRaw(
            parameters: Map<String, Any>,
            logType: NLog.LogType
        ): JSONObject? {
            // Delegates with no filter attributes or filters.
            return logRawFull(parameters = parameters, logType = logType)
        }

        // Follows logEventFull but builds the NLog without appID, corp or service. Its
        // filterAdditionalAttributes type also accepts null values.
        @JvmStatic
        fun logRawFull(
            parameters: Map<String, Any>,
            logType: NLog.LogType,
            filterAdditionalAttributes: Map<String, Any?>? = null,
            filters: List<EventParam>? = null,
            butifyAttrs : Boolean = true
        ): JSONObject? {
            if (!isInitialized()) {
                TrackerLogger.logError(
                    TAG,
                    "NTracker not initialized, failed to logEvent"
                )
                TrackerLogger.logError(TAG, parameters.toString())
                return null
            }
            // Same rule as logEventFull: a missing or non-String "type" returns null.
            val evtType = parameters["type"]
            if (evtType !is String) {
                TrackerLogger.logError(TAG, "parameter map must have 'type' key.")
                return null
            }

            var logToSend: NLog? = null
            if (NTrackerContext.instance.isEventEnabled(evtType)) {
                val context = NTrackerContext.instance
                logToSend = NLog(
                    logType = logType,
                    context = context,
                    attributes = parameters,
                    filterAdditionalAttributes = filterAdditionalAttributes,
                    filters = filters,
                    butifyAttrs = butifyAttrs
                )
                // The record goes to the dispatcher only when its type is enabled; otherwise
                // logToSend stays null and so does the return value.
                instance?.sendToDispatcher(logToSend)
            }
            return logToSend?.toJson()
        }

        @Synchronized
        fun onPurchase(
            purchase: JSONObject,
            skuDetail: JSONObject
        ) {
        }

        // Sends app_first_adid at most once per install. The flag is persisted right after the
        // logConversionWithParams call, so later calls skip it.
        fun sendFirstAdidIfNeeded() {
            // An empty appID in NTrackerContext means the context was not set up with a service
            // id, so nothing is sent and the flag is not set.
            if (!NTrackerPrefs.isAdidCollected
                && NTrackerContext.instance.appID.isNotEmpty()
            ) {
                logConversionWithParams("app_first_adid")
                NTrackerPrefs.setAdidCollected(true)
            }
        }

        @Synchronized
        fun flushEvents() {
            // Does nothing before init.
            if (isInitialized()) {
                NTrackerContext.instance.flush()
            }
        }

        fun getSupportedLogNames(): List<String> {
            // Comes from NTrackerContext's companion, not from the instance.
            return NTrackerContext.registeredNames
        }

        fun getLoggingOptions(): Set<NTrackerLoggingOption> {
            return NTrackerContext.instance.loggingOptions
        }

        // whether the tracker instance has been created by init
        fun isInitialized(): Boolean {
            return instance != null
        }

        fun isLogNameEnabled(name: String): Boolean {
            // Asks NTrackerContext directly and does not check whether the tracker was
            // initialized.
            return NTrackerContext.instance.isEventEnabled(name)
        }

        fun isValidLogName(logName: String): Boolean {
            // TextUtils.isEmpty catches the empty string, so the regex below, which would match an
            // empty string because of *, is only reached for names of 1 to 100 characters.
            if (TextUtils.isEmpty(logName) || logName.length > MAX_LOG_NAME_LENGTH) {
                TrackerLogger.logError(
                    TAG,
                    "log name length is too long or empty. (0~$MAX_LOG_NAME_LENGTH)"
                )
                return false
            }
            // Allows only ASCII letters, digits, underscore, dot and hyphen: "app.open-1" passes,
            // while "app open" and "앱" fail.
            val regex = Regex("^[a-zA-Z0-9_.-]*$")
            if (!regex.matches(logName)) {
                TrackerLogger.logError(TAG, "log name has invalid character. ($logName)")
                return false
            }
            return true
        }

        @Synchronized
        fun scheduleStartup(nTrackerContext: NTrackerContext) {
            // fetch install referrer and send app open events
            val appContext = nTrackerContext.appContext // context is nonnull
            // registerAppOpenListener is not called now; it is deferred through
            // NTrackerContext.runOnStartup.
            nTrackerContext.runOnStartup {
                registerAppOpenListener(appContext, nTrackerContext)
            }
        }

        private fun registerAppOpenListener(appContext: Context, context: NTrackerContext) {
            // The internal and external modes report app open differently: internal sends one
            // lifecycle log built from referrer data, while external sends conversion events.
            if (!NTrackerContext.instance.isExternal()) {
                InstallReferrerFetcher.fetchInstallReferrer(
                    appContext,
                    object : InstallReferrerFetcher.ReferrerCallback {
                        override fun onReferrerResult(info: InstallReferrerFetcher.InstallReferrerInfo?) {
                            // The app open log is sent only when that type is enabled and
                            // DISABLE_APP_LIFECYCLE is not set; the referrer is still fetched
                            // either way.
                            if (context.isEventEnabled(NTrackerLogType.APP_OPEN.type)
                                && !context.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)
                            ) {
                                // A null referrer result still produces an AppOpen event, with a
                                // null referrer and timestamps of 0.
                                val appOpen = SessionEvent.AppOpen(
                                    info?.referrer,
                                    info?.clickTimestamp ?: 0L,
                                    info?.installTimestamp ?: 0L
                                )
                                val log = NLog(
                                    NLog.LogType.LIFECYCLE,
                                    context,
                                    appOpen.attributes
                                )
                                instance?.sendToDispatcher(log)
                            }
                        }
                    })
            } else { // external
                InstallReferrerFetcher.fetchInstallReferrer(
                    appContext,
                    object : InstallReferrerFetcher.ReferrerCallback {
                        override fun onReferrerResult(info: InstallReferrerFetcher.InstallReferrerInfo?) {
                            // A negative sessionStart is taken as no earlier session, so
                            // app_first_open goes out before app_open.
                            if (context.deviceInfo.sessionStart < 0L) {
                                logConversionWithParams("app_first_open")
                            }
                            logConversionWithParams("app_open")
                        }
                    }
                )
            }
        }

        // Runs NTrackerContext.runStartup and then the first-ADID check. In external mode
        // onActivityStart calls it on a new thread at every activity start, not only the first.
        private fun runStartupTasks(context: NTrackerContext) {
            context.runStartup()
            sendFirstAdidIfNeeded()
        }

        @Synchronized
        fun onScreenStart(screen: ScreenInfo) {
            // elapsedRealtime is monotonic, so later durations are not affected by changes to the
            // wall clock. The start time is recorded even when SCREEN_START is disabled, so
            // SCREEN_END durations still work. Before init, instance is null and nothing is
            // stored.
            instance?.screenStartTimes?.put(screen.identifier, SystemClock.elapsedRealtime())
            // send log
            if (NTrackerContext.instance.isEventEnabled(NTrackerLogType.SCREEN_START.type)) {
                val sessionEvent = SessionEvent.ScreenStart(screen)
                val log = NLog(
                    NLog.LogType.LIFECYCLE,
                    NTrackerContext.instance,
                    sessionEvent.attributes
                )
                instance?.sendToDispatcher(log)
            }
        }

        @Synchronized
        fun onScreenEnd(screen: ScreenInfo) {
            // The remove takes the entry away, so a second end for the same identifier finds no
            // start time.
            val elapsedTime = instance?.screenStartTimes?.remove(screen.identifier)
            // send log
            if (NTrackerContext.instance.isEventEnabled(NTrackerLogType.SCREEN_END.type)) {
                // screenEnd
                val screenPresentTime: Long =
                    elapsedTime?.let { SystemClock.elapsedRealtime() - it } ?: -1L
                val sessionEvent = SessionEvent.ScreenStop(screen, screenPresentTime)
                val log = NLog(
                    NLog.LogType.LIFECYCLE,
                    NTrackerContext.instance,
                    sessionEvent.attributes
                )
                instance?.sendToDispatcher(log)
            }
        }

        @Synchronized
        fun onActivityStart(activityName: String) {
            TrackerLogger.logInfoIfEnabled(TAG, "START NTracker : activity=$activityName")
            if (!isInitialized()) {
                return
            }
            try {
                val context = NTrackerContext.instance
                // startup scheduling is guarded by the companion flag; onActivityStart on the
                // context and the session log below run on every activity start.
                if (!started) {
                    started = true
                    // schedule startup tasks
                    scheduleStartup(context)
                }

                // activity start
                context.onActivityStart()

                // external startup tasks (not scheduled)
                if (context.isExternal()) {
                    // Runs on a new thread so runStartup and the ADID conversion are kept off the
                    // calling thread.
                    thread {
                        runStartupTasks(context)
                    }
                }

                // send lifecycle
                if (context.isEventEnabled(NTrackerLogType.SESSION_START.type)
                    && !context.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)
                ) {
                    // Reads the session info that onActivityStop saved, so each SessionStart can
                    // refer back to the session that ended before it.
                    val prev = NTrackerPrefs.getPreviousSessionInfo()
                    val sessionEvent = SessionEvent.SessionStart(activityName, prev)
                    val log = NLog(
                        NLog.LogType.LIFECYCLE,
                        context,
                        sessionEvent.attributes
                    )
                    instance?.sendToDispatcher(log)
                }
                // The heartbeat runs from here until onActivityStop calls stop.
                instance?.heartbeatTransport?.start()
            } catch (e: Exception) {
                TrackerLogger.logErrorWithThrowable(
                    TAG,
                    "failed to start NTracker.",
                    e
                )
                // If any step above throws, the stop path runs with an empty activity name, which
                // also stops the heartbeat.
                onActivityStop()
            }
            TrackerLogger.logInfoIfEnabled(TAG, "NTracker is started.")
        }

        @Synchronized
        fun onActivityStop(activityName: String = "") {
            TrackerLogger.logInfoIfEnabled(TAG, "STOP NTracker : activity=$activityName")
            isInitialized()
            try {
                val context = NTrackerContext.instance
                if (context.isExternal()) {
                    // In external mode, stopping an activity is another point where the one-time
                    // ADID conversion is tried.
                    sendFirstAdidIfNeeded()
                }
                // activity stop
                context.onActivityStop()

                if (context.isEventEnabled(NTrackerLogType.SESSION_END.type)
                    && !context.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)
                ) {
                    // The duration is read after context.onActivityStop, and the same value goes
                    // into both the SessionEnd event and the saved session info.
                    val sessionDuration: Long = context.getSessionDuration()
                    val sessionEvent = SessionEvent.SessionEnd(
                        sessionDuration,
                        context.heartbeatCount,
                        activityName
                    )
                    val log = NLog(
                        NLog.LogType.LIFECYCLE,
                        context,
                        sessionEvent.attributes
                    )
                    instance?.sendToDispatcher(log)
                    // Saves the session id and this log's key so the next onActivityStart can pass
                    // them to SessionStart.
                    val prev = PreviousSessionInfo(
                        context.sessionId,
                        log.key,
                        sessionDuration,
                        PreviousSessionInfo.SessionInfoType.SESSION_END
                    )
                    NTrackerPrefs.setPreviousSessionInfo(prev)
                }
                // Runs whether or not a SessionEnd log was sent, as long as nothing above threw.
                instance?.heartbeatTransport?.stop()
            } catch (e: Exception) {
                TrackerLogger.logErrorWithThrowable(
                    TAG,
                    "failed to stop NTracker. ",
                    e
                )
            }

            TrackerLogger.logInfoIfEnabled(TAG, "NTracker is stopped.")
        }
    }

    init {
        // The collector URL is read once, when the instance is built; events and heartbeats both
        // go to it, on different paths, through the same RequestHandler.
        val collector = NTrackerContext.instance.getEndpointUrl()
        TrackerLogger.logInfo(TAG, "using collector $collector")
        this.eventTransport =
            EventDeliveryManager(context, collector, "/event", network)
        this.heartbeatTransport =
            HeartbeatManager(context, collector, "/heartbeat", network)
        // The dispatcher is given eventTransport, so dispatched logs reach the /event path and not
        // the heartbeat manager.
        this.dispatcher = EventDispatcher(context, eventTransport)

        // starting jobs
        eventTransport.startDelivery()
        dispatcher.start()
    }

    private fun sendToDispatcher(log: NLog) {
        // Exceptions from dispatch are caught and logged, so a public logging call never throws to
        // the app because of delivery.
        try {
            dispatcher.dispatch(log)
        } catch (e: Exception) {
            TrackerLogger.logErrorWithThrowable(TAG, "failed to offer event to dispatcher.", e)
        }
    }
}
