/*
 * Loads and initializes the native call library, keeps process-wide settings, and starts
 * one-to-one calls and conferences while tracking every registered session in one shared map.
 * initialize must come first. It loads the shared library, creates the device, audio and event
 * dispatcher objects, and collects device and network facts into InitializeParameter for the
 * native side. It then applies the server, audio and log settings. verifyCall, makeCall and
 * joinConference share the same cell-call gate, build an internal session, and return it only when
 * the start reason is NONE. addSession and removeSession keep the map and the dispatcher callbacks
 * in step, starting device services on the first session and tearing down locks, listeners and the
 * receiver after the last one.
 */
package com.linecorp.planetkit

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.linecorp.planetkit.audio.AudioDefaultAttributes
import com.linecorp.planetkit.audio.BandWidth
import com.linecorp.planetkit.audio.OnAudioDefaultAttributeFailedListener
import com.linecorp.planetkit.internal.device.AccessNetwork
import com.linecorp.planetkit.internal.session.InternalSession
import com.linecorp.planetkit.internal.session.call.InternalCall
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.call.CallEventListener
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.linecorp.planetkit.session.call.PlanetKitCallParam
import com.linecorp.planetkit.session.call.PlanetKitVerifyCallParam
import com.linecorp.planetkit.session.call.CallEventListener2
import com.linecorp.planetkit.session.conference.PlanetKitConferenceParam
import androidx.core.content.ContextCompat
import conference.ConferenceListener
import conference.ConferenceSession
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/*
    Lib Loader & Initializer
 */
object PlanetKit {
    private const val TAG = "PlanetKit"

    /**
     * Set only after the shared library loads in initialize. isInitialized reads it first, so
     * nIsInitialized is never called through isInitialized before the library is present.
     */
    private var libraryLoaded = false

    /**
     * Assigned from the configuration's context during initialize. Reading it earlier throws
     * UninitializedPropertyAccessException, which the start methods reach only when
     * allowOnCellCall is false.
     */
    lateinit var applicationContext: Context

    /**
     * Sent to native code as kitVersion and printed in the initialize success log line.
     */
    val version: String = "5.1.20"

    /**
     * Filled only after native initialization succeeds, from DeviceIdStore, which loads a stored
     * id or creates one.
     */
    lateinit var deviceId: String

    /*
        Configuration
    */
    @JvmStatic
    fun setServer(server: String) {
        // Only strings that URLUtil reports as HTTP or HTTPS pass. Anything else throws
        // CONFIG_FAIL_REASON_INVALID_URL before native code is reached.
        if (!URLUtil.isHttpUrl(server).or( URLUtil.isHttpsUrl(server))) {
            throw PlanetKitException(PlanetKitError.CONFIG_FAIL_REASON_INVALID_URL, "The given server URL is not HTTP or HTTPS")
        }

        nSetServerUrl(server)
        PlanetKitLogger.verboseInternal(TAG, this, "setServer $server")
    }

    /*
        Configuration
     */
    @JvmStatic
    fun updateConfig(config: PlanetKitConfiguration) {
        // Before initialize, or whenever native state reports not initialized, the update is only
        // logged and dropped. The audio branch below reads audioManager, which depends on
        // deviceManager from initialize.
        if (isInitialized().not()) {
            PlanetKitLogger.errorInternal(TAG, this, "Config update failed: update() must be called after initialize()")
            return
        }

        // 서버
        config.serverUrl?.let {
            // A null serverUrl leaves the current server as it is; only a non-null value is pushed
            // to native code.
            nSetServerUrl(it)
        }

        // 오디오
        val audioManager = audioManager
        // The reset branch does not assign the three control switches here. The custom branch
        // overwrites all three from the attribute object's flags, so switch values left by an
        // earlier custom config survive a reset.
        if (config.audioDefaultAttributes == null) {
            // null이면 default로 원복
            audioManager.attributesStore.reset(audioManager.context)
        } else {
            val audioDefaultAttributes = config.audioDefaultAttributes
            // The !! cannot fail because this branch is reached only after the null check on a val
            // property.
            audioManager.attributesStore.setCustomAttributes(audioManager.context, audioDefaultAttributes!!)

            audioManager.modeControlEnabled = audioDefaultAttributes.isEchoCancellation
            audioManager.routeControlEnabled = audioDefaultAttributes.isNoiseSuppression
            audioManager.focusControlEnabled = audioDefaultAttributes.isAutoGainControl
        }

        // 로그
        PlanetKitLogger.setEnabled(config.isLogEnabled)
        PlanetKitLogger.setLevel(config.logLevel)

        PlanetKitLogger.infoInternal(TAG, this, "PlanetKit config updated")
    }

