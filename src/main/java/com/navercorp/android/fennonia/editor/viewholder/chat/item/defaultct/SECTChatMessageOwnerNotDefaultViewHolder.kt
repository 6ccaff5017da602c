/*
 * Concrete non-owner holder for the default layout binding. It hands that binding's name, content
 * and anchor views to the base class, which performs all binding and theming through these three
 * views.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.defaultct

import android.widget.ImageView
import android.widget.TextView
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotDefaultBinding
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerNotBaseViewHolder

class SECTChatMessageOwnerNotDefaultViewHolder(binding: SeCtChatComponentMessageItemOwnerNotDefaultBinding) : SEChatMessageOwnerNotBaseViewHolder(binding) {
    override val name: TextView = binding.name
    override val content: TextView = binding.content
    override val anchor: ImageView = binding.anchor
}
