/*
 * Describes one participant in a group session: the identity fields from UserInfo plus flags for
 * media, selection and privacy, a sort order and a state. Only the identity fields and sortNum
 * must be passed.
 */
package com.nhn.android.kin.call.domain.model

import com.nhn.android.kin.call.network.model.UserStateDTO
import java.io.Serializable

/**
 * Data class equality and copy cover every field listed here, including selection and state, not
 * just id.
 */
data class GroupClassUserInfo(
    override val id: String,
    override val isCounselor: Boolean,
    override val isMe: Boolean,
    override val counselingId: Long,
    override val name: String,
    override val profileImageUrl: String?,
    val isMicEnabled: Boolean = true,
    val isCameraEnabled: Boolean = true,
    val isScreenSharedEnabled: Boolean = false,
    val disableCounselingYn: Boolean = false,
    val isSelected: Boolean = false,
    val isPrivateMode: Boolean = false,
    val maskingName: String = "",
    val sortNum: Int,
    val state: UserStateDTO = UserStateDTO.WAIT
) : UserInfo(), Serializable
