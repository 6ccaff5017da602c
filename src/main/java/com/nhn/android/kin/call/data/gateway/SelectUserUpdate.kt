/*
 * Sets isSelected to true only for the user whose id equals userId and clears it on every other
 * user.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal class SelectUserUpdate(
    private val userId: String,
) : (GroupClassUserInfo) -> GroupClassUserInfo {
    override fun invoke(it: GroupClassUserInfo): GroupClassUserInfo {
        return it.copy(isSelected = it.id == userId)
    }
}
