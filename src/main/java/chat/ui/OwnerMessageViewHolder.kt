package chat.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import chat.editor.SelectionListener
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerBinding
import com.navercorp.android.fennonia.editor.view.SEEditText

/**
 * Chat editor row for the owner's row: its layout's name, text, delete button and bubble.
 */
class OwnerMessageViewHolder(
    binding: SeChateditorMessageItemOwnerBinding,
    actions: SelectionListener
) : ChatMessageViewHolder(binding, actions) {
    override val nameView: TextView = binding.name
    override val editText: SEEditText = binding.content
    override val actionButton: AppCompatImageView = binding.btnDeleteBubble
    override val container: ViewGroup = binding.messageWrapper
}