    /**
     * The library load runs on every call, including repeat calls. If native state already reports
     * initialized, the method returns before any setup, so a second call with a different config
     * applies none of it; updateConfig is the path for later changes.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun initialize(config: PlanetKitConfiguration) {
        // On load failure this throws INIT_FAIL_REASON_UNABLE_TO_LOAD_SHARED_LIB with the loader's
        // last error text. libraryLoaded stays false, so isInitialized keeps answering false
        // without touching native code.
        if (PlanetKitService.instance.load(config.context).not()) {
            val loadError = ModuleNode.getLastLoadError()
            throw PlanetKitException(PlanetKitError.INIT_FAIL_REASON_UNABLE_TO_LOAD_SHARED_LIB,
                "Unable to load Planet Kit shared native library: $loadError")
        }

        // Must be set before the isInitialized check below. Otherwise that check returns false
        // without ever asking the native side.
        libraryLoaded = true

        // 이미 초기화 상태이면 이후 동작을 수행하지 않는다.
        if (isInitialized()) {
            PlanetKitLogger.warnInternal(TAG, this,"Planet Kit is already initialized")
            return
        }

        // application context 보관한다.
        applicationContext = config.context.applicationContext

        // These objects are created before the parameter block because that block reads
        // deviceManager.audioRouter and audioManager, which is deviceManager.callEngine. Moving
        // them later would hit uninitialized lateinit properties.
        audioAttributeManager = AudioAttributesStore(applicationContext)
        deviceManager = MediaSessionManager(config.context)
        // The event dispatcher is started before it is attached to the device manager. addSession
        // later passes this dispatcher's handler to deviceManager.start.
        sessionManager.start()
        deviceManager.setSession(sessionManager)

        // Declared outside run so it is assigned once inside the block and passed to nInitialize
        // afterwards. Any field not set in the block keeps the default declared in
        // InitializeParameter.
        val initParams: InitializeParameter
        val context = config.context
        run {
            initParams = InitializeParameter()

            // If the telephony service is missing, as? yields null. The operator, SIM, roaming,
            // mcc, mnc and radio fields then keep their defaults.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            initParams.basePath = CaCertStorage.getStorageDirectory(context)
            initParams.osName = "Android"
            initParams.osVersion = Build.VERSION.SDK_INT.toString()
            initParams.deviceName = Build.MODEL

            initParams.manufacturer = Build.BRAND
            initParams.kitVersion = version
            if (tm != null) {
                initParams.currentOperator = tm.networkOperatorName
                initParams.currentCounty = tm.networkCountryIso
                initParams.roaming = tm.isNetworkRoaming
                initParams.simOperator = tm.simOperatorName
                initParams.simCountry = tm.simCountryIso
                val simOperator = tm.simOperator
                // The SIM operator string is split after its third character. For example, "45005"
                // gives mcc "450" and mnc "05", while a string of three or fewer characters sets
                // neither field.
                if (TextUtils.isEmpty(simOperator).not() && simOperator.length > 3) {
                    initParams.mcc = simOperator.substring(0, 3)
                    initParams.mnc = simOperator.substring(3)
                }

                // android networkType
                val xType = arrayOf(
                    "UNKNOWN",
                    "GPRS",
                    "EDGE",
                    "UMTS",
                    "CDMA",
                    "EVDO_0",
                    "EVDO_A",
                    "1xRTT",
                    "HSDPA",
                    "HSUPA",
                    "HSPA",
                    "iDen",
                    "EVDO_B",
                    "LTE",
                    "eHRPD",
                    "HSPA+",
                    "GSM",
                    "TD_SCDMA",
                    "IWLAN",
                    "LTE_CA",
                    "NR",
                )
                // android network type
                val networkType: Int

                // above API 29, reading the network type needs READ_PHONE_STATE
                if (Build.VERSION.SDK_INT > 29) {
                    // Without READ_PHONE_STATE on these versions the type is forced to 0, which
                    // the table below turns into "UNKNOWN".
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        networkType = tm.networkType
                    } else {
                        networkType = 0
                    }
                } else {
                    networkType = tm.networkType
                }

                // Uses the numeric type as an index into the name table, so 13 gives "LTE" and 20
                // gives "NR". Any value outside 0..20, for example 30 or a negative, falls back to
                // "UNKNOWN".
                initParams.radioType = if (0 <= networkType && networkType <= xType.lastIndex) xType[networkType] else xType[0]
            }
            // networkType is set only when a connectivity service exists. Its value comes from the
            // audio router's current access network, not from the ConnectivityManager; otherwise
            // it keeps DISCONNECT's id.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                initParams.networkType = deviceManager.audioRouter.accessNetwork.id
            }

            run {
                // Audio complexity is mapped from the audio manager's CPU level through
                // ComplexityMapper, and bandwidth is fixed to the full-band id. Neither video
                // complexity is set here, so both reach native code as 0.
                initParams.audioComplexity = ComplexityMapper.toComplexity(audioManager.cpuLevel)

                initParams.audioBandWidth = BandWidth.FULL_BAND.id
            }

            // Native code receives the level as its earthLogLevel integer, not as the enum.
            initParams.nLogLevel = config.logLevel.earthLogLevel
            initParams.isLogEnabled = config.isLogEnabled

            // DB
            run {
                // The database directory is the parent folder of the path Android would use for a
                // database named planet_kit_db.
                initParams.dbPath = context.getDatabasePath("planet_kit_db").parent
                initParams.dbEncryptionKey = DeviceIdStore.loadOrCreateDeviceId(config.context)
            }

            // Ca-certs
            initParams.caPath = CaCertStorage.ensureCaCertFile(context)
            // May be null when the builder had no URL. A non-null URL is also pushed through
            // nSetServerUrl after native initialization below.
            initParams.saturnServerUrl = config.serverUrl
        }

        // On native failure this throws INIT_FAIL_REASON_PLANET_KIT_INITIALIZE_FAIL. The managers
        // created above stay assigned, while deviceId, the server URL and the audio settings are
        // not yet applied.
        val succeed = nInitialize(initParams)
        if (! succeed) {
            val ex = PlanetKitException(PlanetKitError.INIT_FAIL_REASON_PLANET_KIT_INITIALIZE_FAIL, "Unable to initialize Planet Kit")
            throw ex
        }

        // Logging
        PlanetKitLogger.setLevel(config.logLevel)
        PlanetKitLogger.setEnabled(config.isLogEnabled)

        // deviceId
        run {
            deviceId = DeviceIdStore.loadOrCreateDeviceId(config.context)
        }

        // url
        config.serverUrl?.let {
            nSetServerUrl(it)
        }

        // 오디오
        val audioManager = audioManager
        // Same audio handling as updateConfig. Here no !! is needed because the value is held in a
        // local val before the null check.
        val audioDefaultAttributes = config.audioDefaultAttributes
        if (audioDefaultAttributes == null) {
            // null이면 default로 원복
            audioManager.attributesStore.reset(audioManager.context)
        } else {
            audioManager.attributesStore.setCustomAttributes(audioManager.context, audioDefaultAttributes)

            audioManager.modeControlEnabled = audioDefaultAttributes.isEchoCancellation
            audioManager.routeControlEnabled = audioDefaultAttributes.isNoiseSuppression
            audioManager.focusControlEnabled = audioDefaultAttributes.isAutoGainControl
        }

        // 설정한대로 다시 재설정
        PlanetKitLogger.setEnabled(config.isLogEnabled)
        PlanetKitLogger.setLevel(config.logLevel)

        PlanetKitLogger.infoInternal(TAG, this, "PlanetKit v${version} initialize success")
    }

    /**
     * Not a stored field: every read returns deviceManager.callEngine, so it throws until
     * initialize has assigned deviceManager.
     */
    val audioManager: AudioSessionManager
        get() = deviceManager.callEngine

