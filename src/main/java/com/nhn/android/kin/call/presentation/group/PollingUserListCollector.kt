/*
 * Checks each polled member map for the logged-in user's entry, keyed by nidNo, before accepting
 * the list. A missing entry sets _alreadyJoin to EXIT, and an ABNORMAL one sets it to ABNORMAL.
 * Otherwise, the result of joinServerDateAndPlanet applied to the held userList and the polled map
 * is posted to _pollingGroupUserList.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.network.model.UserStateDTO
import com.nhn.android.kin.call.ui.util.joinServerDateAndPlanet

import kotlinx.coroutines.flow.FlowCollector

internal class PollingUserListCollector(
    private val nidNo: String,
    private val viewModel: GroupClassViewModel,
    private val userList: LinkedHashMap<String, GroupClassUserInfo>
) : FlowCollector<LinkedHashMap<String, GroupClassUserInfo>> {
    override suspend fun emit(value: LinkedHashMap<String, GroupClassUserInfo>) {
        // The missing-entry test runs first, so the state check only sees a present entry. A
        // rejected poll leaves _pollingGroupUserList unchanged.
        when {
            value[nidNo] == null -> viewModel._alreadyJoin.value = UserStateDTO.EXIT
            value[nidNo]?.state == UserStateDTO.ABNORMAL ->
                viewModel._alreadyJoin.value = UserStateDTO.ABNORMAL
            else ->
                viewModel._pollingGroupUserList.value = joinServerDateAndPlanet(userList, value)
        }
    }
}
