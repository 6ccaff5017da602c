package com.nhn.android.kin.call.ui.group

import androidx.recyclerview.widget.DiffUtil
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO
import com.nhn.android.kin.call.presentation.group.BoundedMessage

/**
 * A chat row stays the same item while its message (sender, text and time) is the same; its
 * contents change when the delivery state does.
 */
class BoundedMessageDiffCallback : DiffUtil.ItemCallback<BoundedMessage>() {
    override fun areItemsTheSame(oldItem: BoundedMessage, newItem: BoundedMessage): Boolean =
        oldItem.message == newItem.message

    override fun areContentsTheSame(oldItem: BoundedMessage, newItem: BoundedMessage): Boolean =
        oldItem.message == newItem.message && oldItem.state.value == newItem.state.value
}

/** The mini chat list compares rows as the full chat list does. */
class BoundedMiniMessageDiffCallback : DiffUtil.ItemCallback<BoundedMessage>() {
    private val delegate = BoundedMessageDiffCallback()

    override fun areItemsTheSame(oldItem: BoundedMessage, newItem: BoundedMessage): Boolean =
        delegate.areItemsTheSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: BoundedMessage, newItem: BoundedMessage): Boolean =
        delegate.areContentsTheSame(oldItem, newItem)
}

/** A member row is keyed by the user id. */
class MemberInfoDiffCallback : DiffUtil.ItemCallback<GroupClassUserInfo>() {
    override fun areItemsTheSame(oldItem: GroupClassUserInfo, newItem: GroupClassUserInfo): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GroupClassUserInfo, newItem: GroupClassUserInfo): Boolean =
        oldItem == newItem
}

/** A cancel reason is keyed by its type. */
class CancelReasonDiffCallback : DiffUtil.ItemCallback<CounselingCancelReasonTypesDTO>() {
    override fun areItemsTheSame(oldItem: CounselingCancelReasonTypesDTO, newItem: CounselingCancelReasonTypesDTO): Boolean =
        oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: CounselingCancelReasonTypesDTO, newItem: CounselingCancelReasonTypesDTO): Boolean =
        oldItem == newItem
}