    /**
     * The body is empty. ERROR-level deprecation makes Kotlin call sites fail to compile and
     * points them to the PlanetKitVerifyCallParam overload.
     */
    @Deprecated(
        "Replace with param with PlanetKitVerifyCallParam.Builder()",
        ReplaceWith(
            expression = "PlanetKit.verifyCall(PlanetKitVerifyCallParam.Builder().myId(myId).myServiceId(myServiceId).messageData(messageData).build(), verifyListener)",
            imports = ["com.linecorp.planetkit.session.call.PlanetKitVerifyCallParam"]
        ),
        DeprecationLevel.ERROR
    )
    @JvmStatic
    fun verifyCall(myId: String, myServiceId: String, messageData: String, verifyListener: CallEventListener2) {
    }

    /**
     * 인앱콜 시작
     */
    @JvmStatic
    fun verifyCall(param: PlanetKitVerifyCallParam, verifyListener: CallEventListener2): CallStartResult {
        // 셀콜 점유상태 체크
        if (param.allowOnCellCall.not()) {
            // 12 이상에서는, 폰이 전화중인지 검사하기 위해, READ_PHONE_STATE 권한이 필요하다
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later, a missing READ_PHONE_STATE permission fails the start
                // before any tone or session work. On older versions only the in-call test below
                // runs.
                if (PermissionChecker.hasReadPhoneStatePermission().not()) {
                    return CallStartResult(null, PlanetKitStartFailReason.KIT_NO_PERMISSION_READ_PHONE_STATE)
                }
            }

            // When allowOnCellCall is false, an ongoing phone call makes the start fail with
            // KIT_CANNOT_CREATE_NEW_SESSION. When it is true, neither check runs.
            if (SessionLimitChecker.isInCall(applicationContext)) {
                return CallStartResult(null, PlanetKitStartFailReason.KIT_CANNOT_CREATE_NEW_SESSION)
            }
        }

