/*
 * Holds the tracker's process-wide state in one shared instance: identity values, the collector
 * endpoint and headers, session and event counters, custom parameters, and the listeners that
 * receive logs and cookies. init must run with a non-null context first, because it fills the
 * lateinit fields that getHeaders, updateAdid and the sampling checks read. Startup work then runs
 * off the main thread through runOnStartup, which adds the advertising id and the app set id to
 * the default parameters. Activity start and stop callbacks drive the session, and a long enough
 * absence renews the session id and resets the counters.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.appset.AppSet
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.nlog.EventListener2
import app.nlog.PropertyProvider
import com.navercorp.ntracker.ntrackersdk.log.NTrackerLogType
import di.SamplingInfo
import org.json.JSONObject
import ui.AdvertisingIdClient
import ui.ClientIdProvider
import ui.DeviceInfo
import ui.TrackerLogger
import java.net.HttpCookie
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * ntracker 실행을 위해 필요한 정보
 */
class NTrackerContext {

    private val collectorDomainMetaKey = "com.navercorp.ntracker.collector_domain"
    val isExtension = "ntracker".contentEquals("ntrackerExt")

    companion object {
        const val SDK_VERSION = "2.2.2"
        const val VERSION_CODE = 2222222222L

        val TAG = NTrackerContext::class.java.simpleName

        // Created before the URL values below, which read its isExtension flag while the companion
        // initialises.
        @JvmField
        val instance = NTrackerContext()

        val RELEASE_URL = if (instance.isExtension) "https://ext-collector.example/nlog/sdk/v1/" else "https://collector.example/nlog/sdk/v1/"
        val DEBUG_URL = if (instance.isExtension) "https://ext-collector-stg.example/nlog/sdk/v1/" else "https://collector-stg.example/nlog/sdk/v1/"

        lateinit var appName: String

        // Rebuilt on every read, so it follows later changes to the phase, the custom URL and
        // appID; it always holds exactly one entry.
        val endpointList: List<String>
            get() = listOf(instance.getEndpointUrl())

        val hasAppName: Boolean
            get() = ::appName.isInitialized

        fun getInstance(): NTrackerContext {
            return instance
        }

        /** The log types this tracker sends. */
        val registeredNames: List<String>
            get() = NTrackerLogType.values().map { it.type }

    }

    lateinit var appContext: Context
        private set
    lateinit var appID: String
        private set
    lateinit var nLogCorp: String
        private set
    lateinit var nLogService: String
        private set
    lateinit var loggingOptions: Set<NTrackerLoggingOption>
        private set
    lateinit var deviceInfo: DeviceInfo
        private set
    private lateinit var userAgent: String

    private lateinit var samplingInfo: SamplingInfo

    /**
     * Reads false before init, which lets isEventEnabled skip isSamplingTarget; that call would
     * throw on the uninitialised samplingInfo.
     */
    val isSamplingEnabled: Boolean
        get() = if (::samplingInfo.isInitialized) samplingInfo.isEnabled() else false

    fun isSamplingTarget(eventType: String): Boolean {
        return samplingInfo.isTarget(eventType)
    }

    var phase = NTrackerPhase.RELEASE
        private set

    var deviceId = ""
        private set
    var sessionId = ""
        private set
    var adid = ""
        private set
    var appSetId = ""
        private set

    /** custom collector url, 필요한경우 만 설정 */
    var customCollectorUrl: String? = null
        private set

    /**
     * defaultParams only ever receives UserInfo keys, from init and the id updates; customParams
     * holds caller values, and the two are kept apart so setCustomParam can refuse the reserved
     * names.
     */
    private val defaultParams = ConcurrentHashMap<String, Any>()
    private val customParams = ConcurrentHashMap<String, Any>()

    /**
     * The default provider returns null, so getHeaders sends no Cookie header until
     * setCookieProvider replaces it.
     */
    private var cookieProvider: PropertyProvider = NullCookieProvider()

