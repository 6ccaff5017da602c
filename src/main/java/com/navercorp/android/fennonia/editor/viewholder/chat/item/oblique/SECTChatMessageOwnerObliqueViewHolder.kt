/*
 * Puts the name, content and anchor views of the generated oblique owner message layout binding in
 * place of the matching members of SEChatMessageOwnerBaseViewHolder.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.oblique

import android.widget.ImageView
import android.widget.TextView

import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerObliqueBinding
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerBaseViewHolder

class SECTChatMessageOwnerObliqueViewHolder(binding: SeCtChatComponentMessageItemOwnerObliqueBinding) :
    SEChatMessageOwnerBaseViewHolder(binding) {

    /**
     * Each view is read from the binding once, at construction, so this holder keeps the same view
     * instances for its whole life.
     */
    override val name: TextView = binding.name
    override val content: TextView = binding.content
    override val anchor: ImageView = binding.anchor

}
