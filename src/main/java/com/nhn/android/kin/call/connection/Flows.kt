package com.nhn.android.kin.call.connection

import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.presentation.group.ShortData
import kotlinx.coroutines.channels.q_2
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.q0_2

/**
 * Process-wide registries keyed by Int. Every caller of this object shares the same maps.
 */
object Flows {
    internal val groupClassStateFlows = mutableMapOf<Int, j_2<GroupClassConnectionState>>()
    internal val groupClassVolumeStateFlows = mutableMapOf<Int, j_2<GroupClassMemberVolumeState>>()

    internal val shortDataFlows = mutableMapOf<Int, e_2<ShortData>>()
    @q0_2
    internal val shortDataFlowScopes = mutableMapOf<Int, q_2<ShortData>>()
}
