/*
 * Concrete owner holder for the default layout binding. It exposes that binding's name, content
 * and anchor views to the base class, which does all text, spacing and theme work through them.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.defaultct

import android.widget.ImageView
import android.widget.TextView
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerDefaultBinding
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerBaseViewHolder

class SECTChatMessageOwnerDefaultViewHolder(binding: SeCtChatComponentMessageItemOwnerDefaultBinding) : SEChatMessageOwnerBaseViewHolder(binding) {
    override val name: TextView = binding.name
    override val content: TextView = binding.content
    override val anchor: ImageView = binding.anchor
}
