/*
 * Binds one text chat message into a row that shows either the outbound layout for the logged-in
 * user's own messages or the inbound layout for everyone else's, chosen by comparing user ids. The
 * body goes to a large emoji view when the trimmed text is two UTF-16 units that fully match the
 * emoji pattern, and to the normal text view otherwise. The sender's nickname, counselor mark and
 * avatar come from the joined-user map, and default views are used when the sender is not found.
 * Click and long-click listeners are attached last, and the long click passes the raw message
 * text.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import com.bumptech.glide.Glide
import com.nhn.android.kin.call.AppResources
import com.nhn.android.kin.call.databinding.ItemGroupChatTextBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.Command
import com.nhn.android.kin.call.ui.util.randomBackgroundProfile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Bind runs again each time a row is reused, so every branch sets the visibility of both
 * alternative views to clear state left by the previous message.
 */
class TextViewItemHolder(val context: Context, val binding: ItemGroupChatTextBinding) : BoundedMessageItemViewHolder(binding.root) {

    /**
     * Formats epoch milliseconds as an AM/PM marker, a two-digit 12-hour hour and minutes, using
     * Korean locale text and the device's default time zone. For example, 13:05 becomes the Korean
     * PM marker followed by 01:05. A new formatter is built on each call, so no formatter state is
     * shared between rows.
     */
    private fun dateFormatting(createAt: Long): String {
        var millisec = createAt
        val simpleDateFormat = SimpleDateFormat("a hh:mm", Locale.KOREA)
        return simpleDateFormat.format(Date(millisec))
    }

    /**
     * Returns true only when the whole string matches. The trailing + accepts one or more pattern
     * units in a row, so an empty string, or any string containing a character the pattern does
     * not accept, returns false. The regex is compiled again on every call.
     */
    private fun isEmoji(message:String):Boolean{
        val regex = "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)+".toRegex()
        return regex.matches(message)
    }

