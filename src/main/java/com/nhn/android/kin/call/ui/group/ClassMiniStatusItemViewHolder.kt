/*
 * Shows a class-status message in the compact mini chat list: bind casts the bounded message's
 * payload to ChatMessage.GroupClassStatus and copies its isStarted flag into the data binding, and
 * blockChat does nothing.
 */
package com.nhn.android.kin.call.ui.group

import com.nhn.android.kin.call.databinding.ItemGroupMiniClassStatusBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.Command
import java.util.LinkedHashMap

class ClassMiniStatusItemViewHolder(
    val binding: ItemGroupMiniClassStatusBinding
) : BoundedMessageItemViewHolder(binding.root) {

    override fun blockChat(command: Command) {
        // 아무일을 하지 않는다.
    }

    /**
     * The cast throws ClassCastException for any other ChatMessage kind; the user map, login id
     * and both listeners are ignored.
     */
    override fun bind(
        message: BoundedMessage,
        joinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
        loginUserNidId: String,
        clickListener: () -> Unit,
        longClickListener: (String) -> Unit
    ) {
        (message.message as ChatMessage.GroupClassStatus).apply {
            binding.isStarted = isStarted
        }
    }
}
