/*
 * Applies each polled room permission result to the view model. The class-wide camera and mic
 * flags follow the Y/N fields for every user. For a non-expert user, a disallowed mic or camera is
 * switched off through setMicEnabled or setCameraEnabled. The permission data is then published as
 * a success in _forceAllowState.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.network.model.CounselingRoomAllows
import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import com.nhn.android.kin.call.ui.util.convertYnToBoolean

import kotlinx.coroutines.flow.FlowCollector

internal class PollingAllowCollector(private val viewModel: GroupClassViewModel, private val isLoginUserExpert: Boolean): FlowCollector<CounselingRoomAllowsDTO> {
    override suspend fun emit(value: CounselingRoomAllowsDTO) {
        viewModel.isClassCameraEnable.value = convertYnToBoolean(value.allowVideoYn)
        viewModel.isClassMicEnable.value = convertYnToBoolean(value.allowAudioYn)
        // Experts skip everything below, so their own mic and camera settings are left unchanged
        // and _forceAllowState is not updated for them.
        if (isLoginUserExpert) return

        // Non-expert users have their mic and camera turned off when the room disallows them
        if (convertYnToBoolean(value.allowAudioYn)) {
            viewModel._isMicEnabled.value
        } else {
            viewModel.setMicEnabled(false)
        }

        if (convertYnToBoolean(value.allowVideoYn)) {
            viewModel._isCameraEnabled.value
        } else {
            viewModel.setCameraEnabled(false)
        }
        // Only non-expert users reach here; the raw DTO is wrapped with false and 0 as the
        // remaining CounselingRoomAllows arguments, after any mic or camera shutdown above.
        viewModel._forceAllowState.value = AsyncState.Success(CounselingRoomAllows(value, false, 0))
    }

}
