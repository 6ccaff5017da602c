/*
 * Copies only disableCounselingYn from the given update record onto each user. The record's id and
 * other fields are ignored.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal class UpdateClassBlockUserUpdate(
    private val update: GroupClassUserInfo,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        return it.copy(disableCounselingYn = update.disableCounselingYn)
    }
}
