/*
 * Backs a group class entry screen. getPreProfile is the entry point: only after it succeeds does
 * it start three independent loads for the open window, the product info and the allowed media.
 * Local mic and camera flags live in state flows and are exposed as LiveData; once joinGroupClass
 * has stored a session id, changes are also pushed to the connection manager and the PlanetKit
 * conference. joinTheClass sends the join request with those flags, after any limits it applies,
 * and joinGroupClass maps the connection state flow onto the screen type.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.nhn.android.kin.call.domain.gateway.GroupClassConnectionManager
import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassInfo
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.model.CounselingRoomJoinDTO
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import com.nhn.android.kin.call.network.model.CounselingRoomUserJoinRequestDTO
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.network.model.NClicksName
import com.nhn.android.kin.call.network.model.UserStateDTO
import com.nhn.android.kin.call.ui.util.convertBooleanToYn
import com.nhn.android.kin.call.ui.util.convertYnToBoolean

import java.math.BigInteger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EntryViewModel(
    private val groupClassRepository: GroupClassRepository,
    private val connectionManager: GroupClassConnectionManager,
) : ViewModel() {

    /**
     * Stays null until joinGroupClass gets a value back from the connection manager. While it is
     * null, mic and camera changes only update the local flags, and setCameraEnabled/setMicEnabled
     * never look up a conference.
     */
    var sid: Int? = null
    /** PreProfile / ProductInfo / EntryInfo / GroupClassOpen 상태 */
    private val _productInfoState = MutableStateFlow<AsyncState<GroupClassInfo>>(AsyncState.Initial())
    private val _preProfileState = MutableStateFlow<AsyncState<GroupClassUserInfo>>(AsyncState.Initial())
    private val _groupClassState = MutableStateFlow<GroupClassConnectionState>(GroupClassConnectionState.Idle)
    private val _groupClassOpenState = MutableStateFlow<AsyncState<CounselingRoomJoinDTO>>(AsyncState.Initial())
    private val _classJoinState = MutableStateFlow<AsyncState<Boolean>>(AsyncState.Initial())
    private val _hasExpert = MutableStateFlow<AsyncState<Boolean>>(AsyncState.Initial())
    /**
     * GroupClass 상태 표시 (접속 전, 접속 전, 접속 됨, 에러)
     */
    private val _screenType = MutableStateFlow(ScreenType.ENTRY)

    /**
     * Starts at ENTRY and is changed only by the collector in joinGroupClass.
     */
    val connectType = _screenType.asLiveData()
    val counselingState by lazy {
        MutableLiveData<CounselingStateDTO>()
    }
    /** 마이크 사용 여부 */
    private val _isMicEnabled = MutableStateFlow(true)
    val isMicEnabled = _isMicEnabled.asLiveData()
    /**
     * Sets the local flag first, then forwards it to the connection manager only when sid is set.
     * It does not touch the PlanetKit conference; setMicEnabled does that.
     */
    private fun emitMyMicEnabled(value: Boolean) {
        _isMicEnabled.value = value
        sid?.run {
            connectionManager.setMyMicEnabled(this, value)
        }
    }
    /** 동영상 사용 여부 */
    private val _isCameraEnabled = MutableStateFlow(true)
    val isCameraEnabled = _isCameraEnabled.asLiveData()
    private fun emitMyCameraEnabled(value: Boolean) {
        _isCameraEnabled.value = value
        sid?.run {
            connectionManager.setMyCameraEnabled(this, value)
        }
    }


    /** 그룹클래스가 개설기간에 있는지 받아오기 */
    private fun getGroupClassOpen(roomId: Long) {
        // The time is read before the coroutine starts, so the check uses the moment of the
        // request and not the moment the response arrives.
        val nowTime = System.currentTimeMillis()
        viewModelScope.launch {
            _groupClassOpenState.value = AsyncState.Loading()
            try {
               val response = groupClassRepository.getGroupClassOpen(roomId)

                response.run {
                    // The range includes both ends, so a nowTime equal to closeCounselingRoomAt
                    // still counts as open. If openCounselingRoomAt is greater than
                    // closeCounselingRoomAt, the range is empty and the result is always Failure.
                    if (nowTime in openCounselingRoomAt..closeCounselingRoomAt) {
                        _groupClassOpenState.value = AsyncState.Success(response)
                    } else {
                        _groupClassOpenState.value = AsyncState.Failure(IllegalStateException("Group class room is not open"))
                    }
                }

            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getGroupClassOpen: $e", e)
                _groupClassOpenState.value = AsyncState.Failure(e)
            }
        }
    }
    /** 실제 입장전에 인원들의 허용된 Product인지 받아오기 */
    private fun loadEntryProductAllowInfo(counselingId: Long) {
        viewModelScope.launch {
            try {
                // Sets the starting flags from the room's allowances. This load has no Loading or
                // Failure state: on error it only logs, and the flags keep their current values
                // (true by default).
                val response = groupClassRepository.getGroupClassAllows(counselingId)

                // Each branch passes the converted value straight on, so "allowed" switches the
                // flag on and "not allowed" switches it off.
                if (convertYnToBoolean(response.allowAudioYn)) {
                    emitMyMicEnabled(true)
                } else {
                    emitMyMicEnabled(false)
                }
                if (convertYnToBoolean(response.allowVideoYn)) {
                    emitMyCameraEnabled(true)
                } else {
                    emitMyCameraEnabled(false)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#loadEntryProductAllowInfo: $e", e)
            }
        }
    }

    /** 화면에 표시될 기본 정보 불러오기 */
    private fun loadProductInfo(counselingId: Long) {
        viewModelScope.launch {
            _productInfoState.value = AsyncState.Loading()
            try {
                val response = groupClassRepository.getProductInfo(counselingId)
                _productInfoState.value = AsyncState.Success(response)

            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#loadProductInfo: $e", e)
                _productInfoState.value = AsyncState.Failure(e)
            }
        }
    }

    /** 실제 카메라 접근 제어하기 */
    private fun setCameraEnabled(enabled: Boolean) {
        // With no conference, the flag changes at once. With a conference, the flag changes only
        // inside a PlanetKit callback that reports success, so a failed call leaves the shown
        // state as it was.
        val conference = if (sid != null) PlanetKit.getConference() else null
        if (conference == null) {
            Logger.i(TAG, "GroupClassViewModel#conference null: $enabled")
            emitMyCameraEnabled(enabled)
        } else if (enabled) {
            // A conference that is already video resumes the paused local video. Otherwise the
            // conference is switched to video with enableVideo.
            if (conference.mediaType.isVideo()) {
                conference.resumeMyVideo(null) {
                    Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled resumeMyVideo ${it.isSuccessful}")
                    if (it.isSuccessful) emitMyCameraEnabled(true)
                }
            } else {
                conference.enableVideo(null) {
                    Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled enableVideo ${it.isSuccessful}")
                    if (it.isSuccessful) emitMyCameraEnabled(true)
                }
            }
        } else {
            // Turning the camera off pauses it with a user reason instead of disabling video.
            conference.pauseMyVideo(PlanetKitVideoPauseReason.BY_USER, null) {
                Logger.i(TAG, "GroupClassViewModel#emitMyCameraEnabled pauseMyVideo ${it.isSuccessful}")
                if (it.isSuccessful) emitMyCameraEnabled(false)
            }
        }
    }

    /** 마이크 접근권한 설정하기 */
    private fun setMicEnabled(enabled: Boolean) {
        // Uses the same rule as setCameraEnabled: the conference is only looked up once sid is
        // set.
        val conference = if (sid != null) PlanetKit.getConference() else null
        if (conference == null) {
            emitMyMicEnabled(enabled)
        } else {
            // setMicMute takes a mute flag, hence the inverted value. The local state changes
            // only on success.
            conference.setMicMute(!enabled, null) {
                if (it.isSuccessful) emitMyMicEnabled(enabled)
            }
        }
    }

    /**
     * Each read of these getters calls asLiveData again and returns a new LiveData, so an observer
     * should keep the instance it got.
     */
    val classJoinState get() = _classJoinState.asLiveData()
    val groupClassInfoState get() = _productInfoState.asLiveData()
    val groupClassOpenState get() = _groupClassOpenState.asLiveData()
    val hasExpert get() = _hasExpert.asLiveData()
    val preProfileState get() = _preProfileState.asLiveData()
    /**
     * Reads the latest connection state synchronously; it is true only while the collector in
     * joinGroupClass has last stored Connected.
     */
    val isConnected: Boolean get() = _groupClassState.value is GroupClassConnectionState.Connected

    var flow: Flow<CounselingRoomStatusDTO>? = null

    /**
     * The three follow-up loads each launch their own coroutine, so they run concurrently and
     * finish in no set order. roomId is passed where they expect a counselingId.
     */
    fun getPreProfile(roomId: Long) {
        viewModelScope.launch {
            _preProfileState.value = AsyncState.Loading()
            try {
                val response = groupClassRepository.getPreProfile(roomId)
                _preProfileState.value = AsyncState.Success(response)
                getGroupClassOpen(roomId)
                loadProductInfo(roomId)
                loadEntryProductAllowInfo(roomId)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#getPreProfile: $e", e)
                _preProfileState.value = AsyncState.Failure(e)
            }
        }
    }

    /**
     * Success(true) only when the expert's state is JOIN; any other state gives Success(false).
     */
    fun isExpertJoin(roomId: Long) {
        viewModelScope.launch {
            try {
                val response = groupClassRepository.getExpertInfo(roomId)
                val state = response.state == UserStateDTO.JOIN
                _hasExpert.value = AsyncState.Success(state)
            } catch (e: Exception) {
                _hasExpert.value = AsyncState.Failure(e)
            }
        }
    }

    fun joinGroupClass(roomId: Long) {
        viewModelScope.launch {
            try {
                // Joins with the current local flags. Storing sid here also means later toggles
                // get forwarded to the connection manager.
                sid = connectionManager.joinGroupClass(
                    roomId = roomId,
                    isMicEnabled = _isMicEnabled.value,
                    isCameraEnabled = _isCameraEnabled.value
                )
                // collect suspends for as long as the flow stays open. If getStateFlow returns
                // null, nothing is collected and the screen stays at ENTRY. States other than the
                // three handled only update _groupClassState.
                connectionManager.getStateFlow(sid!!)?.collect {
                    if (it is GroupClassConnectionState.WaitConnected) {
                        Logger.i(TAG, "GroupClassViewModel#GroupClassConnectionState.WaitConnected")
                        _screenType.value = ScreenType.WAIT_CONNECTED
                    } else if (it is GroupClassConnectionState.Connected) {
                        Logger.i(TAG, "GroupClassViewModel#GroupClassConnectionState.Connected")
                        _screenType.value = ScreenType.CONNECTED
                    } else if (it is GroupClassConnectionState.Error) {
                        Logger.i(TAG, "GroupClassViewModel#GroupClassConnectionState.Error")
                        _screenType.value = ScreenType.ERROR
                    }else {
                        Logger.i(TAG, "GroupClassViewModel#GroupClassConnectionState $it")
                    }
                    _groupClassState.value = it
                }
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#connectionManager.joinGroupClass $e", e)
                // A thrown exception sets the connection state to Error but leaves the screen type
                // unchanged.
                _groupClassState.value = GroupClassConnectionState.Error(e)
            }
        }
    }

    fun joinTheClass(roomId: Long, privateMode: Boolean, isBlockingUser: Boolean) {
        viewModelScope.launch {
            _classJoinState.value = AsyncState.Loading()
            try {
                // Allowances are fetched again at join time. Starting from the user's current
                // flags, the steps below can only turn media off, never on.
                val response = groupClassRepository.getGroupClassAllows(roomId)
                var isMicEnabled = _isMicEnabled.value
                var isCameraEnabled = _isCameraEnabled.value


                // For example, if the camera is on but allowVideoYn converts to false, the request
                // sends videoYn for false. The local variable is set directly because
                // setCameraEnabled may only update the flag later, in a callback.
                if (!convertYnToBoolean(response.allowVideoYn)) {
                    setCameraEnabled(false)
                    isCameraEnabled = false
                }

                if (!convertYnToBoolean(response.allowAudioYn)) {
                    setMicEnabled(false)
                    isMicEnabled = false
                }

                // 차단된 사용자는 카메라와 마이크를 모두 끈 상태로 입장
                if (isBlockingUser) {
                    setCameraEnabled(false)
                    setMicEnabled(false)
                    isMicEnabled = false
                    isCameraEnabled = false
                }

                // The Long room id is turned into a BigInteger for the request body, and each
                // boolean is converted back to a Y/N value.
                val sendData = CounselingRoomUserJoinRequestDTO(
                    counselingRoomId = BigInteger.valueOf(roomId),
                    videoYn = convertBooleanToYn(isCameraEnabled),
                    audioYn = convertBooleanToYn(isMicEnabled),
                    privacyModeYn = convertBooleanToYn(privateMode)
                )

                val result = groupClassRepository.joinClass(sendData)
                // A false result is reported as its own IllegalStateException failure, separate
                // from exceptions thrown by the call.
                if (result) {
                    _classJoinState.value = AsyncState.Success(true)
                } else {
                    _classJoinState.value = AsyncState.Failure(IllegalStateException("Group class join failed"))
                }
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#joinTheClass: $e", e)
                _classJoinState.value = AsyncState.Failure(e)
            }
        }
    }

    fun sendNClicks(clickName: NClicksName) {
        viewModelScope.launch {
            try {
                // Failures are only logged; nothing in the UI state reflects them.
                groupClassRepository.sendNClick(clickName)
            } catch (e: Exception) {
                Logger.e(TAG, "GroupClassViewModel#sendNClicks: $e", e)
            }
        }
    }

    /** 비디오 */
    fun toggleCameraEnabled() {
        // Reads the current flag. When a conference is active, the flag flips only after the
        // success callback, so two taps before it arrives both ask for the same target value.
        setCameraEnabled(!_isCameraEnabled.value)
    }


    /** 마이크 */
    fun toggleMicEnabled() {
        // Follows the same rule as toggleCameraEnabled: with an active conference, the mic flag
        // flips only once setMicMute reports success.
        setMicEnabled(!_isMicEnabled.value)
    }

    /**
     * TAG is the log tag for every Logger call in this class, although the messages themselves
     * begin with a different class name.
     */
    companion object {
        private const val TAG = "EntryViewModel"
    }
}
