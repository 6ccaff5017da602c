/*
 * Shows a member connection event in a compact chat row by casting the message payload to a member
 * connection and copying its connected flag and user id into the layout binding. The cast throws
 * if the payload is any other message type.
 */
package com.nhn.android.kin.call.ui.group

import com.nhn.android.kin.call.databinding.ItemGroupMiniMemberConnectionBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.Command

import java.util.LinkedHashMap

class MemberMiniConnectionItemViewHolder(val binding: ItemGroupMiniMemberConnectionBinding) :
    BoundedMessageItemViewHolder(binding.root) {
    override fun bind(
        message: BoundedMessage,
        joinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
        loginUserNidId: String,
        clickListener: () -> Unit,
        longClickListener: (String) -> Unit
    ) {
        (message.message as ChatMessage.MemberConnection).let { connection ->
            binding.isConnected = connection.isConnected
            binding.username = connection.userId
        }
    }

    /**
     * Left empty, so a block command has no effect on this row.
     */
    override fun blockChat(command: Command) {
    }

}
