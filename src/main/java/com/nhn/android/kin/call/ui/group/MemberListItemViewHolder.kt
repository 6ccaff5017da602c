/*
 * Row holder that keeps the generated member-row binding plus the parent's Context, which the
 * adapter passes to Glide.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.nhn.android.kin.call.databinding.ItemGroupMemberRoomBinding

class MemberListItemViewHolder(
    val binding: ItemGroupMemberRoomBinding,
    val context: Context
) : RecyclerView.ViewHolder(binding.root)
