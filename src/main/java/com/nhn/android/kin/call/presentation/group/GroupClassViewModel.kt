/*
 * Holds the state of a group class call screen and links three sources: the repository's network
 * calls, the command stream keyed by sid, and the live conference reached through PlanetKit and
 * the connection manager. Most requests run in viewModelScope and publish Loading, Success or
 * Failure into private MutableStateFlows, which are exposed as LiveData. Many UI-facing values are
 * plain MutableLiveData written on the main thread. Device toggles first ask the server, then
 * change the local conference, and only then update the camera, mic or screen-share flag and tell
 * the connection manager. sid must be set before connection, command and volume work can reach the
 * manager; while it is null, some calls skip the manager and others fail on sid!!. Three pollers
 * and a volume timer keep running until stopAllPolling, stopVolumeTracking or onCleared stops
 * them.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.nhn.android.kin.call.domain.gateway.GroupClassConnectionManager
import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.CommandData
import com.nhn.android.kin.call.domain.model.GroupCallReceiveCommand
import com.nhn.android.kin.call.domain.model.GroupCallUserAllow
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassInfo
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.model.ControlCounselingRoomRequestDTO
import com.nhn.android.kin.call.network.model.ControlCounselingRoomUserRequestDTO
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO
import com.nhn.android.kin.call.network.model.CounselingRoomAllows
import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.network.model.NClicksName
import com.nhn.android.kin.call.network.model.UserStateDTO
import com.nhn.android.kin.call.ui.util.convertBooleanToYn
import com.nhn.android.kin.call.ui.util.convertYnToBoolean
import java.math.BigInteger
import java.util.LinkedHashMap
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class GroupClassViewModel(
    private val groupClassRepository: GroupClassRepository,
    private val commandRepository: CommandRepository,
    private val connectionManager: GroupClassConnectionManager
) : ViewModel() {

    companion object {
        /**
         * Shared period for all three pollers: 10 * 1000 = 10000 ms, so each poll repeats every
         * ten seconds.
         */
        internal const val POLLING_INTERVAL = 10 * 1000L
        private const val TAG = "GroupClassViewModel"
    }


    /**
     * Written by loadProductInfo, which also starts status polling once the product info has
     * loaded.
     */
    private val _productInfoState =
        MutableStateFlow<AsyncState<GroupClassInfo>>(AsyncState.Initial())

    private val _productCancelReasonsState =
        MutableStateFlow<AsyncState<List<CounselingCancelReasonTypesDTO>>>(AsyncState.Initial())

    /** 수업 진행 취소 상태 (입장) */

    private val _productCancelState =
        MutableStateFlow<AsyncState<Boolean>>(AsyncState.Initial())


    /** 수업 상태 변화 Start */
    private val _productStartState =
        MutableStateFlow<AsyncState<Boolean>>(AsyncState.Initial())
    /**수업 상태 변화 End */

    /** 수업 시작 Alive */
    private val _productStatusPollingState =
        MutableStateFlow<AsyncState<Boolean>>(AsyncState.Initial())

    /** 수업 상태 변화 : (커멘드 역할)  Change */
    private val _productFinishState =
        MutableStateFlow<AsyncState<Boolean>>(AsyncState.Initial())

    /**
     * Gets a Success for each status collected in pollingGroupClassStatus.
     */
    internal val _productStatusState =
        MutableStateFlow<AsyncState<CounselingRoomStatusDTO>>(AsyncState.Initial())

    /**
     * Filled only by getMyProfile for the participation command, wrapping the profile together
     * with the current room-wide camera and mic allowances.
     */
    private val _userInfoState =
        MutableStateFlow<AsyncState<GroupCallUserAllow>>(AsyncState.Initial())


    /**
     * One-shot toast data from getMyProfile; isClassBlockingCommand separates participation
     * changes from camera, mic and screen-share changes.
     */
    val userCommandState: MutableLiveData<GroupCallReceiveCommand> by lazy { MutableLiveData() }
    /**
     * Receives the message text chosen by receiveClassshortData for start, finish, cancel and
     * close commands.
     */
    val classCommandState: MutableLiveData<String> by lazy { MutableLiveData() }

    private val _expertInfoState =
        MutableStateFlow<AsyncState<GroupClassUserInfo>>(AsyncState.Initial())

    /**
     * Mirrors the connection manager's state flow while groupClassMemberState is collecting;
     * isConnected reads it directly.
     */
    internal val _groupClassState =
        MutableStateFlow<GroupClassConnectionState>(GroupClassConnectionState.Idle)


    /**
     * Written by trackingVoices with each volume state, or with Error when collecting fails.
     */
    internal val _groupClassVolumeState =
        MutableStateFlow<GroupClassMemberVolumeState>(GroupClassMemberVolumeState.Idle)

    /**
     * Written by loadProductAllowInfo, which reads the same allow settings as getForceAllow
     * without touching the allowance LiveData.
     */
    private val _productAllowInfoState =
        MutableStateFlow<AsyncState<CounselingRoomAllowsDTO>>(AsyncState.Initial())

    /** AllowALl 화면  */
    internal val _forceAllowState =
        MutableStateFlow<AsyncState<CounselingRoomAllows>>(AsyncState.Initial())


    /** 화면 Entry , ReConnect, Success */
    private val _screenType = MutableStateFlow(ScreenType.ENTRY)

    val connectType: LiveData<ScreenType> = _screenType.asLiveData()

    /** 기참여/ 초기화  */
    internal val _alreadyJoin = MutableStateFlow<UserStateDTO>(UserStateDTO.NONE)

    /**
     * Null until a user map is written; LinkedHashMap keeps users in insertion order.
     */
    internal val _pollingGroupUserList =
        MutableStateFlow<LinkedHashMap<String, GroupClassUserInfo>?>(null)

    /**
     * Each read of this getter calls asLiveData again and returns a new LiveData instance, as do
     * the other get() properties below, so an observer should keep the instance it received.
     */
    val alreadyJoin: LiveData<UserStateDTO> get() = _alreadyJoin.asLiveData()

    val pollingGroupUserList: LiveData<LinkedHashMap<String, GroupClassUserInfo>?> get() =
        _pollingGroupUserList.asLiveData()

    private val _viewMode = MutableStateFlow(ViewMode.EXTENDED)
    /**
     * Read once at construction, so it stays EXTENDED even if _viewMode changes later; viewMode
     * follows the changes.
     */
    val currentViewMode: ViewMode = _viewMode.value
    val viewMode: LiveData<ViewMode> = _viewMode.asLiveData()

    /** 화면 보기 */
    val currentLayoutViewMode: MutableLiveData<ViewMode> by lazy { MutableLiveData() }

    /**
     * @description 화면 공유
     */
    val isShareScreenFullMode: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Set when a per-user command is allowed, naming the device and its CommandType so the UI can
     * react.
     */
    val receiveControlShortData: MutableLiveData<CommandData> by lazy { MutableLiveData() }
    val hasExpert: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val hasScreenShareUser: MutableLiveData<GroupClassUserInfo> by lazy { MutableLiveData() }
    val chatReadCountData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * @description 카메라 허용 여부
     */
    val isClassCameraEnable: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * @description 마이크 허용 여부
     */
    val isClassMicEnable: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val counselingState: MutableLiveData<CounselingStateDTO> by lazy { MutableLiveData() }
    val chatUnreadCountData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val cameraOnMode: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Starts at 0 rather than null, so readers get a value before the real start time is set.
     */
    val classRealStartTime: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>().also {
            it.value = 0
        }
    }


    val pagingTileNumber: MutableLiveData<Int> by lazy { MutableLiveData() }
    val onTapTileMode: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /** Whether the room's allow settings were last read successfully (set by the class screen). */
    var allPermissionsEnabled = true

    /** Whether the camera may be switched (set by the class screen with allPermissionsEnabled). */
    var cameraEnablePossible = true
    /**
     * Backing list for emitCommand, kept newest first.
     */
    private val _commandList = mutableListOf<Command>()
    private val _commandFlow = MutableStateFlow<List<Command>>(emptyList())
    /**
     * Session id used for every connectionManager call here. While it is null, the emit helpers
     * and several actions skip the manager, and setCameraEnabled, setMicEnabled and
     * setScreenShareEnabled change only the local flag.
     */
    var sid: Int? = null
    /**
     * Inserts at index 0 and then publishes a copy. StateFlow skips a value equal to its current
     * one, so handing it the same mutated list would emit nothing, while toList gives a new list
     * that differs from the previous snapshot.
     */
    private fun emitCommand(command: Command) {
        _commandList.add(0, command)
        _commandFlow.value = _commandList.toList()
    }



    /**
     * Polls class status on the IO dispatcher; pollingGroupClassStatus stores its flow through
     * setFlow and collects it.
     */
    private val classStatusPoller = ClassStatusPoller(
        groupClassRepository = groupClassRepository,
        dispatcher = Dispatchers.IO
    )
    /**
     * The most recent status flow from pollingGroupClassStatus; null until that has run.
     */
    private var flow: Flow<CounselingRoomStatusDTO>? = null
    fun getFlow() = flow


    private val userListPoller = CoroutineUserListPoller(
        groupClassRepository = groupClassRepository,
        dispatcher = Dispatchers.IO
    )

    /**
     * Gets _productStatusPollingState at construction, so this state flow is shared with the
     * poller and is not written anywhere else in this view model.
     */
    private val poller = CoroutineAllowAllPoller(
        groupClassRepository = groupClassRepository,
        dispatcher = Dispatchers.IO,
        _productStatusPollingState = _productStatusPollingState
    )

    /**
     * 강사 Group Class Data
     */
    private val _isScreenShareEnabled = MutableStateFlow(true)
    val isScreenShareEnabled: LiveData<Boolean> = _isScreenShareEnabled.asLiveData()
    /**
     * Written by emitMyMicEnabled; the control builders read it to fill audioYn with the current
     * mic state.
     */
    internal val _isMicEnabled = MutableStateFlow(true)

    /**
     * @description 음소거 여부
     */
    val isMicEnabled: LiveData<Boolean> = _isMicEnabled.asLiveData()
    /**
     * Written by getMyProfile from the server's disableCounselingYn and by emitClassBlock.
     */
    private val _isClassBlocked = MutableStateFlow(false)

    /**
     * @description 수업 클래싱 여부
     */
    val isClassBlocked: LiveData<Boolean> = _isClassBlocked.asLiveData()
    /**
     * Written by emitMyCameraEnabled; the control builders read it to fill videoYn.
     */
    internal val _isCameraEnabled = MutableStateFlow(true)
    val isCameraEnabled: LiveData<Boolean> = _isCameraEnabled.asLiveData()

    /**
     * Sets the local camera flag first, then sends the same value to the connection manager under
     * sid; without sid only the flag changes. This and the two helpers below are the last step
     * after the conference change succeeded.
     */
    private fun emitMyCameraEnabled(enabled: Boolean) {
        _isCameraEnabled.value = enabled
        sid?.let { connectionManager.setMyCameraEnabled(it, enabled) }
    }

    /**
     * Same order as emitMyCameraEnabled, for the mic flag.
     */
    private fun emitMyMicEnabled(enabled: Boolean) {
        _isMicEnabled.value = enabled
        sid?.let { connectionManager.setMyMicEnabled(it, enabled) }
    }

    /**
     * Same order as emitMyCameraEnabled, for the screen-share flag.
     */
    private fun emitScreenShareEnabled(enabled: Boolean) {
        _isScreenShareEnabled.value = enabled
        sid?.let { connectionManager.setMyScreenShareEnabled(it, enabled) }
    }


    /**
     * Fallback after a rejected or failed control request. Type 0 turns the camera off, 1 turns
     * the mic off, and any other value, such as 2 from setMicAndVideoOff, turns both off.
     */
    private fun errorForControl(type: Int) {
        when (type) {
            0 -> setCameraEnabled(false)
            1 -> setMicEnabled(false)
            else -> {
                setCameraEnabled(false)
                setMicEnabled(false)
            }
        }
    }

    /**
     * Timer from startVolumeTracking; it runs on its own thread outside viewModelScope, so it must
     * be cancelled explicitly.
     */
    private var volumeChecker: Timer? = null

    /**
     * Refetches the caller's own profile after a command and applies the server's values.
     * _isClassBlocked is updated for every type. VIDEO_STATE, MIC_STATE and SHARE_STATE then push
     * the value into the local device and emit a toast, and CLASS_PARTICIPATE_STATE publishes
     * userInfoState with a block or unblock toast. Any other type only updates the blocked flag.
     */
    private fun getMyProfile(roomId: Long, type: CommandType) {
        viewModelScope.launch {
            // Only the participation path shows Loading, because only that path reports through
            // _userInfoState.
            if (type == CommandType.CLASS_PARTICIPATE_STATE) {
                _userInfoState.value = AsyncState.Loading()
            }
            try {
                val myInfo = groupClassRepository.getMyProfile(roomId)
                _isClassBlocked.value = myInfo.disableCounselingYn
                when (type) {
                    CommandType.VIDEO_STATE -> {
                        val enable: Boolean = myInfo.isCameraEnabled
                        setCameraEnabled(enable)
                        userCommandState.value = GroupCallReceiveCommand(
                            toastMessage = "카메라", isClassBlockingCommand = false, isBlocking = false
                        )
                    }

                    CommandType.MIC_STATE -> {
                        val enable = myInfo.isMicEnabled
                        setMicEnabled(enable)
                        userCommandState.value = GroupCallReceiveCommand(
                            toastMessage = "마이크", isClassBlockingCommand = false, isBlocking = false
                        )
                    }

                    CommandType.SHARE_STATE -> {
                        val enable = myInfo.isScreenSharedEnabled
                        setScreenShareEnabled(enable)
                        userCommandState.value = GroupCallReceiveCommand(
                            toastMessage = "화면 공유", isClassBlockingCommand = false, isBlocking = false
                        )
                    }

                    CommandType.CLASS_PARTICIPATE_STATE -> {
                        // Room allowances come from the last successful getForceAllow or
                        // sendAllUsersCommandControl; before either has set them, both default to
                        // false here.
                        _userInfoState.value = AsyncState.Success(
                            GroupCallUserAllow(
                                groupCallUser = myInfo,
                                isCameraClassAllowed = isClassCameraEnable.value ?: false,
                                isMicClassAllowed = isClassMicEnable.value ?: false
                            )
                        )
                        // Example: disableCounselingYn true gives the restriction message with
                        // isBlocking true, and false gives the lifted message with isBlocking
                        // false; both set isClassBlockingCommand true.
                        userCommandState.value =
                            if (myInfo.disableCounselingYn) {
                                GroupCallReceiveCommand(
                                    toastMessage = "${myInfo.name}님의 수업 참여가 제한되었습니다.",
                                    isClassBlockingCommand = true, isBlocking = true
                                )
                            } else {
                                GroupCallReceiveCommand(
                                    toastMessage = "${myInfo.name}님의 수업 참여 제한이 해제되었습니다.",
                                    isClassBlockingCommand = true,
                                    isBlocking = false
                                )
                            }
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getMyProfile: $e", e)
                // Failure goes to _userInfoState for every type, including VIDEO_STATE, MIC_STATE
                // and SHARE_STATE, which never put Loading or Success there.
                _userInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    //단축 명령
    internal fun processShortDate(command: Command, roomId: Long) {
        // Routes one incoming command. For the per-user device commands, an allowed command only
        // notifies the UI through receiveControlShortData, while a disallowed one refetches the
        // profile so the server's value is applied. Room-wide commands reload the allow settings
        // with a type number, and class commands become a message.
        when (command) {
            is Command.MicState -> {
                if (command.isAllowed) {
                    receiveControlShortData.value = CommandData(
                        typeName = "마이크", type = CommandType.MIC_STATE
                    )
                } else {
                    getMyProfile(roomId, CommandType.MIC_STATE)
                }
            }

            is Command.VideoState -> {
                if (command.isAllowed) {
                    receiveControlShortData.value = CommandData(
                        typeName = "카메라", type = CommandType.VIDEO_STATE
                    )
                } else {
                    getMyProfile(roomId, CommandType.VIDEO_STATE)
                }
            }

            is Command.ScreenShareState -> {
                if (command.isAllowed) {
                    // Only the screen-share notice carries the command's targetId as data.
                    receiveControlShortData.value = CommandData(
                        typeName = "화면 공유", type = CommandType.SHARE_STATE,
                        data = command.targetId
                    )
                } else {
                    getMyProfile(roomId, CommandType.SHARE_STATE)
                }
            }

            is Command.ClassParticipateState -> {
                // Participation changes always refetch the profile, whatever isAllowed holds.
                getMyProfile(roomId, CommandType.CLASS_PARTICIPATE_STATE)
            }

            is Command.VideoAllState -> {
                // Type numbers passed on: 0 for video, 1 for mic, 3 for screen share and 4 for
                // chat; isCommand true marks the reload as caused by a command.
                getForceAllow(roomId, true, 0)
            }

            is Command.MicAllState -> {
                getForceAllow(roomId, true, 1)
            }

            is Command.ScreenShareAllState -> {
                getForceAllow(roomId, true, 3)
            }

            is Command.ChatState -> {
                getForceAllow(roomId, true, 4)
            }

            is Command.ClassStartState -> {
                if (command.isAllowed) {
                    // One command carries both start and finish, told apart by isAllowed; cancel
                    // and close below work the same way.
                    receiveClassshortData(CommandType.CLASS_START)
                } else {
                    receiveClassshortData(CommandType.CLASS_FINISH)
                }
            }

            is Command.ClassCancelState -> {
                if (command.isAllowed) {
                    receiveClassshortData(CommandType.CLASS_CANCEL)
                } else {
                    receiveClassshortData(CommandType.CLASS_CLOSE)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Tells the target user about a control change over the connection; isEnabled is passed on
     * unchanged as the off argument.
     */
    private fun sendCommand(
        sid: Int,
        sendInfoUserData: ControlCounselingRoomUserRequestDTO,
        myNickName: String,
        commandType: CommandType,
        isEnabled: Boolean
    ) {
        viewModelScope.launch {
            connectionManager.setTargetUserCommand(
                sid = sid,
                targetId = sendInfoUserData.nidNo,
                myNickname = myNickName,
                type = commandType,
                off = isEnabled
            )
        }
    }

    /**
     * Asks the server to change the caller's own camera or mic, then applies the result locally.
     * Type 0 applies videoYn to the camera, 1 applies audioYn to the mic, and any other value
     * turns both off. A false response or any exception sends the same type to errorForControl,
     * which turns the device off.
     */
    private fun sendUserCommandControl(controlInfo: ControlCounselingRoomUserRequestDTO, type: Int) {
        viewModelScope.launch {
            try {
                val isSuccess = groupClassRepository.sendUserControl(controlInfo)
                if (isSuccess) {
                    when (type) {
                        0 -> {
                            val enable =
                                convertYnToBoolean(controlInfo.videoYn)
                            setCameraEnabled(enable)
                        }

                        1 -> {
                            val enable = convertYnToBoolean(controlInfo.audioYn)
                            setMicEnabled(enable)
                        }

                        else -> {
                            setCameraEnabled(false)
                            setMicEnabled(false)
                        }
                    }
                } else {
                    errorForControl(type)
                }
            } catch (e: Exception) {
                errorForControl(type) // 에러값 처리에서 state 처리.
            }
        }
    }

    /**
     * Only getMyProfile calls this, applying the server's screen-share value.
     */
    private fun setScreenShareEnabled(enabled: Boolean) {
        // This follows the setCameraEnabled pattern. Without a sid, or when enabling, the flag is
        // set locally; otherwise it is set only after a successful stop callback.
        val conference = sid?.let { PlanetKit.getConference() }

        if (conference == null || enabled) {
            emitScreenShareEnabled(enabled)
            return
        }

        // A failed stop returns early and leaves the screen-share flag as it was.
        conference.stopMyScreenShare {
            if (!it.isSuccessful) {
                return@stopMyScreenShare
            }

            emitScreenShareEnabled(enabled)
        }
    }

    /**
     * Toggles the mic through the server: audioYn is the opposite of the current mic flag, and the
     * camera and other fields keep their present values. Example: with _isMicEnabled true, audioYn
     * is built from false, and on success the mic is muted; on failure errorForControl(1) mutes it
     * as well.
     */
    fun clickMicEnable(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(_isCameraEnabled.value),
                audioYn = convertBooleanToYn(!_isMicEnabled.value),
                screenShareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableCounselingYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 1)
    }

    /**
     * Same toggle for the camera: videoYn is the opposite of _isCameraEnabled, audio keeps its
     * current value, and type 0 sends the result to the camera.
     */
    fun clickVideoEnable(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(!_isCameraEnabled.value),
                audioYn = convertBooleanToYn(_isMicEnabled.value),
                screenShareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableCounselingYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 0)
    }

    /**
     * Sets the local blocked flag and, when sid is set, reports it through the connection manager;
     * unlike the device toggles, no server or conference call comes first.
     */
    fun emitClassBlock(enabled: Boolean) {
        _isClassBlocked.value = enabled
        sid?.let {
            connectionManager.setClassBlocked(it, enabled)
        }
    }


    /**
     * No Loading is emitted, so productFinishState goes from its previous value straight to
     * Success or Failure.
     */
    fun finishGroupClass(bookingId: Long) {
        viewModelScope.launch {
            try {
                // A failure is logged and published to _productFinishState as Failure.
                val success = groupClassRepository.finishGroupClass(bookingId)
                _productFinishState.value = AsyncState.Success(success)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#finishGroupClass: $e", e)
                _productFinishState.value = AsyncState.Failure(e)
            }
        }
    }

    /**
     * Returns the same poller instance that pollingGroupClassStatus uses.
     */
    fun getClassStatusPoller() = classStatusPoller

    /**
     * Collects the command stream for the given sid and handles each command in arrival order
     * through processShortDate. viewModelScope runs on the main dispatcher, so the LiveData value
     * writes downstream happen on the main thread. Each call launches another collector that lasts
     * until the view model is cleared.
     */
    fun getCommandData(
        sid: Int,
        roomId: Long
    ) {
        viewModelScope.launch {
            commandRepository.getCommandFlow(sid).collect { command ->
                processShortDate(command, roomId)
            }
        }
    }



    /**
     * Unlike most loaders here, a failure is published but not logged.
     */
    fun getExpertInfo(roomId: Long) {
        viewModelScope.launch {
            _expertInfoState.value = AsyncState.Loading()
            try {
                val result = groupClassRepository.getExpertInfo(roomId)
                _expertInfoState.value = AsyncState.Success(result)
            } catch (e: Exception) {
                _expertInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    val expertInfoState: LiveData<AsyncState<GroupClassUserInfo>> get() = _expertInfoState.asLiveData()


    /**
     * Loads the room's allow settings and publishes them with the command flag and type, then
     * copies the video and audio allowances into isClassCameraEnable and isClassMicEnable. Those
     * LiveData change only on Success, so a failure keeps the previous allowances.
     */
    fun getForceAllow(counselingId: Long, isCommand: Boolean, type: Int) {
        viewModelScope.launch {
            _forceAllowState.value = AsyncState.Loading()
            try {
                val result = groupClassRepository.getGroupClassAllows(counselingId)

                _forceAllowState.value =
                    AsyncState.Success(CounselingRoomAllows(result, isCommand, type))

                isClassCameraEnable.value = convertYnToBoolean(result.allowVideoYn)
                isClassMicEnable.value = convertYnToBoolean(result.allowAudioYn)

            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getForceAllow: $e", e)
                _forceAllowState.value = AsyncState.Failure(e)
            }
        }
    }

    val forceAllowState: LiveData<AsyncState<CounselingRoomAllows>> get() = _forceAllowState.asLiveData()

    /**
     * Runs the usual Loading, then Success or Failure sequence, and logs the failure.
     */
    fun getGroupClassCancelReasons(bookingId: Long) {
        viewModelScope.launch {
            _productCancelReasonsState.value = AsyncState.Loading()
            try {
                val result = groupClassRepository.getCancelGroupClassReasons(bookingId)
                _productCancelReasonsState.value = AsyncState.Success(result)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getGroupClassCancelReasons: $e", e)
                _productCancelReasonsState.value = AsyncState.Failure(e)
            }
        }
    }

    fun getPoller(): CoroutineAllowAllPoller = poller

    /**
     * Passes the target and room to the connection manager's block update; does nothing without
     * sid.
     */
    private fun userListUpdate(targetId: String, roomId: Long) {
        sid?.let {
            connectionManager.setBlockUserUpdate(
                sid = it,
                targetId = targetId,
                roomId = roomId
            )
        }
    }

    val productAllowInfoState: LiveData<AsyncState<CounselingRoomAllowsDTO>> get() = _productAllowInfoState.asLiveData()

    val productCancelReasonsState: LiveData<AsyncState<List<CounselingCancelReasonTypesDTO>>> get() = _productCancelReasonsState.asLiveData()



    val userInfoState: LiveData<AsyncState<GroupCallUserAllow>> get() = _userInfoState.asLiveData()

    fun getUserListPoller() = userListPoller


    /**
     * As with finishGroupClass, no Loading is emitted before the result.
     */
    fun cancelGroupClass(bookingId: Long, reason: String) {
        viewModelScope.launch {
            try {
                // As with finishGroupClass, a failure is logged and published to
                // _productCancelState as Failure.
                val success = groupClassRepository.cancelGroupClass(bookingId, reason)
                _productCancelState.value = AsyncState.Success(success)
            } catch (e: Exception) {
                Logger.e(
                    TAG,
                    "GroupClassViewModel#cancelGroupClass: $e",
                    e
                )
                _productCancelState.value = AsyncState.Failure(e)
            }
        }
    }

    val groupClassInfoState: LiveData<AsyncState<GroupClassInfo>> get() = _productInfoState.asLiveData()

    val groupClassState: LiveData<GroupClassConnectionState> get() = _groupClassState.asLiveData()

    val groupClassVolumeState: LiveData<GroupClassMemberVolumeState> get() =
        _groupClassVolumeState.asLiveData()

    val productCancelState: LiveData<AsyncState<Boolean>> get() = _productCancelState.asLiveData()

    val productFinishState: LiveData<AsyncState<Boolean>> get() = _productFinishState.asLiveData()

    val productStartState: LiveData<AsyncState<Boolean>> get() = _productStartState.asLiveData()

    val productStatusPollingState: LiveData<AsyncState<Boolean>> get() =
        _productStatusPollingState.asLiveData()

    val productStatusState: LiveData<AsyncState<CounselingRoomStatusDTO>> get() =
        _productStatusState.asLiveData()






    /**
     * Copies every connection state from the manager into _groupClassState for as long as
     * viewModelScope is active.
     */
    fun groupClassMemberState() {
        viewModelScope.launch {
            // A non-null sid is required, because sid!! runs outside any try. A null state
            // flow ends the coroutine without touching _groupClassState.
            val stateFlow = connectionManager.getStateFlow(sid!!) ?: return@launch
            stateFlow.collect {
                _groupClassState.value = it
            }

        }
    }



    /**
     * True only while the latest mirrored state is Connected; before groupClassMemberState has
     * run, the state is Idle and this returns false.
     */
    fun isConnected(): Boolean =
        _groupClassState.value is GroupClassConnectionState.Connected

    /**
     * Leaving needs a session; with no sid, nothing is sent.
     */
    fun leaveGroupClass() {
        sid?.let {
            viewModelScope.launch {
                connectionManager.leaveGroupClass(it)
            }
        }
    }

    fun loadProductAllowInfo(
        counselingId: Long,
    ) {
        viewModelScope.launch {
            _productAllowInfoState.value = AsyncState.Loading()
            try {
                val result = groupClassRepository.getGroupClassAllows(counselingId)
                _productAllowInfoState.value = AsyncState.Success(result)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#loadProductAllowInfo: $e", e)
                _productAllowInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    /**
     * @description 수업 정보
     */
    fun loadProductInfo(counselingId: Long) {
        viewModelScope.launch {
            _productInfoState.value = AsyncState.Loading()
            try {
                val result = groupClassRepository.getProductInfo(counselingId)
                // Status polling starts only after the product info has loaded.
                // pollingGroupClassStatus launches its own coroutine, so Success is published
                // without waiting for it; if getProductInfo throws, polling is not started.
                pollingGroupClassStatus(counselingId)
                _productInfoState.value = AsyncState.Success(result)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#loadProductInfo: $e", e)
                _productInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    /**
     * Keeps the allow poller running at POLLING_INTERVAL; the collect body is empty, so each
     * polled value is dropped here.
     */
    fun pollingAllow(counselingId: Long, isLoginUserExpert: Boolean) {
        viewModelScope.launch {
            getPoller().poll(
                counselingId = counselingId,
                delay = POLLING_INTERVAL
            ).collect {
            }
        }
    }


    /**
     * Stores the new flow through setFlow before collecting, so getFlow returns it to other
     * callers, and wraps each status as Success in _productStatusState. Calling again replaces the
     * stored flow and adds a second collector.
     */
    fun pollingGroupClassStatus(counselingId: Long) {
        viewModelScope.launch {
            setFlow(getClassStatusPoller().poll(counselingId, POLLING_INTERVAL))
            getFlow()?.collect { status ->
                _productStatusState.value = AsyncState.Success(status)
            }
        }
    }

    fun pollingUserList(
        counselingId: Long,
        nidNo: String,
        userList: LinkedHashMap<String, GroupClassUserInfo>
    ) {

        // Runs the user-list poller the same way as pollingAllow, dropping each collected value.
        viewModelScope.launch {
            getUserListPoller().poll(
                counselingId = counselingId,
                delay = POLLING_INTERVAL
            ).collect {
            }
        }
    }

    /**
     * Maps the four class command types to message text on classCommandState; any other type
     * leaves it unchanged.
     */
    fun receiveClassshortData(type: CommandType) {
        when (type) {
            CommandType.CLASS_START -> {
                classCommandState.value = "수업이 시작"
            }

            CommandType.CLASS_FINISH -> {
                classCommandState.value = "수업이 완료"
            }

            CommandType.CLASS_CANCEL -> {
                classCommandState.value = "수업이 취소"
            }

            CommandType.CLASS_CLOSE -> {
                classCommandState.value = "강의실이 종료되어 퇴실"
            }

            else -> {
            }
        }
    }


    /**
     * Sends a room-wide command over the connection, with isEnabled as the off argument; it uses
     * setCommand rather than the per-user setTargetUserCommand.
     */
    fun sendAllUsersCommand(sid: Int, commandType: CommandType, isEnabled: Boolean) {
        viewModelScope.launch {
            connectionManager.setCommand(
                sid = sid,
                targetId = "",
                type = commandType,
                off = isEnabled
            )
        }
    }

    /**
     * The server comes first: only a true response broadcasts the command and copies allowVideoYn
     * and allowAudioYn into the allowance LiveData. A false response or an exception changes
     * nothing locally.
     */
    fun sendAllUsersCommandControl(
        controlInfo: ControlCounselingRoomRequestDTO,
        type: CommandType,
        isChecked: Boolean
    ) {
        viewModelScope.launch {
            try {
                val isSuccess = groupClassRepository.sendAllUserControl(controlInfo)
                if (isSuccess) {
                    // If no sid is set, sid!! throws inside the try. The exception is only
                    // logged, and the two allowance flags below keep their old values even though
                    // the server accepted the change.
                    sendAllUsersCommand(sid!!, type, isChecked)
                    isClassCameraEnable.value =
                        convertYnToBoolean(controlInfo.allowVideoYn)
                    isClassMicEnable.value =
                        convertYnToBoolean(controlInfo.allowAudioYn)
                }
            } catch (e: Exception) {
                Logger.e(
                    TAG,
                    "GroupClassViewModel#sendAllUsersCommandControl: $e",
                    e
                )
            }
        }
    }

    /**
     * Failures of this call are only logged.
     */
    fun sendNClicks(clickName: NClicksName) {
        viewModelScope.launch {
            try {
                groupClassRepository.sendNClick(clickName)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#sendNClicks: $e", e)
            }
        }
    }

    /**
     * Changes another user's settings. After a successful server call, it notifies the target over
     * the connection, and for participation changes it also triggers the block update for that
     * user. When no sid is set, sid!! throws inside the try, which is logged and skips both steps.
     */
    fun sendOtherCommandControl(
        controlInfo: ControlCounselingRoomUserRequestDTO,
        type: CommandType,
        myNickName: String,
        isEnabled: Boolean
    ) {
        viewModelScope.launch {
            try {
                val isSuccess = groupClassRepository.sendUserControl(controlInfo)
                if (isSuccess) {
                    sendCommand(
                        sid = sid!!,
                        sendInfoUserData = controlInfo,
                        myNickName = myNickName,
                        commandType = type,
                        isEnabled = isEnabled
                    )

                    if (type == CommandType.CLASS_PARTICIPATE_STATE) {
                        userListUpdate(
                            controlInfo.nidNo,
                            controlInfo.counselingRoomId.toLong()
                        )
                    }
                }

            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#sendOtherCommandControl: $e", e)
            }
        }
    }

    /**
     * Always requests the camera on and keeps the current mic value; type 0 sends the outcome to
     * the camera.
     */
    fun sendVideoEnable(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(true),
                audioYn = convertBooleanToYn(_isMicEnabled.value),
                screenShareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableCounselingYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 0)
    }

    /**
     * Changes the local camera through the conference and updates the flag only on a successful
     * callback, so a failed call leaves the flag as it was. With no sid or no conference, the flag
     * is set directly.
     */
    fun setCameraEnabled(enabled: Boolean) {

        val conference = sid?.let { PlanetKit.getConference() }

        if (conference == null) {
            Logger.i(TAG, "GroupClassViewModel#conference null: $enabled")
            emitMyCameraEnabled(enabled)
            return
        }
        if (enabled) {
            // When the conference has no video media yet, video must first be enabled on it;
            // otherwise the paused video is resumed.
            if (!conference.mediaType.isVideo()) {
                conference.enableVideo {
                    Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled enableVideo ${it.isSuccessful}")
                    if (!it.isSuccessful) {
                        return@enableVideo
                    }

                    emitMyCameraEnabled(enabled)
                }
            } else {
                conference.resumeMyVideo {
                    Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled resumeMyVideo ${it.isSuccessful}")
                    if (!it.isSuccessful) {
                        return@resumeMyVideo
                    }

                    emitMyCameraEnabled(enabled)
                }
            }
            return
        }

        // Turning off pauses the video with reason BY_USER; the flag drops to false only after the
        // pause reports success.
        conference.pauseMyVideo(PlanetKitVideoPauseReason.BY_USER) {
            Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled pauseMyVideo ${it.isSuccessful}")
            if (!it.isSuccessful) {
                return@pauseMyVideo
            }

            emitMyCameraEnabled(enabled)
        }
    }

    fun setFlow(flow: Flow<CounselingRoomStatusDTO>?) {
        this.flow = flow
    }

    /**
     * Requests both camera and mic off; type 2 makes sendUserCommandControl turn both off whether
     * the request succeeds or fails.
     */
    fun setMicAndVideoOff(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(false),
                audioYn = convertBooleanToYn(false),
                screenShareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableCounselingYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 2)
    }

    /**
     * Mutes with the inverse of enabled, so enabled false calls setMicMute(true). The flag changes
     * only after a successful callback, or directly when there is no conference.
     */
    fun setMicEnabled(enabled: Boolean) {
        val conference = sid?.let { PlanetKit.getConference() }

        if (conference == null) {
            emitMyMicEnabled(enabled)
            return
        }

        conference.setMicMute(!enabled) {
            if (!it.isSuccessful) {
                return@setMicMute
            }

            emitMyMicEnabled(enabled)
        }
    }


    /**
     * Only an HttpException with code 400 is published as Failure; any other exception leaves
     * productStartState unchanged.
     */
    fun startGroupClass(bookingId: Long) {
        viewModelScope.launch {
            try {
                val success = groupClassRepository.startGroupClass(bookingId)
                _productStartState.value = AsyncState.Success(success)
            } catch (e: Exception) {
                if (e is HttpException) {
                    when (e.code()) {
                        400 -> {
                            _productStartState.value = AsyncState.Failure(e)
                        }
                    }
                }

            }
        }
    }

    /**
     * Cancels any earlier timer, then checks user volumes every 600 ms, starting at once, on a
     * non-daemon timer thread. Without sid, nothing starts.
     */
    internal fun startVolumeTracking() {
        sid?.let { sid ->
            volumeChecker?.cancel()
            timer("Volume checker", false, 0, 600) {
                connectionManager.checkUserVolumes(sid)
            }
                .let { volumeChecker = it }
        }
    }

    /**
     * Skips the timer while the screen is still at ENTRY.
     */
    fun startVolumeTrackingIfNeeded() {
        if (_screenType.value != ScreenType.ENTRY) {
            startVolumeTracking()
        }
    }

    /**
     * Closes all three pollers; the volume timer is stopped separately.
     */
    fun stopAllPolling() {
        classStatusPoller.close()
        userListPoller.close()
        poller.close()
    }

    fun stopUserListPolling() {
        userListPoller.close()
    }

    /**
     * Cancelling keeps the reference in place; a later cancel on the same Timer has no further
     * effect.
     */
    fun stopVolumeTracking() {
        volumeChecker?.cancel()
    }

    /**
     * viewModelScope coroutines end with the view model, but the Timer thread does not, so it is
     * cancelled here.
     */
    override fun onCleared() {
        volumeChecker?.cancel()
        super.onCleared()
    }

    /**
     * Unlike groupClassMemberState, sid!! sits inside the try here, so a missing sid publishes
     * Error instead of crashing; an exception while collecting also ends the stream as Error.
     */
    fun trackingVoices() {
        viewModelScope.launch {
            try {
                val volumeFlow = connectionManager.getVolumeStateFlow(sid!!) ?: return@launch
                volumeFlow.collect {
                    _groupClassVolumeState.value = it
                }

            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#trackingVoices $e", e)
                _groupClassVolumeState.value = GroupClassMemberVolumeState.Error(e)
            }
        }
    }
}
