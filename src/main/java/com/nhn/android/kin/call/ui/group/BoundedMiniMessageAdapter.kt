/*
 * Shows the same BoundedMessage list in a compact form, using the same steps as
 * BoundedMessageAdapter but with mini row layouts. getItemViewType maps the message subtype to a
 * BoundedMessageItemViewType ordinal, and onCreateViewHolder turns it back into the enum to pick a
 * mini holder. onBindViewHolder passes the shared user map, login id and listeners to that holder.
 * BoundedMiniMessageDiffCallback decides which rows change when a new list is submitted.
 */
package com.nhn.android.kin.call.ui.group

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.nhn.android.kin.call.databinding.ItemGroupMiniClassStatusBinding
import com.nhn.android.kin.call.databinding.ItemGroupMiniMemberConnectionBinding
import com.nhn.android.kin.call.databinding.ItemGroupMiniTextBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage

import java.util.LinkedHashMap

class BoundedMiniMessageAdapter(
    private val userList: LinkedHashMap<String, GroupClassUserInfo>?,
    private val loginUserId: String,
    private val clickListener: () -> Unit,
    private val longClickListener: (String) -> Unit
) : ListAdapter<BoundedMessage, BoundedMessageItemViewHolder>(BoundedMiniMessageDiffCallback()) {
    /**
     * Returns an ordinal, for example 0 for a Text message, which onCreateViewHolder turns back
     * into a constant. The exhaustive when must grow with any new ChatMessage subtype.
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
        // Every row shares the same userList, loginUserId and listeners.
        holder.bind(item, userList, loginUserId, clickListener, longClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundedMessageItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The ordinal lookup relies on viewType coming from getItemViewType. Unlike the full
        // adapter, no mini holder receives a Context.
        return when(BoundedMessageItemViewType.values()[viewType]) {
            BoundedMessageItemViewType.TEXT -> TextMiniViewItemHolder(ItemGroupMiniTextBinding.inflate(layoutInflater, parent, false))
            BoundedMessageItemViewType.MEMBER_CONNECTION -> MemberMiniConnectionItemViewHolder(
                ItemGroupMiniMemberConnectionBinding.inflate(layoutInflater, parent, false))
            BoundedMessageItemViewType.GROUP_CLASS_STATUS -> ClassMiniStatusItemViewHolder(
                ItemGroupMiniClassStatusBinding.inflate(layoutInflater, parent, false))
        }
    }

}
