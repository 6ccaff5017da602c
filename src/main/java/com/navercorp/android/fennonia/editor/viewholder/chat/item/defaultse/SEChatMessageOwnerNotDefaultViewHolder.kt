/*
 * Puts the name, content and anchor views of the generated default not-owner message layout
 * binding in place of the matching members of SEChatMessageOwnerNotBaseViewHolder.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.defaultse

import android.widget.ImageView
import android.widget.TextView

import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotDefaultBinding
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerNotBaseViewHolder

class SEChatMessageOwnerNotDefaultViewHolder(binding: SeCtChatComponentMessageItemOwnerNotDefaultBinding) :
    SEChatMessageOwnerNotBaseViewHolder(binding) {

    /**
     * Each view is read from the binding once, at construction, so this holder keeps the same view
     * instances for its whole life.
     */
    override val name: TextView = binding.name
    override val content: TextView = binding.content
    override val anchor: ImageView = binding.anchor

}
