/*
 * Binds a chat row for a member connection event. It shows a notice only when the event is the
 * logged-in user's own connection, and forwards taps on the row to the shared click listener.
 */
package com.nhn.android.kin.call.ui.group

import android.view.View
import com.nhn.android.kin.call.databinding.ItemGroupChatMemberConnectionBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.Command

class MemberConnectionItemViewHolder(
    val binding: ItemGroupChatMemberConnectionBinding
) : BoundedMessageItemViewHolder(binding.root) {

    override fun bind(
        message: BoundedMessage,
        joinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
        loginUserNidId: String,
        clickListener: () -> Unit,
        longClickListener: (String) -> Unit
    ) {
        // The cast throws ClassCastException for any other message type, so only MemberConnection
        // messages may be bound to this holder.
        val item = message.message as ChatMessage.MemberConnection
        if (item.userId == loginUserNidId && item.isConnected) {
            binding.connectionLayoutText.visibility = View.VISIBLE
            binding.connectionLayoutText.text = "메시지는 접속 중인 사람에게만 표시되며, 강의실을 나가면 이전 메시지를 볼 수 없습니다."
        } else {
            // Both visibility and text are reset because a recycled holder may still carry the
            // notice from an earlier binding.
            binding.connectionLayoutText.visibility = View.GONE
            binding.connectionLayoutText.text = ""
        }

        binding.itemChatFullLayout.setOnClickListener {
            clickListener.invoke()
        }
    }

    override fun blockChat(command: Command) {
        // Do Nothing
    }

}
