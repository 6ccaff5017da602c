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
         * 10 * 1000 ms gives 10 s between polls, and all three pollers use this interval.
         */
        internal const val POLLING_INTERVAL = 10 * 1000L
        private const val TAG = "GroupClassViewModel"
    }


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

    private val _productStatusState =
        MutableStateFlow<AsyncState<CounselingRoomStatusDTO>>(AsyncState.Initial())

    private val _userInfoState =
        MutableStateFlow<AsyncState<GroupCallUserAllow>>(AsyncState.Initial())


    val userCommandState: MutableLiveData<GroupCallReceiveCommand> by lazy { MutableLiveData() }
    val classCommandState: MutableLiveData<String> by lazy { MutableLiveData() }

    private val _expertInfoState =
        MutableStateFlow<AsyncState<GroupClassUserInfo>>(AsyncState.Initial())

    private val _groupClassState =
        MutableStateFlow<GroupClassConnectionState>(GroupClassConnectionState.Idle)


    private val _groupClassVolumeState =
        MutableStateFlow<GroupClassMemberVolumeState>(GroupClassMemberVolumeState.Idle)

    private val _productAllowInfoState =
        MutableStateFlow<AsyncState<CounselingRoomAllowsDTO>>(AsyncState.Initial())

    /** AllowALl 화면  */
    private val _forceAllowState =
        MutableStateFlow<AsyncState<CounselingRoomAllows>>(AsyncState.Initial())


    /** 화면 Entry , ReConnect, Success */
    private val _screenType = MutableStateFlow(ScreenType.ENTRY)

    private val connectType: LiveData<ScreenType> = _screenType.asLiveData()

    /** 기참여/ 초기화  */
    private val _alreadyJoin = MutableStateFlow<UserStateDTO>(UserStateDTO.NONE)

    private val _pollingGroupUserList =
        MutableStateFlow<LinkedHashMap<String, GroupClassUserInfo>?>(null)

    fun getAlreadyJoin(): LiveData<UserStateDTO> = _alreadyJoin.asLiveData()

    fun getPollingGroupUserList(): LiveData<LinkedHashMap<String, GroupClassUserInfo>?> =
        _pollingGroupUserList.asLiveData()

    private val _viewMode = MutableStateFlow(ViewMode.EXTENDED)
    /**
     * This is read once at construction, so it keeps EXTENDED even when _viewMode changes later.
     */
    private val currentViewMode: ViewMode = _viewMode.value
    private val viewMode: LiveData<ViewMode> = _viewMode.asLiveData()

    /** 화면 보기 */
    val currentLayoutViewMode: MutableLiveData<ViewMode> by lazy { MutableLiveData() }

    /**
     * @description 화면 공유
     */
    val isShareScreenFullMode: MutableLiveData<Boolean> by lazy { MutableLiveData() }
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
     * It starts at 0 rather than null, so observers get a value before the real start time is
     * known.
     */
    val classRealStartTime: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>().also {
            it.value = 0
        }
    }


    val pagingTileNumber: MutableLiveData<Int> by lazy { MutableLiveData() }
    val onTapTileMode: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val _commandList = mutableListOf<Command>()
    private val _commandFlow = MutableStateFlow<List<Command>>(emptyList())
    private var sid: Int? = null
    /**
     * The newest command goes in at index 0, and a copy is published. The flow therefore always
     * receives a new list instance and never the mutable backing list.
     */
    private fun emitCommand(command: Command) {
        _commandList.add(0, command)
        _commandFlow.value = _commandList.toList()
    }



    private val classStatusPoller = ClassStatusPoller(
        groupClassRepository = groupClassRepository,
        dispatcher = Dispatchers.IO
    )
    private var flow: Flow<CounselingRoomStatusDTO>? = null
    fun getFlow() = flow


    private val userListPoller = CoroutineUserListPoller(
        groupClassRepository = groupClassRepository,
        dispatcher = Dispatchers.IO
    )

    private val poller = CoroutineAllowAllPoller(
        groupClassRepository = groupClassRepository,
        dispatcher = Dispatchers.IO,
        pollingState = _productStatusPollingState
    )

    /**
     * 강사 Group Class Data
     */
    private val _isScreenShareEnabled = MutableStateFlow(true)
    private val isScreenShareEnabled: LiveData<Boolean> = _isScreenShareEnabled.asLiveData()
    private val _isMicEnabled = MutableStateFlow(true)
    private val isMicEnabled: LiveData<Boolean> = _isMicEnabled.asLiveData()
    private val _isClassBlocked = MutableStateFlow(false)
    private val isClassBlocked: LiveData<Boolean> = _isClassBlocked.asLiveData()
    private val _isCameraEnabled = MutableStateFlow(true)
    private val isCameraEnabled: LiveData<Boolean> = _isCameraEnabled.asLiveData()

    /**
     * Local state is set first. The connection manager is told only once a sid has been set.
     */
    private fun emitMyCameraEnabled(enabled: Boolean) {
        _isCameraEnabled.value = enabled
        sid?.let { connectionManager.setMyCameraEnabled(it, enabled) }
    }

    private fun emitMyMicEnabled(enabled: Boolean) {
        _isMicEnabled.value = enabled
        sid?.let { connectionManager.setMyMicEnabled(it, enabled) }
    }

    private fun emitScreenShareEnabled(enabled: Boolean) {
        _isScreenShareEnabled.value = enabled
        sid?.let { connectionManager.setMyScreenShareEnabled(it, enabled) }
    }


    /**
     * Uses the same type codes as sendUserCommandControl: 0 is the camera, 1 is the mic, and any
     * other value is both. Devices are only ever switched off here.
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

    private var volumeChecker: Timer? = null

    private fun getMyProfile(roomId: Long, type: CommandType) {
        viewModelScope.launch {
            _userInfoState.value = AsyncState.Loading()
            try {
                val myInfo = groupClassRepository.getMyProfile(roomId)
                // The blocked flag is refreshed on every profile fetch, whatever the command type.
                _isClassBlocked.value = myInfo.disableCounselingYn
                when (type) {
                    CommandType.VIDEO_STATE -> {
                        val enable: Boolean = myInfo.isCameraEnabled
                        setCameraEnabled(enable)
                        userCommandState.value = GroupCallReceiveCommand(
                            name = "카메라", isCommand = false, isBlock = false
                        )
                    }

                    CommandType.MIC_STATE -> {
                        val enable = myInfo.isMicEnabled
                        setMicEnabled(enable)
                        userCommandState.value = GroupCallReceiveCommand(
                            name = "마이크", isCommand = false, isBlock = false
                        )
                    }

                    CommandType.SHARE_STATE -> {
                        val enable = myInfo.isScreenSharedEnabled
                        setScreenShareEnabled(enable)
                        userCommandState.value = GroupCallReceiveCommand(
                            name = "화면 공유", isCommand = false, isBlock = false
                        )
                    }

                    CommandType.CLASS_PARTICIPATE_STATE -> {
                        // Camera and mic allowance are read as false until getForceAllow or
                        // sendAllUsersCommandControl has set them.
                        _userInfoState.value = AsyncState.Success(
                            GroupCallUserAllow(
                                userData = myInfo,
                                isCameraUseAllow = isClassCameraEnable.value ?: false,
                                isMicUseAllow = isClassMicEnable.value ?: false
                            )
                        )
                        userCommandState.value =
                            if (myInfo.disableCounselingYn) {
                                GroupCallReceiveCommand(
                                    name = "${myInfo.name}님의 수업 참여가 제한되었습니다.",
                                    isCommand = true, isBlock = true
                                )
                            } else {
                                GroupCallReceiveCommand(
                                    name = "${myInfo.name}님의 수업 참여 제한이 해제되었습니다.",
                                    isCommand = true,
                                    isBlock = false
                                )
                            }
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getMyProfile: $e", e)
                _userInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    //단축 명령
    private fun processShortDate(command: Command, roomId: Long) {
        // An allowed single-user command is passed to the UI through receiveControlShortData. A
        // disallowed one refetches the profile, so the local state comes from the server rather
        // than from the command.
        when (command) {
            is Command.MicState -> {
                if (command.isAllowed) {
                    receiveControlShortData.value = CommandData(
                        name = "마이크", type = CommandType.MIC_STATE
                    )
                } else {
                    getMyProfile(roomId, CommandType.MIC_STATE)
                }
            }

            is Command.VideoState -> {
                if (command.isAllowed) {
                    receiveControlShortData.value = CommandData(
                        name = "카메라", type = CommandType.VIDEO_STATE
                    )
                } else {
                    getMyProfile(roomId, CommandType.VIDEO_STATE)
                }
            }

            is Command.ScreenShareState -> {
                if (command.isAllowed) {
                    receiveControlShortData.value = CommandData(
                        name = "화면 공유", type = CommandType.SHARE_STATE,
                        targetId = command.targetId
                    )
                } else {
                    getMyProfile(roomId, CommandType.SHARE_STATE)
                }
            }

            is Command.ClassParticipateState -> {
                getMyProfile(roomId, CommandType.CLASS_PARTICIPATE_STATE)
            }

            is Command.VideoAllState -> {
                // The ints passed to getForceAllow in these branches are 0 for all-video, 1 for
                // all-mic, 3 for all-screen-share and 4 for chat. No branch here passes 2.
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
                // Start maps to CLASS_START when allowed and to CLASS_FINISH otherwise. Cancel
                // maps to CLASS_CANCEL when allowed and to CLASS_CLOSE otherwise.
                if (command.isAllowed) {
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
                myNickName = myNickName,
                commandType = commandType,
                isEnabled = isEnabled
            )
        }
    }

    /**
     * type decides what a successful request applies. 0 takes the camera state from videoYn, 1
     * takes the mic state from audioYn, and any other value turns both off. A false result or any
     * exception goes to errorForControl, which turns the same devices off rather than restoring
     * their earlier state.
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

    private fun setScreenShareEnabled(enabled: Boolean) {
        // This follows the setCameraEnabled pattern. Without a sid the flag is set locally;
        // otherwise it is set only after a successful callback.
        val conference = sid?.let { PlanetKit.getConference() }

        if (conference == null) {
            emitScreenShareEnabled(enabled)
            return
        }

        conference.x {
            if (!it.isSuccessful) {
                return@x
            }

            emitScreenShareEnabled(enabled)
        }
    }

    fun clickMicEnable(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        // Only audioYn is flipped from the current mic state, and video is sent as it is now.
        // Example: with camera on and mic on, the request carries video true and audio false, and
        // on success the mic is turned off.
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(_isCameraEnabled.value),
                audioYn = convertBooleanToYn(!_isMicEnabled.value),
                shareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 1)
    }

    fun clickVideoEnable(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        // This mirrors clickMicEnable: only videoYn is flipped from the current camera state, and
        // the mic is sent unchanged.
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(!_isCameraEnabled.value),
                audioYn = convertBooleanToYn(_isMicEnabled.value),
                shareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 0)
    }

    fun emitClassBlock(enabled: Boolean) {
        _isClassBlocked.value = enabled
        sid?.let {
            connectionManager.setClassBlocked(it, enabled)
        }
    }


    fun finishGroupClass(bookingId: Long) {
        viewModelScope.launch {
            try {
                // Failures are only logged, so _productFinishState never receives a Failure value.
                val success = groupClassRepository.finishGroupClass(bookingId)
                _productFinishState.value = AsyncState.Success(success)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#finishGroupClass: $e", e)
            }
        }
    }

    fun getClassStatusPoller() = classStatusPoller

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

    fun getConnectType(): LiveData<ScreenType> {
        return connectType
    }

    fun getCurrentViewMode(): ViewMode {
        return currentViewMode
    }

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

    fun getExpertInfoState(): LiveData<AsyncState<GroupClassUserInfo>> = _expertInfoState.asLiveData()


    fun getForceAllow(counselingId: Long, isCommand: Boolean, type: Int) {
        viewModelScope.launch {
            _forceAllowState.value = AsyncState.Loading()
            try {
                val result = groupClassRepository.getGroupClassAllows(counselingId)

                _forceAllowState.value =
                    AsyncState.Success(CounselingRoomAllows(result, isCommand, type))

                // The allowance flags are updated after the Success value is published. An
                // observer reacting to that value may still read the previous flags.
                isClassCameraEnable.value = convertYnToBoolean(result.allowVideoYn)
                isClassMicEnable.value = convertYnToBoolean(result.allowAudioYn)

            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getForceAllow: $e", e)
                _forceAllowState.value = AsyncState.Failure(e)
            }
        }
    }

    fun getForceAllowState(): LiveData<AsyncState<CounselingRoomAllows>> = _forceAllowState.asLiveData()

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

    private fun userListUpdate(targetId: String, roomId: Long) {
        sid?.let {
            connectionManager.setBlockUserUpdate(
                sid = it,
                nidNo = targetId,
                counselingRoomId = roomId
            )
        }
    }

    fun getProductAllowInfoState(): LiveData<AsyncState<CounselingRoomAllowsDTO>> {
        return _productAllowInfoState.asLiveData()
    }

    fun getProductCancelReasonsState(): LiveData<AsyncState<List<CounselingCancelReasonTypesDTO>>> {
        return _productCancelReasonsState.asLiveData()
    }

    fun getSid(): Int? = sid


    fun getUserInfoState(): LiveData<AsyncState<GroupCallUserAllow>> = _userInfoState.asLiveData()

    fun getUserListPoller() = userListPoller

    fun getViewMode(): LiveData<ViewMode> = viewMode

    fun cancelGroupClass(bookingId: Long, reason: String) {
        viewModelScope.launch {
            try {
                // As with finishGroupClass, a failure is only logged and _productCancelState is
                // not changed.
                val success = groupClassRepository.cancelGroupClass(bookingId, reason)
                _productCancelState.value = AsyncState.Success(success)
            } catch (e: Exception) {
                Logger.e(
                    TAG,
                    "GroupClassViewModel#cancelGroupClass: $e",
                    e
                )
            }
        }
    }

    fun getGroupClassInfoState(): LiveData<AsyncState<GroupClassInfo>> = _productInfoState.asLiveData()

    fun getGroupClassState(): LiveData<GroupClassConnectionState> = _groupClassState.asLiveData()

    fun getGroupClassVolumeState(): LiveData<GroupClassMemberVolumeState> =
        _groupClassVolumeState.asLiveData()

    fun getProductCancelState(): LiveData<AsyncState<Boolean>> = _productCancelState.asLiveData()

    fun getProductFinishState(): LiveData<AsyncState<Boolean>> = _productFinishState.asLiveData()

    fun getProductStartState(): LiveData<AsyncState<Boolean>> = _productStartState.asLiveData()

    fun getProductStatusPollingState(): LiveData<AsyncState<Boolean>> =
        _productStatusPollingState.asLiveData()

    fun getProductStatusState(): LiveData<AsyncState<CounselingRoomStatusDTO>> =
        _productStatusState.asLiveData()






    fun groupClassMemberState() {
        viewModelScope.launch {
            // A non-null sid is required, because getSid()!! runs outside any try. A null state
            // flow ends the coroutine without touching _groupClassState.
            val stateFlow = connectionManager.getStateFlow(getSid()!!) ?: return@launch
            stateFlow.collect {
                _groupClassState.value = it
            }

        }
    }


    fun isCameraEnabled(): LiveData<Boolean> = isCameraEnabled

    /**
     * @description 수업 클래싱 여부
     */
    fun isClassBlocked(): LiveData<Boolean> = isClassBlocked

    fun isConnected(): Boolean =
        _groupClassState.value is GroupClassConnectionState.Connected

    /**
     * @description 음소거 여부
     */
    fun isMicEnabled(): LiveData<Boolean> = isMicEnabled


    fun isScreenShareEnabled(): LiveData<Boolean> = isScreenShareEnabled

    /**
     * Without a sid nothing is sent.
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
                // Status polling starts before Success is published, and only if getProductInfo
                // did not throw.
                pollingGroupClassStatus(counselingId)
                _productInfoState.value = AsyncState.Success(result)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#loadProductInfo: $e", e)
                _productInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    fun pollingAllow(counselingId: Long, isLoginUserExpert: Boolean) {
        viewModelScope.launch {
            // The collect body is empty. Results reach _productStatusPollingState through the
            // poller, which was given that state at construction.
            getPoller().poll(
                counselingRoomId = counselingId,
                intervalDuration = POLLING_INTERVAL
            ).collect {
            }
        }
    }


    fun pollingGroupClassStatus(counselingId: Long) {
        viewModelScope.launch {
            // The polled flow is stored so that getFlow returns this same instance. Each status is
            // published as Success. Collection lasts until the poller is closed or viewModelScope
            // is cancelled.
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

        viewModelScope.launch {
            getUserListPoller().poll(
                counselingRoomId = counselingId,
                intervalDuration = POLLING_INTERVAL
            ).collect {
            }
        }
    }

    /**
     * Each class command type maps to a fixed message on classCommandState. Any other type
     * publishes nothing.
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


    fun sendAllUsersCommand(sid: Int, commandType: CommandType, isEnabled: Boolean) {
        viewModelScope.launch {
            connectionManager.setCommand(
                sid = sid,
                myNickName = "",
                commandType = commandType,
                isEnabled = isEnabled
            )
        }
    }

    fun sendAllUsersCommandControl(
        controlInfo: ControlCounselingRoomRequestDTO,
        type: CommandType,
        isChecked: Boolean
    ) {
        viewModelScope.launch {
            try {
                val isSuccess = groupClassRepository.sendAllUserControl(controlInfo)
                if (isSuccess) {
                    // If no sid is set, getSid()!! throws inside the try. The exception is only
                    // logged, and the two allowance flags below keep their old values even though
                    // the server accepted the change.
                    sendAllUsersCommand(getSid()!!, type, isChecked)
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

    fun sendNClicks(clickName: NClicksName) {
        viewModelScope.launch {
            try {
                groupClassRepository.sendNClick(clickName)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#sendNClicks: $e", e)
            }
        }
    }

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
                    // The broadcast happens only after the server has accepted the change. If sid
                    // is unset, the !! throws inside the try and is only logged, after the server
                    // change has already been made.
                    sendCommand(
                        sid = sid!!,
                        sendInfoUserData = controlInfo,
                        myNickName = myNickName,
                        commandType = type,
                        isEnabled = isEnabled
                    )

                    // Only participation changes also push a block-user update for the target.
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

    fun sendVideoEnable(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        val controlInfo = nidNo.let {
            // Unlike clickVideoEnable, video is requested on whatever the current camera state is.
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(true),
                audioYn = convertBooleanToYn(_isMicEnabled.value),
                shareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        sendUserCommandControl(controlInfo, 0)
    }

    fun setCameraEnabled(enabled: Boolean) {

        // With no sid the conference is never looked up, so the flag is only updated locally and
        // PlanetKit is not called.
        val conference = sid?.let { PlanetKit.getConference() }

        if (conference == null) {
            Logger.i(TAG, "GroupClassViewModel#conference null: $enabled")
            emitMyCameraEnabled(enabled)
            return
        }
        // With a conference present, the camera state is emitted only from a successful callback,
        // so a failed call leaves _isCameraEnabled as it was. The branch on mediaType.isVideo
        // chooses between two different calls for turning video on.
        if (enabled) {
            if (!conference.mediaType.isVideo) {
                conference.e {
                    Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled enableVideo ${it.isSuccessful}")
                    if (!it.isSuccessful) {
                        return@e
                    }

                    emitMyCameraEnabled(enabled)
                }
            } else {
                conference.l {
                    Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled resumeMyVideo ${it.isSuccessful}")
                    if (!it.isSuccessful) {
                        return@l
                    }

                    emitMyCameraEnabled(enabled)
                }
            }
            return
        }

        conference.j(PlanetKitVideoPauseReason.BY_USER) {
            Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled pauseMyVideo ${it.isSuccessful}")
            if (!it.isSuccessful) {
                return@j
            }

            emitMyCameraEnabled(enabled)
        }
    }

    fun setFlow(flow: Flow<CounselingRoomStatusDTO>?) {
        this.flow = flow
    }

    fun setMicAndVideoOff(roomId: Long, myInfo: GroupClassUserInfo) {
        val nidNo = myInfo.id
        val controlInfo = nidNo.let {
            ControlCounselingRoomUserRequestDTO(
                counselingRoomId = BigInteger.valueOf(roomId),
                nidNo = it,
                videoYn = convertBooleanToYn(false),
                audioYn = convertBooleanToYn(false),
                shareYn = convertBooleanToYn(myInfo.isScreenSharedEnabled),
                disableYn = convertBooleanToYn(myInfo.disableCounselingYn)
            )
        }
        // Type 2 falls into the else branch of sendUserCommandControl, so both devices end up off
        // on success and on failure alike.
        sendUserCommandControl(controlInfo, 2)
    }

    fun setMicEnabled(enabled: Boolean) {
        val conference = sid?.let { PlanetKit.getConference() }

        if (conference == null) {
            emitMyMicEnabled(enabled)
            return
        }

        // The call receives the negation of enabled, so turning the mic on passes false.
        // _isMicEnabled changes only when the callback reports success.
        conference.o(!enabled) {
            if (!it.isSuccessful) {
                return@o
            }

            emitMyMicEnabled(enabled)
        }
    }

    fun setSid(sid: Int?) {
        this@GroupClassViewModel.sid = sid
    }

    fun startGroupClass(bookingId: Long) {
        viewModelScope.launch {
            try {
                val success = groupClassRepository.startGroupClass(bookingId)
                _productStartState.value = AsyncState.Success(success)
            } catch (e: Exception) {
                // Only HTTP 400 publishes Failure. Any other error leaves _productStartState
                // unchanged.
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
     * This calls checkUserVolumes every 600 ms with no initial delay, which is about 100 checks a
     * minute, on a non-daemon timer thread. Without a sid no timer is created.
     */
    private fun startVolumeTracking() {
        sid?.let { sid ->
            timer("Volume checker", false, 0, 600) {
                connectionManager.checkUserVolumes(sid)
            }
                .let { volumeChecker = it }
        }
    }

    /**
     * Volume tracking is skipped while the screen type is still ENTRY.
     */
    fun startVolumeTrackingIfNeeded() {
        if (_screenType.value != ScreenType.ENTRY) {
            startVolumeTracking()
        }
    }

    fun stopAllPolling() {
        // All three pollers are closed here, while stopUserListPolling closes only the user list
        // poller.
        classStatusPoller.close()
        userListPoller.close()
        poller.close()
    }

    fun stopUserListPolling() {
        userListPoller.close()
    }

    fun stopVolumeTracking() {
        volumeChecker?.cancel()
    }

    fun trackingVoices() {
        viewModelScope.launch {
            try {
                // Here the !! is inside the try, so a missing sid ends as
                // GroupClassMemberVolumeState.Error.
                val volumeFlow = connectionManager.getVolumeStateFlow(getSid()!!) ?: return@launch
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
