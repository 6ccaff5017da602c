/*
 * A row holder for the not-owner message layout: it points the base class's four view properties
 * at that layout's views. Binding and long-press handling come unchanged from MessageViewHolder.
 */
package com.navercorp.android.fennonia.editor.chat.message.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerNotBinding
import com.navercorp.android.fennonia.editor.view.SEEditText

/**
 * The long-press callback receives the row's adapter position.
 */
class MessageOwnerNotViewHolder(
    binding: SeChateditorMessageItemOwnerNotBinding,
    onMessageLongPressed: (position: Int) -> Unit
) : MessageViewHolder(binding, onMessageLongPressed) {

    override val name: TextView = binding.name
    override val content: SEEditText = binding.content
    override val deleteBtn: AppCompatImageView = binding.btnDeleteBubble
    override val messageWrapper: ViewGroup = binding.messageWrapper
}