    class NullCookieProvider : PropertyProvider {
        override fun getCookie(): String? {
            return null
        }
    }

    // the option is only read; the result is not used
    fun checkIabReady() {
        loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)
    }

    fun checkIabCollection() {
        loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)
    }

    fun updateAdid() {
        // The advertising id lookup blocks. On the main thread this call only logs an error and
        // leaves adid unchanged. When the lookup returns no info, an empty string is stored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TrackerLogger.logError(TAG, "'UpdateADID' Must be called from Worker Thread!!")
        } else if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_ADID).not()) {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            adid = adInfo?.id ?: ""
            defaultParams[UserInfo.ADID.key] = adid
            TrackerLogger.logDebugIfEnabled(TAG, "ADID is $adid")
        }
    }

    fun updateAppSetId(complete : () -> Unit){
        // complete runs once on each handled path (success, failure, Play Services unavailable, or
        // the AppSet classes missing at runtime), so a caller waiting on it is released.
        try {
            // check that Play Services is available before calling the AppSet API
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS) {
                val client = AppSet.getClient(appContext)
                client.appSetIdInfo
                    .addOnSuccessListener {
                        appSetId = it.id
                        defaultParams[UserInfo.APPSETID.key] = appSetId
                        TrackerLogger.logInfo(TAG, "appSetID is ${it.id} (scope: ${if (it.scope == 1) "APP" else "DEVELOPER"})")
                        complete()
                    }
                    .addOnFailureListener {
                        TrackerLogger.logInfo(TAG, "appSetID update failed.")
                        complete()
                    }
            }else{
                complete()
            }
        } catch (e: ClassNotFoundException) {
           complete()
        } catch (e: NoClassDefFoundError) {
           complete()
        }
    }


    /** SessionId 가 생성된 기기 시간 */
    private val startTimeMillis = System.currentTimeMillis()
    var sessionStartElapsed = SystemClock.elapsedRealtime()
        private set
    val initElapsedRealtime = SystemClock.elapsedRealtime()

    private val eventCount = AtomicInteger(0)

    fun getEventCount(): Int = eventCount.get()

    @Synchronized
    fun setCookieProvider(cookieProvider: PropertyProvider) {
        this.cookieProvider = cookieProvider
    }

    @Synchronized
    fun getCustomParams(isIncludedDefaultValues: Boolean): Map<String, Any?> {
        return if (isIncludedDefaultValues) {
            // Adding maps builds a new map in which defaultParams wins a shared key, though
            // setCustomParam keeps reserved keys out of customParams. Without defaults, the live
            // customParams map itself is returned.
            customParams + defaultParams
        } else {
            customParams
        }
    }

    @Synchronized
    fun setCustomParam(name: String, value: Any?) {
        // A name equal to any UserInfo key (ni, ssaid, adid or idfv) is refused with a warning, so
        // callers cannot overwrite the device identifiers.
        val isDefaultInfo = UserInfo.values().find { it.key == name } != null
        if (isDefaultInfo) {
            TrackerLogger.logWarnIfEnabled(TAG, "cannot use name. ('$name' is used as default name)")
            return
        }

        // ConcurrentHashMap rejects null values, so a null value is treated as removal of the
        // name.
        if (value == null) {
            customParams.remove(name)
        } else {
            customParams[name] = value
        }
    }

    /**
     * SessionId 재생성하고 EventCount를 초기화를 수행한다.
     */
    fun refreshSessionId() {
        eventCount.set(0)
        sessionStartElapsed = SystemClock.elapsedRealtime()
        // The id is the creation time in seconds, written in base 32, followed by the seconds
        // since creation. That count is capped at 2^25 - 1 so it fits five base-32 digits, then
        // padded to five: 100 seconds gives "34", padded to "00034". The elapsed part counts from
        // object creation, not from the last refresh, so two refreshes within the same second
        // produce the same id.
        val startTime = (startTimeMillis / 1000).toString(radix = 32)
        val elapsed = minOf(
            Math.abs((System.currentTimeMillis() - startTimeMillis) / 1000),
            (1 shl (26 - 1)) - 1L
        ).toString(radix = 32)
        sessionId = "$startTime${elapsed.padStart(5, '0')}"
    }

    enum class UserInfo(val key: String) {
        DEVICEID("ni"),
        SSAID("ssaid"),
        ADID("adid"),
        APPSETID("idfv")
    }

    private val HEADER_CONNECTION = "Connection"
    private val HEADER_COOKIE = "Cookie"
    private val HEADER_USER_AGENT = "User-Agent"


    fun getHeaders(): Map<String, String> {
        // Connection close and the user agent are always sent; Cookie is added only when the
        // provider returns a non-null value. userAgent is set in init, so calling this earlier
        // throws.
        val cookie = cookieProvider.getCookie()
        return listOfNotNull(
            HEADER_CONNECTION to "close",
            HEADER_USER_AGENT to userAgent,
            cookie?.let { HEADER_COOKIE to it }
        ).toMap()
    }

    fun getEndpointUrl(): String {
        // The custom URL applies only in RELEASE, while DEBUG always uses DEBUG_URL. With RELEASE,
        // no custom URL and appID set, the result is RELEASE_URL followed by appID.
        var result = when (phase) {
            NTrackerPhase.DEBUG -> DEBUG_URL
            NTrackerPhase.RELEASE -> customCollectorUrl ?: RELEASE_URL
        }
        if (::appID.isInitialized) {
            result += appID
        }
        return result
    }

    @Throws(NoSuchAlgorithmException::class)
    fun init(
        context: Context?,
        appID: String,
        corp: String,
        service: String,
        loggingOption: Set<NTrackerLoggingOption>,
        phase: NTrackerPhase
    ) {

        // With a null context nothing is assigned, so isEnabled stays false and every lateinit
        // field stays unset.
        if (context == null) {
            TrackerLogger.logError(TAG, "App Context is NULL. NTracker Init Fail.")
            return
        }

        //init essential variables
        deviceInfo = DeviceInfo(context)
        appContext = context
        this.appID = appID
        this.nLogCorp = corp
        this.nLogService = service
        this.loggingOptions = loggingOption
        this.phase = phase
        deviceId = ClientIdProvider.getClientId(context)
        samplingInfo = SamplingInfo(ClientIdProvider.getBucket(deviceId))
        userAgent = "nApps (Android ${deviceInfo.osVersion}; ${Build.MANUFACTURER} ${deviceInfo.model}; $appID; ${deviceInfo.versionName})"
        var customCollectorDomain: String? = null

        // Any failure here, including a missing metadata bundle, is swallowed and leaves no
        // domain; a found domain is wrapped into an https base URL ending with the SDK path.
        try {
            val packageManager = context.packageManager
            val application =
                packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = application.metaData
            val value: String? = bundle.getString(collectorDomainMetaKey)
            TrackerLogger.logDebugIfEnabled(TAG, "custom collector domain : [$value]")

            customCollectorDomain = value?.let { "https://$it/nlog/sdk/v1/" }
        } catch (_: Exception) {
        }

        // The setting kin.ntracker.collector (a full base URL) points the tracker at another
        // collector, e.g. one on this machine.
        customCollectorUrl = System.getProperty("kin.ntracker.collector") ?: customCollectorDomain

        // ADID and APPSETID are not set here; the startup updates add them later.
        defaultParams[UserInfo.DEVICEID.key] = deviceId
        defaultParams[UserInfo.SSAID.key] = deviceInfo.androidId

        // Runs last so that a session id exists as soon as init returns.
        refreshSessionId()
    }

    fun incrementEventCount() {
        eventCount.incrementAndGet()
    }

    fun verifyIabCollection() {
        loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)
    }


    /** Key of the session's last event log, which the next heartbeat refers to. */
    var refId: String = ""

    /** Heartbeats sent in this session. */
    var heartbeatCount = 0
        private set

    private var activeActivities = 0
    private var lastStopElapsed = 0L
    private val eventListeners = CopyOnWriteArrayList<EventListener2>()
    private var flushListener: (() -> Unit)? = null

    /** True once init has run with a context. */
    val isEnabled: Boolean
        get() = ::appContext.isInitialized

    fun isExternal(): Boolean = isExtension

    /** Whether logs of [eventType] are sent: all are, unless sampling leaves this device out. */
    fun isEventEnabled(eventType: String): Boolean {
        return !isSamplingEnabled || isSamplingTarget(eventType)
    }

    fun addEventListener(listener: EventListener2) {
        // addIfAbsent keeps one entry per listener, and the copy-on-write list lets notifyEvent
        // iterate while other threads register.
        eventListeners.addIfAbsent(listener)
    }

    fun notifyEvent(log: JSONObject) {
        eventListeners.forEach { it.onEvent(log) }
    }

    /** Forwards the collector's cookies to the event listeners; null while there are none. */
    fun cookieListener(): EventListener2? {
        // The emptiness check happens at call time, but the returned object reads the live list
        // each time cookies arrive.
        if (eventListeners.isEmpty()) return null
        return object : EventListener2 {
            override fun onCookiesReceived(cookies: List<HttpCookie>) {
                eventListeners.forEach { it.onCookiesReceived(cookies) }
            }
        }
    }

    fun setFlushListener(listener: () -> Unit) {
        flushListener = listener
    }

    /** Asks the delivery to send the stored logs now. */
    fun flush() {
        // Does nothing until setFlushListener has been called.
        flushListener?.invoke()
    }

    /** Runs [task] on a worker thread once the startup work (advertising and app set ids) is done. */
    fun runOnStartup(task: () -> Unit) {
        // The new thread passes updateAdid's main-thread check. The latch then holds task back
        // until updateAppSetId calls complete.
        thread {
            val appSetIdDone = CountDownLatch(1)
            runStartup { appSetIdDone.countDown() }
            appSetIdDone.await()
            task()
        }
    }

    /** The startup work; blocks, so it runs off the main thread. [complete] runs once the app set id lookup ends. */
    fun runStartup(complete: () -> Unit = {}) {
        updateAdid()
        updateAppSetId(complete)
    }

    /**
     * A start with no activity shown begins a new session when the app stayed away longer than
     * the session timeout.
     */
    @Synchronized
    fun onActivityStart() {
        // A new session needs three things: no started activity, a previous stop, and a gap longer
        // than SESSION_TIMEOUT_MS of 1,800,000 ms. For example, a stop at elapsed 1,000,000 ms and
        // a start at 2,900,000 ms differ by 1,900,000 ms, which renews the session. The first
        // start after launch sees lastStopElapsed 0 and keeps the session from init.
        if (activeActivities == 0 && lastStopElapsed > 0L
            && SystemClock.elapsedRealtime() - lastStopElapsed > SESSION_TIMEOUT_MS
        ) {
            refreshSessionId()
            heartbeatCount = 0
        }
        activeActivities++
    }

    @Synchronized
    fun onActivityStop() {
        // The count never drops below zero, even for an unmatched stop, and the stop time is
        // recorded either way.
        if (activeActivities > 0) activeActivities--
        lastStopElapsed = SystemClock.elapsedRealtime()
    }

    /** No activity of the app is started. */
    fun isBackgroundMode(): Boolean = activeActivities == 0

    /**
     * refreshSessionId resets sessionStartElapsed, so this measures from the latest session start,
     * not from init.
     */
    fun getSessionDuration(): Long = SystemClock.elapsedRealtime() - sessionStartElapsed

    /** Counts a heartbeat of the running session. */
    fun refreshSession() {
        // heartbeatCount is reset only when onActivityStart renews the session, never by init or
        // refreshSessionId alone.
        heartbeatCount++
    }

    private val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

}
