/*
 * Logs each member volume state under the GroupClassViewModel tag, then stores that state in the
 * view model's _groupClassVolumeState. VoiceListening and Idle get fixed messages. Any other
 * subtype is logged with its string form appended.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.log.Logger

import kotlinx.coroutines.flow.FlowCollector

internal class TrackingVoicesCollector(
    private val viewModel: GroupClassViewModel
) : FlowCollector<GroupClassMemberVolumeState> {
    override suspend fun emit(value: GroupClassMemberVolumeState) {
        when (value) {
            is GroupClassMemberVolumeState.VoiceListening -> {
                Logger.i(
                    "GroupClassViewModel",
                    "GroupClassViewModel#VolumeState.VoiceListening"
                )
            }
            is GroupClassMemberVolumeState.Idle -> {
                Logger.i(
                    "GroupClassViewModel",
                    "GroupClassViewModel#VolumeState.Idle"
                )
            }
            else -> {
                // For any other state, its string form is concatenated into the message, so that
                // type's toString output decides what appears in the log.
                Logger.i(
                    "GroupClassViewModel",
                    "GroupClassViewModel#VolumeState " + value
                )
            }
        }
        // Every branch falls through to this assignment, so each state is logged before it reaches
        // the view model, whatever its subtype.
        viewModel._groupClassVolumeState.value = value
    }
}
