package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

/**
 * Only isMicEnabled changes. All other fields are copied unchanged.
 */
internal class SetMicEnabledUpdate(
    private val isEnabled: Boolean,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        return it.copy(isMicEnabled = isEnabled)
    }
}
