/*
 * Copies a user with disableCounselingYn replaced by isEnabled and leaves every other field as it
 * was.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal class SetUserClassBlockedUpdate(
    private val isEnabled: Boolean,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        return it.copy(disableCounselingYn = isEnabled)
    }
}
