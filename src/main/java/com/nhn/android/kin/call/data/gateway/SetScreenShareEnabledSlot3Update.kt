package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal class SetScreenShareEnabledSlot3Update(
    private val isEnabled: Boolean,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        // Only a sortNum above 1 moves the user to slot 3 (sortNum). With 0 or 1, the existing
        // sortNum is kept.
        return if (it.sortNum > 1) {
            it.copy(
                isScreenSharedEnabled = isEnabled,
                sortNum = 3,
            )
        } else {
            it.copy(
                isScreenSharedEnabled = isEnabled,
            )
        }
    }
}
