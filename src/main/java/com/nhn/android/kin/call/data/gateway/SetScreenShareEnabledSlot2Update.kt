package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal class SetScreenShareEnabledSlot2Update(
    private val isEnabled: Boolean,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        // Only a sortNum above 1 moves the user to slot 2. With 0 or 1, the existing
        // screenShareSlot is kept.
        return if (it.sortNum > 1) {
            it.copy(
                isScreenSharingUsing = isEnabled,
                screenShareSlot = 2,
            )
        } else {
            it.copy(
                isScreenSharingUsing = isEnabled,
            )
        }
    }
}
