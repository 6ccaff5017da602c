/*
 * KinCall is a singleton entry point that sets up PlanetKit, builds the call and group-class
 * repositories and connection managers, and routes push notifications, deep-link Uris and
 * group-class requests into them. initialize or initializeOnce must run first, because it stores
 * the configurations and calls setRepository, and the handlers then read those lateinit fields.
 * Reading them earlier throws UninitializedPropertyAccessException. Most handlers check hasJob
 * first, which reads the shared currentJob and the two call flags, and a handler that starts work
 * stores its job in currentJob. Network and PlanetKit work runs on an IO coroutine scope, and
 * failures switch to Dispatchers.Main before they reach the configured error handler.
 */
package com.nhn.android.kin.call

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogLevel
import com.nhn.android.kin.call.data.gateway.AuthSource
import com.nhn.android.kin.call.data.gateway.CallConnectionManagerImpl
import com.nhn.android.kin.call.data.gateway.CallDataRepositoryImpl
import com.nhn.android.kin.call.data.gateway.GroupCallDataRepositoryImpl
import com.nhn.android.kin.call.data.gateway.GroupClassConnectionManagerImpl
import com.nhn.android.kin.call.domain.exception.AlreadyOnPhone
import com.nhn.android.kin.call.domain.exception.AppAllowedError
import com.nhn.android.kin.call.domain.exception.AuthenticationException
import com.nhn.android.kin.call.domain.exception.CommonError
import com.nhn.android.kin.call.domain.exception.InvalidCounselingRoomUserException
import com.nhn.android.kin.call.domain.exception.KinServerError
import com.nhn.android.kin.call.domain.exception.PermissionDenied
import com.nhn.android.kin.call.domain.exception.RosError
import com.nhn.android.kin.call.domain.gateway.CallConnectionManager
import com.nhn.android.kin.call.domain.gateway.CallDataRepository
import com.nhn.android.kin.call.domain.gateway.GroupClassConnectionManager
import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.CallDirection
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.CallNotificationData
import com.nhn.android.kin.call.log.ILog
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.KinHmacDelegate
import com.nhn.android.kin.call.network.interceptor.HmacDelegate
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import com.nhn.android.kin.call.notification.NotificationConfigurations
import com.nhn.android.kin.call.presentation.group.ChatRepository
import com.nhn.android.kin.call.presentation.group.ChatRepositoryImpl
import com.nhn.android.kin.call.presentation.group.CommandRepository
import com.nhn.android.kin.call.presentation.group.CommandRepositoryImpl
import com.nhn.android.kin.call.ui.dialog.KinGroupAllOutAlertDialog
import com.nhn.android.kin.call.ui.permission.PermissionRequest
import com.nhn.android.kin.call.ui.permission.RequestPermissionResult
import com.nhn.android.kin.call.ui.util.convertYnToBoolean

import util.toLongOrDefault

import java.net.HttpURLConnection
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import retrofit2.HttpException

/**
 * KinCall 초기화, 1:1 통화 및 그룹 클래스 진입을 처리합니다.
 */
object KinCall {

    /**
     * Only initialize assigns this field, so reading configurations before the first initialize
     * throws because the lateinit is still unset.
     */
    private lateinit var _configurations: KinCallConfigurations
    val configurations: KinCallConfigurations get() = _configurations

    /**
     * 1:1 통화 진행 여부. [isGroupCallOn] 과 동시에 true 일 수 있다.
     */
    var isOneToOneCallOn = false

    /**
     * 그룹 통화 진행 여부. [isOneToOneCallOn] 과 동시에 true 일 수 있다.
     */
    var isGroupCallOn = false

