package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

/**
 * Only isCameraEnabled changes. All other fields are copied unchanged.
 */
internal class SetCameraEnabledUpdate(
    private val isEnabled: Boolean,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        return it.copy(isCameraEnabled = isEnabled)
    }
}
