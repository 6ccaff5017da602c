/*
 * Defines the base for every row holder in both message adapters. Each subclass fills its views
 * from a BoundedMessage in bind and changes its row in response to a Command in blockChat.
 */
package com.nhn.android.kin.call.ui.group

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.Command

import java.util.LinkedHashMap

abstract class BoundedMessageItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Runs on every bind, including after recycling, so a holder may be rebound to a different
     * message.
     */
    abstract fun bind(
        message: BoundedMessage,
        joinUserList: LinkedHashMap<String, GroupClassUserInfo>?,
        loginUserNidId: String,
        clickListener: () -> Unit,
        longClickListener: (String) -> Unit
    )

    abstract fun blockChat(command: Command)
}
