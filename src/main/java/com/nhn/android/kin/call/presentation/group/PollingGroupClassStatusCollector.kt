/*
 * Publishes each polled room status as a successful AsyncState in the view model's
 * _productStatusState, without filtering or changing the DTO.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO

import kotlinx.coroutines.flow.FlowCollector

internal class PollingGroupClassStatusCollector(
    private val viewModel: GroupClassViewModel
) : FlowCollector<CounselingRoomStatusDTO> {
    override suspend fun emit(value: CounselingRoomStatusDTO) {
        viewModel._productStatusState.value = AsyncState.Success(value)
    }
}
