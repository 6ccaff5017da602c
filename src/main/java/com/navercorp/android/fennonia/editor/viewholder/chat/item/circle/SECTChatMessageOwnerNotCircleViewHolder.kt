/*
 * Concrete non-owner holder for the circle layout binding. It hands that binding's name, content
 * and anchor views to the base class, which performs all binding and theming through these three
 * views.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.circle

import android.widget.ImageView
import android.widget.TextView
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotCircleBinding
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerNotBaseViewHolder

class SECTChatMessageOwnerNotCircleViewHolder(binding: SeCtChatComponentMessageItemOwnerNotCircleBinding) : SEChatMessageOwnerNotBaseViewHolder(binding) {
    override val name: TextView = binding.name
    override val content: TextView = binding.content
    override val anchor: ImageView = binding.anchor
}
