/*
 * Reacts to group class connection states by starting volume tracking on Connected and stopping it
 * on Error. Every other state changes no tracking. Each state is then stored in the view model's
 * _groupClassState.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.model.GroupClassConnectionState

import kotlinx.coroutines.flow.FlowCollector

internal class GroupClassMemberStateCollector(
    private val viewModel: GroupClassViewModel
) : FlowCollector<GroupClassConnectionState> {
    override suspend fun emit(value: GroupClassConnectionState) {
        when (value) {
            is GroupClassConnectionState.Connected -> {
                viewModel.startVolumeTracking()
            }
            is GroupClassConnectionState.Error -> {
                viewModel.stopVolumeTracking()
            }
            else -> {}
        }
        // Every state reaches this line, including those that start or stop no tracking, and the
        // tracking call runs before the state is stored.
        viewModel._groupClassState.value = value
    }
}