        PlanetKitLogger.verboseInternal(TAG, this, "verifyCall $param")

        // Slots with no URI stay empty, and the first slot is never filled here. The whole set
        // replaces the audio manager's current tones before verification runs, so it stays
        // installed even if verification then fails.
        val _tones = FourSlotHolder()
        param.ringToneUri?.let {
            _tones.second = UriDataSource.Factory.create(it)
        }
        param.endToneUri?.let {
            _tones.third = UriDataSource.Factory.create(it)
        }
        param.holdToneUri?.let {
            _tones.fourth = UriDataSource.Factory.create(it)
        }
        audioManager.setToneSet(_tones)

        // cCParam supplies the peer's id, service id and media type. The peer user is built
        // without a country code, unlike in makeCall.
        val ccParam = param.cCParam

        with (param) {
            val myUser = PlanetKitUser(myId, myServiceId, myCountryCode)
            val peerUser = PlanetKitUser(ccParam.peerId, ccParam.peerServiceId)
            // Null send, receive and screen-share capabilities fall back to the call defaults.
            val call = InternalCall(myUser,
                peerUser,
                ccParam.mediaType,
                responseOnEnableVideo,
                allowCallWithoutMic,
                myVideoSendCapability ?: PlanetKitVideoCapability.callSendDefault(),
                myVideoReceiveCapability ?: PlanetKitVideoCapability.callReceiveDefault(),
                allowOnCellCall,
                myScreenShareSendCapability ?: PlanetKitVideoCapability.callScreenShareSendDefault(),
                maxSendLinkBandwidth,
                maxReceiveLinkBandwidth,
                allowCallWithoutMicPermission,
                enableStatistics,
                enableAudioDescription,
                audioDescriptionInterval)

            // The session is returned only when verification reports NONE. Any other reason comes
            // back with a null session, so callers must check the reason before using the call.
            call.verifyIncomingCall(ccParam, verifyListener).let {
                if (it == PlanetKitStartFailReason.NONE) return CallStartResult(call, it)
                return CallStartResult(null, it)
            }
        }
    }

    /**
     * 그룹콜 시작
     */
    @JvmStatic
    fun joinConference(param: PlanetKitConferenceParam, conferenceListener: ConferenceListener): ConferenceStartResult {
        // 셀콜 점유상태 체크
        if (param.allowOnCellCall.not()) {
            // 12 이상에서는, 폰이 전화중인지 검사하기 위해, READ_PHONE_STATE 권한이 필요하다
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Same permission and in-call gate as verifyCall, returning a
                // ConferenceStartResult with a null session instead.
                if (PermissionChecker.hasReadPhoneStatePermission().not()) {
                    return ConferenceStartResult(null, PlanetKitStartFailReason.KIT_NO_PERMISSION_READ_PHONE_STATE)
                }
            }

            if (SessionLimitChecker.isInCall(applicationContext)) {
                return ConferenceStartResult(null, PlanetKitStartFailReason.KIT_CANNOT_CREATE_NEW_SESSION)
            }
        }

        // flatten (resolution, bitrate) pairs into one array
        var idx = 0
        // Stays empty when no preferences are given. Otherwise it holds two ints per entry: for
        // example, two pairs become [res1, kbps1, res2, kbps2], with each resolution written as
        // its nRepresentation.
        var preferredVideoResolutionBitrateKbps = IntArray(0)
        param.preferredVideoResolutionBitrateKbps?.let {
            preferredVideoResolutionBitrateKbps = IntArray(it.size * 2)
            for ((resolution, bitrate) in it) {
                preferredVideoResolutionBitrateKbps[idx++] = resolution.nRepresentation
                preferredVideoResolutionBitrateKbps[idx++] = bitrate
            }
        }

        val myUser = PlanetKitUser(param.myId, param.myServiceId, param.myCountryCode)

        // Only send and screen-share capabilities get conference defaults; no receive capability
        // is passed. Video preferences go in as the flattened array built above.
        val sess = InternalConference(myUser,
                                      param.myDisplayName,
                                      param.enableStatistics,
                                      param.mediaType,
                                      param.roomType,
                                      param.roomId,
                                      param.roomServiceId,
                                      param.allowConferenceWithoutMic,
                                      param.myVideoSendCapability ?: PlanetKitVideoCapability.conferenceSendDefault(),
                                      param.allowOnCellCall,
                                      param.myScreenShareSendCapability ?: PlanetKitVideoCapability.conferenceScreenShareSendDefault(),
                                      param.preferredVideoReceiveHwCodec,
                                      preferredVideoResolutionBitrateKbps,
                                      param.maxSendLinkBandwidth,
                                      param.maxReceiveLinkBandwidth,
                                      param.allowConferenceWithoutMicPermission,
                                      param.disconnectOnBadNetwork,
                                      param.enableAudioDescription,
                                      param.audioDescriptionInterval)

        // The parameters are logged only after the start attempt returns. The session is handed
        // back only when the reason is NONE.
        sess.startConference(param.appServerData, param.apiKey, param.accessToken, conferenceListener).let {
            PlanetKitLogger.verboseInternal(TAG, this, "joinConference with param $param, listener $conferenceListener")
            if (it == PlanetKitStartFailReason.NONE) return ConferenceStartResult(sess, it)
            return ConferenceStartResult(null, it)
        }
    }

    /**
     * Make call
     */
    @JvmStatic
    fun makeCall(param: PlanetKitCallParam, makeCallListener: CallEventListener): CallStartResult {
        PlanetKitLogger.infoInternal(TAG, this, "param=(${param}), listener=(${makeCallListener.hashCode()})")

        // 셀콜 점유상태 체크
        if (param.allowOnCellCall.not()) {
            // 12 이상에서는, 폰이 전화중인지 검사하기 위해, READ_PHONE_STATE 권한이 필요하다
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Same cell-call gate as verifyCall. It runs after the parameter log line above,
                // so rejected attempts are still logged.
                if (PermissionChecker.hasReadPhoneStatePermission().not()) {
                    return CallStartResult(null, PlanetKitStartFailReason.KIT_NO_PERMISSION_READ_PHONE_STATE)
                }
            }

            if (SessionLimitChecker.isInCall(applicationContext)) {
                return CallStartResult(null, PlanetKitStartFailReason.KIT_CANNOT_CREATE_NEW_SESSION)
            }
        }

        // An outgoing call fills the ringback slot (first), while verifyCall fills the ring slot (second) instead.
        val tones = FourSlotHolder()
        param.ringbackToneUri?.let {
            tones.first = UriDataSource.Factory.create(it)
        }
        param.endToneUri?.let {
            tones.third = UriDataSource.Factory.create(it)
        }
        param.holdToneUri?.let {
            tones.fourth = UriDataSource.Factory.create(it)
        }
        audioManager.setToneSet(tones)

        // Unlike verifyCall, both users come from PlanetKitCallParam, and the peer includes its
        // country code.
        val callSess = InternalCall(PlanetKitUser(param.myId, param.myServiceId, param.myCountryCode),
                                    PlanetKitUser(param.peerId, param.peerServiceId, param.peerCountryCode),
                                    param.mediaType,
                                    param.responseOnEnableVideo,
                                    param.allowCallWithoutMic,
                                    param.myVideoSendCapability ?: PlanetKitVideoCapability.callSendDefault(),
                                    param.myVideoReceiveCapability ?: PlanetKitVideoCapability.callReceiveDefault(),
                                    param.allowOnCellCall,
                                    param.myScreenShareSendCapability ?: PlanetKitVideoCapability.callScreenShareSendDefault(),
                                    param.maxSendLinkBandwidth,
                                    param.maxReceiveLinkBandwidth,
                                    param.allowCallWithoutMicPermission,
                                    param.enableStatistics,
                                    param.enableAudioDescription,
                                    param.audioDescriptionInterval)
        val callStartMessage = param.callStartMessage
        // Receives the app server data, API key, access token, responder-preparation flag and
        // optional start message. Any reason other than NONE is logged as a warning, and the
        // session is not returned.
        val start: PlanetKitStartFailReason = callSess.makeOutgoingCall(param.appServerData, param.apiKey, param.accessToken, param.useResponderPreparation,
            callStartMessage, makeCallListener)
        if (start == PlanetKitStartFailReason.NONE) {
            return CallStartResult(callSess, PlanetKitStartFailReason.NONE)
        } else {
            PlanetKitLogger.warnInternal(TAG, this, "makeCall failed. reason=" + start)
            return CallStartResult(null, start)
        }
    }

    /**
     * Listen for the errors that occur in setAudioDefaultAttributes.
     */
    @JvmStatic
    fun setAudioDefaultAttributeFailedListener(listener: OnAudioDefaultAttributeFailedListener?) {
        // Replaces the listener held by the attributes store, and null clears it. audioManager is
        // read here, so this needs initialize to have run.
        audioManager.attributesStore.failedListener = listener
    }

    /**
     * A property whose getter ends sessions; Java calls it as disconnectAllSession(). Each read
     * walks the map, skips sessions with featureEnabled, removes the rest and ends them with
     * CELL_CALL: calls through doInternalEndCall and conferences through leave. Removing entries
     * while iterating a ConcurrentHashMap does not throw.
     */
    @JvmStatic
    @get:JvmName("disconnectAllSession")
    val disconnectAllSession: Unit
        /*
            Session Manager
        */
        get() {
            val iterator = sessions.iterator()
            while (iterator.hasNext()) {
                val sess = iterator.next()

                // Dont cancel if feature was enabled. 기능을 사용한 세션은 종료시키지 않는다.
                if (sess.value.featureEnabled)
                    continue

                // remove returns null if another thread removed the entry first, and then nothing
                // is ended.
                val endingSess = sessions.remove(sess.key)
                if (endingSess == null) {
                } else if (endingSess is InternalCall) {
                    endingSess.doInternalEndCall(PlanetKitDisconnectReason.CELL_CALL)
                } else if (endingSess is InternalConference) {
                    endingSess.leave(PlanetKitDisconnectReason.CELL_CALL)
                }
            }
        }

    @JvmStatic
    fun getCall(instanceId: Int): PlanetKitCall? {
        // Returns the session only if it is a one-to-one call. An unknown id, or a conference
        // stored under that id, gives null.
        val sess: InternalSession? = sessions[instanceId]

        return if (sess is InternalCall) {
           return sess as PlanetKitCall
        } else {
            null
        }
    }

    /*
        - instance id를 이용하지 않고 참조한다.
     */
    @JvmStatic
    fun getConference(): ConferenceSession? {
        // Ignores ids and returns the first conference met while iterating the keys. If several
        // exist, which one comes first is unspecified for ConcurrentHashMap; with none, the result
        // is null.
        for (instanceId in sessions.keys) {
            val sess = sessions[instanceId]
            if (sess is InternalConference) {
                return sess as ConferenceSession
            }
        }

        return null
    }

    /**
     * Still looks the session up by id. ERROR-level deprecation makes Kotlin call sites fail to
     * compile and steers them to the parameterless getConference.
     */
    @Deprecated("As of 5.0, replace with getConference()", ReplaceWith("getConference()"), DeprecationLevel.ERROR)
    @JvmStatic
    fun getConference(instanceId: Int): ConferenceSession? {
        val sess: InternalSession? = sessions[instanceId]

        return if (sess is InternalConference) {
            return sess as ConferenceSession
        } else {
            null
        }
    }

    /**
     * Does nothing. ERROR-level deprecation points callers to initialize with a
     * PlanetKitConfiguration.
     */
    @Deprecated("No more uses", ReplaceWith("PlanetKit.initialize(config: PlanetKitConfiguration)"), DeprecationLevel.ERROR)
    @JvmStatic
    fun initialize(context: Context) {
    }

    /**
     * Bound to the main thread's looper. It is created when the PlanetKit object is first
     * initialized.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 네이티브 초기화 값이다.
     */
    class InitializeParameter {
        // Every field carries @Keep so code shrinking keeps it and its name, since initialize
        // hands the whole object to nInitialize.
        @Keep
        var basePath: String? = null
        @Keep
        var osName: String? = null
        @Keep
        var osVersion: String? = null
        @Keep
        var deviceName: String? = null
        @Keep
        var manufacturer: String? = null
        @Keep
        var kitVersion: String? = null
        // Null when the configuration was built without a server URL.
        @Keep
        var saturnServerUrl: String? = null
        @Keep
        var caPath: String? = null

        // A name from the network type table in initialize, or null when no telephony service
        // exists.
        @Keep
        var radioType: String? = null
        // mcc holds the first three characters of the SIM operator string and mnc holds the rest.
        // Both stay null when that string has three characters or fewer.
        @Keep
        var mcc: String? = null
        @Keep
        var mnc: String? = null
        @Keep
        var currentOperator: String? = null
        @Keep
        var currentCounty: String? = null
        @Keep
        var roaming = false
        @Keep
        var simOperator: String? = null
        @Keep
        var simCountry: String? = null

        @Keep
        var dbPath: String? = null
        @Keep
        var dbEncryptionKey: String? = null

        // Starts as DISCONNECT's id and is replaced only when a ConnectivityManager is available.
        @Keep
        var networkType: Int = AccessNetwork.DISCONNECT.id
        // Neither video complexity is assigned in initialize, so both reach native code as 0.
        @Keep
        var videoTxComplexity = 0
        @Keep
        var videoRxComplexity = 0
        // Filled from ComplexityMapper; audioBandWidth is always set to FULL_BAND's id.
        @Keep
        var audioComplexity = 0
        @Keep
        var audioBandWidth = 0
        // Starts at NONE's native integer; initialize overwrites it with the configured level's
        // earthLogLevel.
        @Keep
        var nLogLevel: Int = PlanetKitLogLevel.NONE.earthLogLevel
        @Keep
        var isLogEnabled = false
    }

    /*
        Search video hw codec support.
     */
    fun isVideoHwCodecSupport(): Boolean {
        // Before initialize this returns false with a warning instead of calling native code.
        if (isInitialized()) {
            return nGetVideoHwCodecSupport()
        }

        PlanetKitLogger.warnInternal(TAG, this, "isVideoHwCodecSupport failed: PlanetKit has not been initialized.")
        return false
    }

    /**
     * The private constructor means instances come only from Builder.build, which validates the
     * URL. As a data class, equality also compares the context.
     */
    data class PlanetKitConfiguration private constructor(
        val context: Context,
        val serverUrl: String?,
        val logLevel: PlanetKitLogLevel,
        val isLogEnabled: Boolean,
        val audioDefaultAttributes: AudioDefaultAttributes?,
    ) {
        /**
         * Defaults are no server URL, VERBOSE level, logging disabled and no custom audio
         * attributes, so a bare build() gives a config with logging off.
         */
        class Builder(private val context: Context) {
            private var serverUrl: String? = null
            private var logLevel: PlanetKitLogLevel = PlanetKitLogLevel.VERBOSE
            private var logEnabled = false
            private var audioDefaultAttributes: AudioDefaultAttributes? = null

            fun setServerUrl(serverUrl: String): Builder {
                this.serverUrl = serverUrl
                return this
            }

            /**
             * This and the other renamed setters are ERROR-deprecated aliases that write the same
             * field as their new names.
             */
            @Deprecated("As of 5.1.0, it renamed to setServerUrl", ReplaceWith("setServerUrl"), DeprecationLevel.ERROR)
            fun serverUrl(serverUrl: String): Builder {
                this.serverUrl = serverUrl
                return this
            }

            fun setLogLevel(logLevel: PlanetKitLogLevel): Builder {
                this.logLevel = logLevel
                return this
            }

            @Deprecated("As of 5.1.0, it renamed to setLogLevel", ReplaceWith("setLogLevel"), DeprecationLevel.ERROR)
            fun logLevel(logLevel: PlanetKitLogLevel): Builder {
                this.logLevel = logLevel
                return this
            }

            fun enableLog(enable: Boolean): Builder {
                this.logEnabled = enable
                return this
            }

            /**
             * debugKeys, logToConsole and logToFile ignore their argument and return the builder
             * unchanged.
             */
            @Deprecated("No more use debugKeys.", ReplaceWith("enableLog and setLogLevel are all for logging."), DeprecationLevel.ERROR)
            fun debugKeys(debugKeys: List<String>): Builder {
                return this
            }

            @Deprecated("No more use logToConsole.", ReplaceWith("enableLog and setLogLevel are all for logging."), DeprecationLevel.ERROR)
            fun logToConsole(logToConsole: Boolean): Builder {
                return this
            }

            @Deprecated("No more use logToFile.", ReplaceWith("enableLog and setLogLevel are all for logging."), DeprecationLevel.ERROR)
            fun logToFile(logToFile: Boolean): Builder {
                return this
            }

            fun setAudioDefaultAttributes(audioDefaultAttributes: AudioDefaultAttributes): Builder {
                this.audioDefaultAttributes = audioDefaultAttributes
                return this
            }

            @Deprecated("Rename to setAudioDefaultAttributes from audioDefaultAttributes since 5.1", ReplaceWith("setAudioDefaultAttributes"), DeprecationLevel.ERROR)
            fun audioDefaultAttributes(audioDefaultAttributes: AudioDefaultAttributes): Builder {
                this.audioDefaultAttributes = audioDefaultAttributes
                return this
            }

            fun build(): PlanetKitConfiguration {
                // The URL is checked only if one was set, using the same HTTP/HTTPS test as
                // setServer, so a bad URL fails at build time rather than at initialize.
                if (this.serverUrl != null) {
                    if (!PlanetKit.isValidServerUrl(this.serverUrl!!)) {
                        throw PlanetKitException(
                            PlanetKitError.CONFIG_FAIL_REASON_INVALID_URL,
                            "The given server URL is not HTTP or HTTPS"
                        )
                    }
                }
    
                // Writes through android.util.Log directly, not PlanetKitLogger, so this line is
                // emitted even when kit logging is disabled.
                Log.i("PLANETKIT", "logLevel($logLevel) isLogEnabled($logEnabled)")
    
                return PlanetKitConfiguration(context, serverUrl, logLevel, logEnabled, audioDefaultAttributes)
            }
        }
    }

    /**
     * Shared by Builder.build; setServer repeats the same expression inline.
     */
    private fun isValidServerUrl(url: String): Boolean {
        return URLUtil.isHttpUrl(url).or( URLUtil.isHttpsUrl(url))
    }

    /*
        Lib Loader & Initializer
    */
    fun isInitialized(): Boolean {
        // Native state is queried only once the library has loaded in this process; before that
        // the answer is false.
        return if (libraryLoaded.not()) false else nIsInitialized()
    }

    interface ValueProvider {
        open fun provide(): Any
    }
    
    /**
     * Stores the session under its id in both the map and the dispatcher callbacks, overwriting
     * any entry with the same id. Device services start only when this add brings the map size to
     * exactly 1.
     */
    fun addSession(instanceId: Int, call: InternalSession) {
            sessions[instanceId] = call
            sessionManager.registerCallback(instanceId, call)
    
            if (sessions.size == 1) {
                // start media service when first add planet-kit-session
                deviceManager.start(sessionManager.handler)
            }
    }
    
    /**
     * Assigned in initialize. audioManager, addSession and removeSession read it, so they fail if
     * used before initialize.
     */
    lateinit var deviceManager: MediaSessionManager
    lateinit var audioAttributeManager: AudioAttributesStore
    /**
     * Created with the object, not in initialize. initialize starts it, and its handler is what
     * addSession passes to deviceManager.start.
     */
    val sessionManager: BlackholeEventDispatcher = BlackholeEventDispatcher()
    /**
     * Keyed by instance id and read by getCall, getConference and disconnectAllSession, so those
     * see only sessions added through addSession.
     */
    val sessions = ConcurrentHashMap<Int, InternalSession>()
    /**
     * The teardown runs whenever the map is empty after the removal, even if the id was unknown.
     * It releases the wake lock, posts a message to the call engine's device handler, stops
     * network detection, marks the network DISCONNECT, releases the Wi-Fi lock and unregisters the
     * phone-state receiver.
     */
    fun removeSession(instanceId: Int) {
        sessions.remove(instanceId)

        sessionManager.eventCallbacks.remove(instanceId)

        if (sessions.size == 0) {
            // stop media service when no more planet-kit-session
            val manager = deviceManager
            // Each lock is released and then set to null, so a later teardown finds null and skips
            // the release.
            val wakeLock = manager.wakeLock
            if (wakeLock != null) {
                wakeLock.release()
                manager.wakeLock = null
            }
            manager.callEngine.deviceHandler.sendEmptyMessage(1002)

            val networkManager = manager.audioRouter
            networkManager.detector.setListener(null)
            networkManager.detector.unregister()
            networkManager.accessNetwork = AccessNetwork.DISCONNECT
            val wifiLock = networkManager.wifiLock
            if (wifiLock != null) {
                wifiLock.release()
                networkManager.wifiLock = null
                PlanetKitLogger.debugInternal("NetworkManager", networkManager, "wifi-lock released")
            }

            val receiver = manager.phoneStateReceiver
            receiver.phoneStateListener = null
            receiver.audioListener = null
            val context = manager.context
            try {
                // Swallowing the exception lets the rest of the teardown finish even when the
                // receiver had never been registered.
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // receiver was not registered
            }
            receiver.phoneStateListener = null
            receiver.audioListener = null
        }
    }

    /*
        Library native methods
     */
    private external fun nSetServerUrl(serverUrl: String?)

    /**
     * Calling any of these before the library loads fails with UnsatisfiedLinkError.
     * isInitialized, isVideoHwCodecSupport and getUserAgent guard their calls for that reason.
     */
    private external fun nInitialize(param: InitializeParameter?): Boolean
    private external fun nGetVideoHwCodecSupport(): Boolean
    private external fun nIsInitialized() : Boolean
    private external fun nGetUaString(): String

    /**
     * Before initialize this returns an empty string and logs a warning instead of calling native
     * code.
     */
    fun getUserAgent(): String {
        return if (isInitialized()) {
                nGetUaString()
        } else {
            PlanetKitLogger.warnInternal(TAG, this, "Get userAgent failed: PlanetKit has not been initialized.")
            ""
        }
    }
}
