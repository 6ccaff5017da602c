/*
 * Holds process-wide registries, each keyed by an Int. Two hold state flows for the group-class
 * connection state and the member volume state. The other two hold ShortData, one as shared flows
 * and one as send channels.
 */
package com.nhn.android.kin.call.connection

import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.presentation.group.ShortData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object Flows {
    internal val groupClassStateFlows = mutableMapOf<Int, MutableStateFlow<GroupClassConnectionState>>()
    internal val groupClassVolumeStateFlows = mutableMapOf<Int, MutableStateFlow<GroupClassMemberVolumeState>>()

    internal val shortDataFlows = mutableMapOf<Int, MutableSharedFlow<ShortData>>()
    /**
     * This is marked with ExperimentalCoroutinesApi, so any code that reads or writes this map
     * must opt in to that API.
     */
    @ExperimentalCoroutinesApi
    internal val shortDataFlowScopes = mutableMapOf<Int, SendChannel<ShortData>>()
}
