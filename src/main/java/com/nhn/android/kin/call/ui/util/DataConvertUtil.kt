/*
 * Builds the participant list shown in a group call from two sources: the users the PlanetKit
 * session reports and the users the server reports. The result is a new LinkedHashMap keyed by
 * user id that keeps the PlanetKit list's order. The sort number is recomputed with setSorNum from
 * the merged flags.
 */
package com.nhn.android.kin.call.ui.util

import com.nhn.android.kin.call.data.gateway.setSorNum
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal fun joinServerDateAndPlanet(
    planetKitUserList: LinkedHashMap<String, GroupClassUserInfo>,
    serverJoinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
): LinkedHashMap<String, GroupClassUserInfo> {
    val resultUserList: LinkedHashMap<String, GroupClassUserInfo> = LinkedHashMap()

    resultUserList.clear()
    planetKitUserList.values.forEach { kitUser ->
        val serverUser = serverJoinUserList?.filter {
            // Each kit user scans the whole server map, and the first entry with an equal id is
            // used.
            it.value.id == kitUser.id
        }?.values?.firstOrNull()


        // A kit user with no server match is left out of the result, and so is every kit user when
        // serverJoinUserList is null.
        if (null != serverUser) {

            // Server data wins except for the local-only state taken from the PlanetKit user
            val userInfo = GroupClassUserInfo(
                id = serverUser.id,
                isCounselor = serverUser.isCounselor,
                isMe = kitUser.isMe,
                counselingId = serverUser.counselingId,
                name = serverUser.name,
                profileImageUrl = serverUser.profileImageUrl,
                isMicEnabled = serverUser.isMicEnabled,
                isCameraEnabled = serverUser.isCameraEnabled,
                isScreenSharedEnabled = kitUser.isScreenSharedEnabled,
                disableCounselingYn = serverUser.disableCounselingYn,
                isSelected = kitUser.isSelected,
                isPrivateMode = serverUser.isPrivateMode,
                sortNum = setSorNum(
                    serverUser.isCounselor,
                    kitUser.isMe,
                    kitUser.isScreenSharedEnabled,
                ),
            )
            // If two kit users share an id, the later one overwrites the earlier one but keeps the
            // first one's position in the map.
            resultUserList[userInfo.id] = userInfo
        }
    }

    return resultUserList
}
