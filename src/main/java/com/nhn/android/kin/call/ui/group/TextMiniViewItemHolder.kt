/*
 * Binds one text chat message into a compact row. The sender is looked up by id among the joined
 * users, and the name is drawn in bold before the message. Both views are marked activated when
 * the sender is a counselor, and the row's click is wired to the given listener; an unknown sender
 * leaves the row blank.
 */
package com.nhn.android.kin.call.ui.group

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.nhn.android.kin.call.databinding.ItemGroupMiniTextBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.Command

class TextMiniViewItemHolder(
    val binding: ItemGroupMiniTextBinding
) : BoundedMessageItemViewHolder(binding.root) {

    override fun blockChat(command: Command) {
        command.targetId
    }

    override fun bind(
        message: BoundedMessage,
        joinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
        loginUserNidId: String,
        clickListener: () -> Unit,
        longClickListener: (String) -> Unit
    ) {
        // The holder handles only text messages; any other message type makes this cast throw.
        val msg = message.message as ChatMessage.Text

        // Matches on each user's `id` field rather than the map key, scanning every entry and
        // taking the first match.
        var targetUserInfo: GroupClassUserInfo? =
            msg.userId.let { userId ->
                joinUserList?.filter { (_, value) ->
                    value.id == userId
                }?.values?.firstOrNull()
            }
        // A null list or unknown sender clears this holder's views.
        if (targetUserInfo == null) {
            // The views are cleared because a recycled holder would otherwise still show the
            // previous message and its state.
            binding.message.text = null
            binding.messageUserNickname.isActivated = false
            binding.message.isActivated = false
            binding.itemMiniLayout.setOnClickListener(null)
            return
        }

        // The name and message are joined with two spaces, and only the name is bolded. A 3-letter
        // name with "hi" gives a 7-character text with characters 0–3 bold.
        val spannableStringBuilder = SpannableString("${targetUserInfo.name}  ${msg.message}")
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            targetUserInfo.name.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.message.setText(
            spannableStringBuilder,
            TextView.BufferType.SPANNABLE
        )

        // The activated state lets any activated-state styling on these views mark counselor
        // messages.
        binding.messageUserNickname.isActivated = targetUserInfo.isCounselor
        binding.message.isActivated = targetUserInfo.isCounselor

        binding.itemMiniLayout.setOnClickListener { clickListener.invoke() }
    }
}
