/*
 * Base view model for a one-to-one call identified by sid. It looks up the live call in PlanetKit
 * on every access and reads connection state from KinCall's per-sid StateFlow, exposing both to
 * the screen as LiveData. Mic mute and counseling timeout are kept in local StateFlows. setMicMute
 * pushes the value to the call before storing it. performConnectingTimeTick is meant to be called
 * repeatedly to advance the timeout stage, and getProductSoon turns that stage into a message.
 */
package com.nhn.android.kin.call.presentation.onetoone

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.toCallMediaType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class CallViewModel(
    val sid: Int
) : ViewModel() {

    /**
     * Looked up on each read, so this is null whenever PlanetKit holds no call for sid; every call
     * operation uses ?. and silently does nothing then.
     */
    val call: PlanetKitCall?
        get() = PlanetKit.getCall(sid)

    private val _isMicMuted = MutableStateFlow(false)
    val isMicMuted: LiveData<Boolean> = _isMicMuted.asLiveData()

    fun endCall() {
        call?.endCall()
    }

    /**
     * Keeps the first 12 characters and appends "...", so a 15-character name shows 12 characters
     * plus the ellipsis; names of 12 or fewer pass unchanged.
     */
    private fun getProductName(productName: String) =
        if (productName.length > 12) {
            productName.subSequence(0, 12).toString() + "..."
        } else {
            productName
        }

    fun setMicMute(isMicMuted: Boolean) {
        call?.setMicMute(isMicMuted)
        // Stored even when call is null, so the UI reflects the request regardless of whether a
        // call received it.
        _isMicMuted.value = isMicMuted
    }

    /**
     * Each read builds a fresh mapped LiveData, so observe one instance rather than re-reading the
     * property.
     */
    val peerName: LiveData<String>
        get() = states.map { it.peerInfo.name }.distinctUntilChanged()

    val peerImageUrl: LiveData<String?>
        get() = states.map { it.peerInfo.profileImageUrl }.distinctUntilChanged()

    val currentState: CallConnectionState
        get() = statesFlow.value

    /**
     * Resolved once on first access; if the call is absent at that moment, UNKNOWN is kept for
     * this view model's lifetime.
     */
    val mediaType: CallMediaType by lazy {
        PlanetKit.getCall(sid)?.mediaType?.toCallMediaType() ?: CallMediaType.UNKNOWN
    }

    val states: LiveData<CallConnectionState>
        get() = statesFlow.asLiveData()

    val statesFlow: StateFlow<CallConnectionState>
        get() = KinCall.getStateFlow(sid)

    private val _counselingTimeoutType = MutableStateFlow(CounselingTimeoutType.NONE)
    val counselingTimeoutType: LiveData<CounselingTimeoutType> =
        _counselingTimeoutType.asLiveData()

    fun setBlueTooth() {
        call?.audioSwitch?.setAudioRoute(PlanetKitAudioRoute.BLUETOOTH)
    }

    fun toggleMicMute() {
        // Toggles from the locally stored flag, not from the call's own mute state.
        setMicMute(!_isMicMuted.value!!)
    }


    fun isConnected(): Boolean {
        return statesFlow.value.isConnected
    }

    fun isFinished(): Boolean {
        return statesFlow.value.isFinished
    }

    fun isValid(): Boolean {
        return PlanetKit.getCall(sid) != null
    }

    open fun performConnectingTimeTick() {
        when (val currentState = currentState) {
            is CallConnectionState.Connected -> {
                // Skipped when there is no deadline or the session is case-type; nothing here ever
                // resets the stage back to NONE.
                if (currentState.counselingTimeoutMillis != null && !currentState.isCaseType) {
                    // Example: a deadline 30000 ms ahead gives gap 30000, under 60000, so SOON;
                    // once the deadline has passed, gap is negative and TIMEOUT is set.
                    val gap = currentState.counselingTimeoutMillis - System.currentTimeMillis()
                    if (gap < 0) _counselingTimeoutType.value = CounselingTimeoutType.TIMEOUT
                    else if (gap < 60 * 1000) _counselingTimeoutType.value = CounselingTimeoutType.SOON
                }
            }
            else -> {
                // nothing to do
            }
        }
    }

    fun getProductSoon(counselingTimeoutType: CounselingTimeoutType): String {
        val currentState = currentState
        // Any state other than Connected has no product name, so no message is produced.
        if(currentState !is CallConnectionState.Connected){
            return ""
        }

        return when (counselingTimeoutType) {
            CounselingTimeoutType.SOON -> {
                "'${getProductName(currentState.productName)}'\n상담이 곧 종료됩니다."
            }
            CounselingTimeoutType.TIMEOUT -> {
                "'${getProductName(currentState.productName)}'\n상담 시간이 초과되었습니다."
            }
            else -> ""
        }
    }

}