    override fun bind(
        message: BoundedMessage,
        joinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
        loginUserNidId: String,
        clickListener: () -> Unit,
        longClickListener: (String) -> Unit
    ) {
        // This cast is unconditional, so a payload that is not ChatMessage.Text throws
        // ClassCastException. Only text messages may be routed to this holder.
        val text = message.message as ChatMessage.Text

        // This flag drives every later branch: own messages fill the outbound views, and all
        // others fill the inbound views.
        val isMyMessage = (text.userId == loginUserNidId)

        // 나의 대화
        binding.outboundTextLayout.visibility = if (isMyMessage) View.VISIBLE else View.GONE

        // 남의 대화
        binding.inboundTextLayout.visibility = if (!isMyMessage) View.VISIBLE else View.GONE

        // Only the views of the visible side are filled. The hidden side keeps its old text, but
        // its container is GONE so that text is never shown.
        if (isMyMessage) {
            // 대화창

            binding.outboundMessageTime.text = dateFormatting(text.createdAt)
            // Length counts UTF-16 chars. One emoji outside the BMP such as "😀" is a surrogate
            // pair of length 2. "ㅋㅋ" is also 2 and is rejected by isEmoji. The emoji check sees
            // the trimmed text.
            if (text.message.trim().length == 2){ //이모지 2byte , 이모지가 아닐시 1byte ex)ㅋ,@,! 등

                // The emoji view receives the untrimmed text, so any surrounding whitespace stays
                // in what is displayed.
                if (isEmoji(text.message.trim())){
                    binding.outboundMessageEmoji.visibility = View.VISIBLE
                    binding.outboundMessageEmoji.text = text.message
                    binding.outboundMessage.visibility = View.GONE
                }
                else{ //2byte인텍스트가 존재
                    binding.outboundMessage.visibility = View.VISIBLE
                    binding.outboundMessage.text = text.message
                    binding.outboundMessageEmoji.visibility = View.GONE
                }
            }else{
                binding.outboundMessage.visibility = View.VISIBLE
                binding.outboundMessage.text = text.message
                binding.outboundMessageEmoji.visibility = View.GONE
            }

        } else {
            //대화창

            binding.inboundMessageTime.text = dateFormatting(text.createdAt)

            // The inbound side uses the same two-unit length test and emoji check as the outbound
            // side, applied to the inbound views.
            if (text.message.trim().length == 2){ //이모지 2byte , 이모지가 아닐시 1byte ex)ㅋ,@,! 등

                if (isEmoji(text.message.trim())){
                    binding.inboundMessage.visibility = View.GONE
                    binding.inboundMessageEmoji.visibility = View.VISIBLE
                    binding.inboundMessageEmoji.text = text.message
                }else{ //2byte인텍스트가 존재
                    binding.inboundMessage.visibility = View.VISIBLE
                    binding.inboundMessage.text = text.message
                    binding.inboundMessageEmoji.visibility = View.GONE
                }

            } else{
                binding.inboundMessage.visibility = View.VISIBLE
                binding.inboundMessage.text = text.message
                binding.inboundMessageEmoji.visibility = View.GONE
            }
        }

        // Picks the first entry whose id equals the sender, in the map's insertion order. With a
        // null map or no match, the nickname, badge and profile views are reset to empty defaults.
        joinUserList?.entries?.filter { it.value.id == text.userId }?.map { it.key to it.value }?.toMap()?.values?.firstOrNull()?.let {
            binding.messageUserNickname.text = it.name
            // isActivated follows the counselor flag, so the nickname can use state-based styling
            // for counselors.
            binding.messageUserNickname.isActivated = it.isCounselor

            // 전문가일 경우
            binding.chatRoomExpertMark.visibility = if (it.isCounselor) View.VISIBLE else View.GONE

            // 사용자별 썸네일 나누기
            binding.messageUserThumbnailLabel.visibility = if (it.isPrivateMode) View.VISIBLE else View.GONE
            binding.messageUserProfile.visibility = if (!it.isPrivateMode) View.VISIBLE else View.GONE

            // Private-mode users get a text label instead of a photo. If the name is empty,
            // name[0] throws StringIndexOutOfBoundsException.
            if (it.isPrivateMode) {
                // The background resource comes from randomBackgroundProfile for this user id.
                binding.messageUserThumbnailLabel.setBackgroundResource(randomBackgroundProfile(it.id))
                binding.messageUserThumbnailLabel.text = it.name[0].toString()
            } else {
                binding.messageUserProfile.isSelected = it.isCounselor
                // Glide loads the profile URL cropped to a circle and shows the placeholder until
                // the load finishes. The request is scoped to the context of this row's view.
                Glide.with(itemView.context)
                    .load(it.profileImageUrl)
                    .circleCrop()
                    .placeholder(AppResources.drawable.default_profile_image_round_holder)
                    .into(binding.messageUserProfile)
                // An oval background together with clipToOutline clips the view itself to a
                // circle, in addition to the circle-cropped bitmap.
                binding.messageUserProfile.background = ShapeDrawable(OvalShape())
                binding.messageUserProfile.clipToOutline = true
            }
        } ?: run {
            binding.messageUserNickname.text = ""
            binding.messageUserNickname.isActivated = false
            binding.chatRoomExpertMark.visibility = View.GONE
            binding.messageUserThumbnailLabel.visibility = View.GONE
            binding.messageUserProfile.visibility = View.VISIBLE
            binding.messageUserProfile.isSelected = false
            // Clearing Glide first cancels a pending load from this row's previous use, so it
            // cannot later overwrite the default image set on the next line.
            Glide.with(itemView.context).clear(binding.messageUserProfile)
            binding.messageUserProfile.setImageResource(AppResources.drawable.default_profile_image_round_holder)
        }

        // Returning true consumes the long press, so the click listener below does not also fire
        // for the same gesture.
        binding.fullChatItemLayout.setOnLongClickListener {
            longClickListener(text.message)
            return@setOnLongClickListener true
        }

        // Both listeners are replaced on every bind, so a reused row never keeps callbacks tied to
        // the previous message's text.
        binding.fullChatItemLayout.setOnClickListener {
            clickListener.invoke()
        }
    }

    override fun blockChat(command: Command) {
        command.targetId?.let {

        }
    }
}