    /**
     * Set once by the first initialize and never reset here. Later initialize calls only swap the
     * server URL, initializeOnce becomes a no-op, and updatePhase only proceeds once this is true.
     */
    private var isInitialized: Boolean = false
    /**
     * Shared IO-dispatcher scope for every repository and PlanetKit call launched here. Code that
     * touches the Activity or error handler switches to Dispatchers.Main explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the last job launched by handleKinCallNotification, handleKinCallUri,
     * handleKinGroupCall or acceptCall. declineCall does not store its job, so a decline never
     * blocks later entries.
     */
    private var currentJob: Job? = null
    /**
     * A running call flag blocks new work even when currentJob is null. With no flag set, the
     * answer depends only on currentJob's isCompleted, and a null job counts as no job.
     */
    private fun hasJob(): Boolean {
        // Example: after a handleKinCallUri job has finished and both flags are false, this
        // returns false and a new call may start. While that job is still running, the first
        // branch returns true.
        return when {
            currentJob?.isCompleted == false -> {
                true
            }
            isOneToOneCallOn -> {
                true
            }
            isGroupCallOn -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * setRepository replaces all six together on every initialize and updatePhase. The two
     * managers are built from the repositories created in the same pass, so assigning one of them
     * separately would leave a manager holding an older repository.
     */
    internal lateinit var callDataRepository: CallDataRepository
    internal lateinit var groupClassRepository: GroupClassRepository
    internal lateinit var chatRepository: ChatRepository
    internal lateinit var commandRepository: CommandRepository
    internal lateinit var groupClassConnectionManager: GroupClassConnectionManager
    internal lateinit var callConnectionManager: CallConnectionManager

    /**
     * 전달받은 값으로 [KinCallConfigurations] 를 만들어 [initialize] 를 호출합니다.
     */
    @Deprecated("KinCallConfigurations를 사용해주세요.", ReplaceWith("initialize(applicationContext, configurations"))
    fun initialize(
        applicationContext: Context,
        authSource: AuthSource,
        callbacks: KinCallCallbacks? = null,
        phase: Phase = Phase.REAL,
        appVersionName: String = "",
        hmacDelegate: HmacDelegate = KinHmacDelegate(),
        logger: ILog? = null,
        notificationConfig: NotificationConfigurations = NotificationConfigurations.kin(),
    ) {
        // Delegates to the configurations overload, so the call flags are reset and the
        // repositories are rebuilt exactly as that overload does.
        initialize(
            applicationContext = applicationContext,
            configurations = KinCallConfigurations(
                phase = phase,
                appVersionName = appVersionName,
                authSource = authSource,
                callbacks = callbacks,
                hmacDelegate = hmacDelegate,
                notificationConfig = notificationConfig,
                logger = logger
            )
        )
    }

    /**
     * 전달받은 값으로 [KinCallConfigurations] 를 만들어 [initializeOnce] 를 호출합니다.
     */
    @Deprecated("KinCallConfigurations를 사용해주세요.", ReplaceWith("initializeOnce(applicationContext, configurations)"))
    fun initializeOnce(
        applicationContext: Context,
        authSource: AuthSource,
        callbacks: KinCallCallbacks? = null,
        phase: Phase = Phase.REAL,
        appVersionName: String,
        hmacDelegate: HmacDelegate = KinHmacDelegate(),
        logger: ILog? = null,
        notificationConfig: NotificationConfigurations = NotificationConfigurations.kin(),
    ) {
        // Only the wrapping differs. If KinCall is already initialized, the inner check discards
        // the configurations built here.
        initializeOnce(
            applicationContext = applicationContext,
            configurations = KinCallConfigurations(
                phase = phase,
                appVersionName = appVersionName,
                authSource = authSource,
                callbacks = callbacks,
                hmacDelegate = hmacDelegate,
                notificationConfig = notificationConfig,
                logger = logger
            )
        )
    }

    /**
     * KinCall 초기 설정을 목적으로 호출됩니다.
     *
     * - 최초 호출시 PlanetKit 을 초기화하고, 재호출될 경우 PlanetKit 서버 URL 만 교체합니다.
     * - 호출될 때마다 설정과 repository 를 교체합니다.
     */
    fun initialize(
        applicationContext: Context,
        configurations: KinCallConfigurations,
    ) {
        // Resetting both flags means that after a re-initialize during a live call, hasJob
        // considers only currentJob until something sets the flags again.
        isOneToOneCallOn = false
        isGroupCallOn = false
        Logger.clear()
        configurations.logger?.let { Logger.add(it) }
        Logger.d(tag = "KinCall", message = "${configurations.phase} initialize STARTED")
        // PlanetKit.initialize runs only on the first call, and non-REAL phases also enable
        // verbose logging there. Later calls take the else branch, which changes only the server
        // URL, so the log settings chosen the first time stay in effect.
        if (!isInitialized) {
            if (configurations.phase == Phase.REAL) {
                PlanetKit.initialize(
                    PlanetKit.PlanetKitConfiguration.Builder(applicationContext)
                        .setServerUrl(configurations.phase.planetKitServerUrl).build()
                )
            } else {
                PlanetKit.initialize(
                    PlanetKit.PlanetKitConfiguration.Builder(applicationContext).enableLog(true)
                        .setLogLevel(PlanetKitLogLevel.VERBOSE)
                        .setServerUrl(configurations.phase.planetKitServerUrl).build()
                )
            }
            isInitialized = true
        } else {
            // Example: initialize with a non-REAL phase and then with REAL. PlanetKit keeps the
            // verbose logging from the first call but now points at the REAL server URL.
            PlanetKit.setServer(configurations.phase.planetKitServerUrl)
        }
        // Must be assigned before setRepository, which reads authSource, hmacDelegate and
        // appVersionName through configurations.
        _configurations = configurations
        setRepository(phase = configurations.phase, applicationContext = applicationContext)
        Logger.d(tag = "KinCall", message = "${configurations.phase} initialize FINISHED")
    }

    /**
     * 초기화되지 않은 경우에만 [initialize] 를 호출합니다.
     */
    fun initializeOnce(
        applicationContext: Context,
        configurations: KinCallConfigurations,
    ) {
        // Later calls are ignored entirely, including any new callbacks, error handler or logger
        // in the configurations passed.
        if (!isInitialized) {
            initialize(applicationContext = applicationContext, configurations = configurations)
        }
    }

    /**
     * 현재는 아무 동작도 하지 않습니다.
     */
    fun notifyAuthChanged() {
    }

    /**
     * [initialize] 호출 이후에만 Phase 를 교체합니다.
     */
    fun updatePhase(applicationContext: Context, phase: Phase) {
        // Before initialize, nothing changes and only a log line is written, because PlanetKit has
        // not been set up yet.
        if (isInitialized) {
            if (phase == Phase.REAL) {
                PlanetKit.updateConfig(
                    PlanetKit.PlanetKitConfiguration.Builder(applicationContext)
                        .setServerUrl(phase.planetKitServerUrl).build()
                )
            } else {
                PlanetKit.updateConfig(
                    PlanetKit.PlanetKitConfiguration.Builder(applicationContext)
                        .setLogLevel(PlanetKitLogLevel.VERBOSE)
                        .setServerUrl(phase.planetKitServerUrl).build()
                )
            }
            PlanetKit.setServer(phase.planetKitServerUrl)
            // The repositories are rebuilt for the new phase, but _configurations is not replaced,
            // so configurations.phase still holds the phase given to initialize.
            setRepository(phase = phase, applicationContext = applicationContext)
            Logger.d(tag = "KinCall", message = "${configurations.phase} updatePhase FINISHED")
        } else {
            Logger.d(tag = "KinCall", message = "kincall updatePhase fail. because not initialized")
        }
    }

    /**
     * 푸시 메시지로 수신된 통화 알림에 상대방 정보가 있으면 통화를 검증합니다.
     */
    fun handleKinCallNotification(messageBundle: Bundle) {
        // A notification that arrives while a job or call flag is active is dropped without any
        // callback. handleKinCallUri reports AlreadyOnPhone in the same case.
        if (this.hasJob()) {
            return
        }
        Logger.d(tag = "KinCall", message = "handleKinCallNotification")
        // If fromBundle cannot parse the bundle, or its iValues carry no peerInfo, no job starts
        // and nothing is reported.
        CallNotificationData.fromBundle(bundle = messageBundle)?.let { notificationData ->
            Logger.d(tag = "KinCall", message = "CallNotificationData#fromBundle success")
            notificationData.iValues?.takeIf { it.peerInfo != null }?.let {
                Logger.d(tag = "KinCall", message = "CallNotificationData has peerInfo")
                // The job is stored so that hasJob blocks the other entry points until verifyCall
                // returns.
                currentJob = scope.launch {
                    // The non-null assertions rely on the takeIf above having seen iValues and
                    // peerInfo as non-null. An endedAt that cannot be read as a number is passed
                    // as 0.
                    callConnectionManager.verifyCall(
                        notificationData.iValues!!.myId,
                        notificationData.iValues!!.param,
                        notificationData.iValues!!.peerInfo!!,
                        notificationData.iValues!!.endedAt.toLongOrDefault(0L),
                        notificationData.iValues!!.productName
                    )
                }
            }
        }
        return
    }

    /**
     * Uri 의 정보로 통화 대상을 조회한 뒤 발신합니다.
     *
     * 이미 통화 중이면 [AlreadyOnPhone] 을 에러 핸들러로 전달합니다.
     */
    fun handleKinCallUri(
        activity: Activity,
        uri: Uri
    ) {
        if (this.hasJob()) {
            // This is reported on the caller's thread before any coroutine starts, so the handler
            // receives the activity directly.
            _configurations.errorHandler?.handleException(activity, AlreadyOnPhone())
            return
        }
        Logger.d(tag = "KinCall", message = "handleKinCallUri: $uri")

        // Missing query parameters become empty strings and are still sent to getCallTarget.
        val talkTalkAccountId = uri.getQueryParameter("talkTalkAccountId").orEmpty()
        val userNidNo = uri.getQueryParameter("userNidNo").orEmpty()
        // Example: type=V gives VIDEO and type=A gives VOICE. Anything else, including a missing
        // parameter, gives UNKNOWN, and the same value goes to both getCallTarget and makeCall.
        val type = when (uri.getQueryParameter("type")) {
            "V" -> CallMediaType.VIDEO
            "A" -> CallMediaType.VOICE
            else -> CallMediaType.UNKNOWN
        }

        currentJob = scope.launch {
            try {
                // The non-null assertion turns a null target into a NullPointerException. The
                // catch below delivers it to the error handler like any other failure.
                val peerIDResDTO = callDataRepository.getCallTarget(
                    talkTalkAccountId = talkTalkAccountId,
                    userNidNo = userNidNo,
                    type = type
                )!!
                callConnectionManager.makeCall(
                    context = activity,
                    myInfo = peerIDResDTO.my,
                    peerInfo = peerIDResDTO.peer,
                    mediaType = type,
                )
            } catch (e: Exception) {
                // The handler receives an Activity and may show UI, so it is called on the main
                // dispatcher rather than on IO.
                withContext(Dispatchers.Main) {
                    _configurations.errorHandler?.handleException(activity, e)
                }
            }
        }
    }

    /**
     * 권한을 요청한 뒤 상담방 상태를 확인하고 그룹 클래스에 입장합니다.
     *
     * 이미 통화 중이면 [AlreadyOnPhone] 을 에러 핸들러로 전달합니다.
     */
    fun handleKinGroupCall(activity: Activity, roomId: String) {
        if (hasJob()) {
            // This clears the stored job before reporting AlreadyOnPhone only once it has
            // completed, so a running job still blocks later checks.
            if (currentJob?.isCompleted == true) currentJob = null
            _configurations.errorHandler?.handleException(activity, AlreadyOnPhone())
            return
        }
        // The video permissions are requested, plus BLUETOOTH_CONNECT on API 31 (S) and newer,
        // since that runtime permission exists only from S onward.
        val permissions = CallMediaType.VIDEO.requiredPermissions.toMutableList().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }.toTypedArray()

        // currentJob is set only inside this callback after a grant, so hasJob does not block
        // while the permission request is pending. A denial launches nothing.
        PermissionRequest.requestPermissions(activity, permissions) { permissionRequestResult ->
            if (permissionRequestResult is RequestPermissionResult.Granted) {
                // The coroutine writes this local and reads it again after the try. It stays null
                // when getProductStatus throws, so the status checks below are skipped once the
                // error has been reported.
                var counselingRoomStatusResponse: CounselingRoomStatusDTO? = null

                currentJob = scope.launch {
                    try {
                        // A non-numeric roomId makes toLong throw NumberFormatException inside
                        // this try. That is not an HttpException, so it is reported as
                        // CommonError.
                        counselingRoomStatusResponse =
                            groupClassRepository.getProductStatus(roomId.toLong())
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            when {
                                // Mapping: 403 becomes AuthenticationException, 400 becomes
                                // InvalidCounselingRoomUserException, and any other HTTP code
                                // passes the HttpException through unchanged. Non-HTTP failures
                                // become CommonError.
                                e is HttpException -> when (e.code()) {
                                    HttpURLConnection.HTTP_FORBIDDEN -> {
                                        _configurations.errorHandler?.handleException(
                                            activity,
                                            AuthenticationException()
                                        )
                                    }
                                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                                        _configurations.errorHandler?.handleException(activity, InvalidCounselingRoomUserException())
                                    }
                                    else -> {
                                        _configurations.errorHandler?.handleException(activity, e)
                                    }
                                }
                                else -> {
                                    _configurations.errorHandler?.handleException(
                                        activity,
                                        CommonError()
                                    )
                                }
                            }
                        }
                    }

                    // The checks run in a fixed order: rosYn must convert to false, then
                    // featureEnabledYn, counselingRoomAppAllowedYn and counselingRoomEnabledYn
                    // must each convert to true. The first check that fails picks the error.
                    // Example: when rosYn converts to true, RosError is reported whatever the
                    // other fields hold.
                    counselingRoomStatusResponse?.let {
                        withContext(Dispatchers.Main) {
                            when {
                                !convertYnToBoolean(it.rosYn) -> {
                                    when {
                                        convertYnToBoolean(it.featureEnabledYn) -> {
                                            when {
                                                convertYnToBoolean(it.counselingRoomAppAllowedYn) -> {
                                                    when {
                                                        convertYnToBoolean(it.counselingRoomEnabledYn) -> when {
                                                            // When alreadyJoinYn converts to true, only a
                                                            // warning dialog is shown. Its positive button
                                                            // launches leavePrevGroupClass on the IO scope and
                                                            // does not enter this room afterwards.
                                                            convertYnToBoolean(it.alreadyJoinYn) -> {
                                                                KinGroupAllOutAlertDialog.createAlertStartClassWarn(
                                                                    activity = activity,
                                                                    onPositiveClick = {
                                                                        scope.launch {
                                                                            groupClassRepository.leavePrevGroupClass()
                                                                        }
                                                                    }
                                                                )?.show()
                                                            }
                                                            else -> {
                                                                // roomId was already parsed once for
                                                                // getProductStatus, so this conversion yields the
                                                                // same value.
                                                                groupClassConnectionManager.enterGroupClass(
                                                                    roomId = roomId.toLong()
                                                                )
                                                            }
                                                        }
                                                        else -> {
                                                            _configurations.errorHandler?.handleException(
                                                                activity,
                                                                InvalidCounselingRoomUserException()
                                                            )
                                                        }
                                                    }
                                                }
                                                else -> {
                                                    _configurations.errorHandler?.handleException(
                                                        activity,
                                                        AppAllowedError()
                                                    )
                                                }
                                            }
                                        }
                                        else -> {
                                            _configurations.errorHandler?.handleException(
                                                activity,
                                                KinServerError()
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    _configurations.errorHandler?.handleException(
                                        activity,
                                        RosError()
                                    )
                                }
                            }
                        }
                    }
                }
            } else if (permissionRequestResult is RequestPermissionResult.Denied) {
                // The Denied result carries the permissions that were refused. Result types other
                // than Granted and Denied produce no callback.
                _configurations.errorHandler?.handleException(
                    activity,
                    PermissionDenied(
                        direction = CallDirection.GROUP_CLASS,
                        permissions = permissionRequestResult.deniedPermissions
                    )
                )
            }
        }
        Logger.d(tag = "KinCall", message = "userId: $roomId")
    }

    /** 수신된 통화를 수락합니다. 실패하면 메인 스레드에서 에러 핸들러로 전달합니다. */
    internal fun acceptCall(activity: Activity, sid: Int) {
        // The same silent drop applies here as for notifications. sid identifies the call handed
        // to callConnectionManager.
        if (this.hasJob()) {
            return
        }
        currentJob = scope.launch {
            try {
                callConnectionManager.acceptCall(context = activity, sid = sid)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    configurations.errorHandler?.handleException(activity, e)
                }
            }
        }
    }

    /**
     * 수신된 통화를 거절합니다.
     */
    internal fun declineCall(sid: Int) {
        // This is neither checked against hasJob nor stored in currentJob, so a decline always
        // launches.
        scope.launch {
            callConnectionManager.declineCall(sid)
        }
    }

    internal fun getStateFlow(sid: Int): StateFlow<CallConnectionState> {
        // When the manager has no flow for sid, a new flow holding an empty Disconnected state is
        // returned. It is created per call and not shared, so collectors of it see no later
        // updates.
        return callConnectionManager.getStateFlow(sid) ?: MutableStateFlow(CallConnectionState.Disconnected.empty())
    }

    /**
     * PIP 모드 변경을 콜백으로 전달한다.
     */
    internal fun notifyPictureInPictureModeChanged(context: Context, isInPictureInPictureMode: Boolean) {
        // When no callbacks are configured, the change is dropped.
        configurations.callbacks?.onPictureInPictureModeChanged(context = context, isInPictureInPictureMode = isInPictureInPictureMode)
    }

    /**
     * Reads configurations, so it must run after _configurations has been assigned. Both managers
     * receive the same SLA key from the phase.
     */
    fun setRepository(phase: Phase, applicationContext: Context) {
        callDataRepository = CallDataRepositoryImpl(configurations.authSource, phase, configurations.hmacDelegate)
        groupClassRepository = GroupCallDataRepositoryImpl(configurations.authSource, configurations.appVersionName, phase, configurations.hmacDelegate)
        chatRepository = ChatRepositoryImpl()
        commandRepository = CommandRepositoryImpl()
        callConnectionManager =
            CallConnectionManagerImpl(
                slaKey = phase.planetKitSlaKey,
                context = applicationContext,
                repository = callDataRepository
            )
        groupClassConnectionManager = GroupClassConnectionManagerImpl(
            context = applicationContext,
            slaKey = phase.planetKitSlaKey,
            authSource = configurations.authSource,
            chatRepository = chatRepository,
            commandRepository = commandRepository,
            groupClassRepository = groupClassRepository
        )
    }

    private fun <T> getIfInitialized(getter: () -> T): T? {
        return when (::_configurations.isInitialized) {
            true -> {
                getter()
            }
            else -> {
                null
            }
        }
    }

    private suspend fun allGroupClassOut() {
        scope.launch {
            groupClassRepository.leavePrevGroupClass()
        }
    }

    fun addLogger(logger: ILog) {
        Logger.add(logger = logger)
    }

    fun removeLogger(logger: ILog) {
        Logger.remove(logger = logger)
    }

    internal fun createChatUri(sid: Int): Uri? {
        val call = PlanetKit.getCall(sid)
        // The enum name of the call direction is lowercased with the device's default locale and
        // used as the Uri host.
        val callDirection = call?.direction?.name?.lowercase(Locale.getDefault())
        val serviceId = call?.peer?.serviceId
        // myId comes from the connection state flow, not from the PlanetKit call object.
        val myId = getStateFlow(sid).value.myId
        val peerId = call?.peer?.userId
        return Uri.parse("kincall://$callDirection?serviceId=$serviceId&myId=$myId&peerId=$peerId")
    }

    /**
     * 요청된 URL 이 KinCall 로 핸들링 할 수 있는 지 알려줍니다.
     *
     * @param url KinCall 로 핸들링 가능한지 체크하기 위한 URL
     * @return KinCall 로 핸들링 가능하면 true, 아니면 false
     */
    fun isKinCallUrl(url: String): Boolean {
        Logger.d(tag = "KinCall", message = "isKinCallUrl: $url")
        // If parsing or the check throws, the url is treated as not handleable.
        return try {
            isKinCallUri(Uri.parse(url))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 요청된 Uri 가 KinCall 로 핸들링 할 수 있는 지 알려줍니다.
     *
     * @param uri KinCall 로 핸들링 가능한지 체크하기 위한 Uri
     * @return KinCall 로 핸들링 가능하면 true, 아니면 false
     */
    fun isKinCallUri(uri: Uri): Boolean {
        Logger.d(tag = "KinCall", message = "isKinCallUri: $uri")

        var isKinCallUrl = false

        // `true ==` turns a null host or path into false. The host test is a case-sensitive
        // substring match, while the path test ignores case. Example: a path of
        // /Expert/TalkTalk/Widget/Call/x still matches.
        if (true == uri.host?.contains("qna.example")) {
            if (true == uri.path?.contains("expert/talktalk/widget/call", true)) {
                isKinCallUrl = true
            }
        }

        return isKinCallUrl
    }

    /**
     * KinCall 에서 제공하는 노티피케이션의 경우, 노티피케이션 데이터를 넘기면
     * KinCall 전화 부분으로 핸들링 가능한 지 알려줍니다.
     *
     * @param messageBundle KinCall 노티피케이션 인지 알고자하는 푸시 메세지 데이터
     * @return KinCall 로 핸들링 가능하면 true, 아니면 false
     */
    fun isKinCallNotification(messageBundle: Bundle): Boolean {
        Logger.d(tag = "KinCall", message = "isKinCallNotification")

        // An unparseable bundle yields null here, so serviceId is null and the method returns
        // false.
        val callNotificationData = CallNotificationData.fromBundle(messageBundle)
        val serviceId = callNotificationData?.pValues?.serviceId

        // Both comparisons are exact, case-sensitive string equality, and both must hold for the
        // result to be true.
        if ("expert" == serviceId) {
            if ("25" == callNotificationData?.iValues?.categoryId) {
                return true
            }
        }

        return false
    }
}
