/*
 * Shows a chat list of BoundedMessage items, choosing one of three row layouts by the kind of
 * ChatMessage each item wraps. getItemViewType turns the message subtype into a
 * BoundedMessageItemViewType and returns its ordinal. onCreateViewHolder maps that ordinal back to
 * the enum and inflates the matching binding. onBindViewHolder then hands the item, the shared
 * user map, the login id and both listeners to the holder's bind. BoundedMessageDiffCallback
 * decides which rows change when a new list is submitted.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.nhn.android.kin.call.databinding.ItemGroupChatClassStatusBinding
import com.nhn.android.kin.call.databinding.ItemGroupChatMemberConnectionBinding
import com.nhn.android.kin.call.databinding.ItemGroupChatTextBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage

import java.util.LinkedHashMap

/**
 * userList may be null and is passed to every holder as it is. The adapter keeps no copy, so all
 * rows read the same map instance.
 */
class BoundedMessageAdapter constructor(
    private val userList: LinkedHashMap<String, GroupClassUserInfo>?,
    private val loginUserId: String,
    private val clickListener: () -> Unit,
    private val longClickListener: (String) -> Unit
) : ListAdapter<BoundedMessage, BoundedMessageItemViewHolder>(BoundedMessageDiffCallback()) {

    /**
     * The when has no else branch, so it must name every ChatMessage subtype, and adding a subtype
     * forces a new branch here. Its result is the enum constant's ordinal, for example 2 for
     * GROUP_CLASS_STATUS.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).message) {
            is ChatMessage.Text -> {
                BoundedMessageItemViewType.TEXT
            }
            is ChatMessage.GroupClassStatus -> {
                BoundedMessageItemViewType.GROUP_CLASS_STATUS
            }
            is ChatMessage.MemberConnection -> {
                BoundedMessageItemViewType.MEMBER_CONNECTION
            }
        }.ordinal
    }

    override fun onBindViewHolder(holder: BoundedMessageItemViewHolder, position: Int) {
        val item = getItem(position)
        // Every holder gets the same userList, loginUserId and listener instances, whatever its
        // row type.
        holder.bind(item, userList, loginUserId, clickListener, longClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundedMessageItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Indexing values() by viewType works only because viewType always comes from
        // getItemViewType's ordinals. For example, 2 maps back to GROUP_CLASS_STATUS, and any
        // other integer outside 0..2 would throw.
        return when(BoundedMessageItemViewType.values()[viewType]) {
            // Only the text holder is given the parent's Context; the other two get just their
            // binding.
            BoundedMessageItemViewType.TEXT -> TextViewItemHolder(parent.context, ItemGroupChatTextBinding.inflate(layoutInflater, parent, false))
            BoundedMessageItemViewType.MEMBER_CONNECTION -> MemberConnectionItemViewHolder(ItemGroupChatMemberConnectionBinding.inflate(layoutInflater, parent, false))
            BoundedMessageItemViewType.GROUP_CLASS_STATUS -> ClassStatusItemViewHolder(ItemGroupChatClassStatusBinding.inflate(layoutInflater, parent, false))
        }
    }
}

// Matches runs of emoji characters and emoji sequences.
private val emo_regex =
"(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+"
