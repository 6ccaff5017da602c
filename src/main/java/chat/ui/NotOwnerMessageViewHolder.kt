/*
 * Supplies ChatMessageViewHolder, which receives the binding and the selection listener, with the
 * four views it works through, each taken from the not-owner layout's binding.
 * OwnerMessageViewHolder does the same from the owner layout.
 */
package chat.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import chat.editor.SelectionListener
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerNotBinding
import com.navercorp.android.fennonia.editor.view.SEEditText

/**
 * Chat editor row for another writer's row: its layout's name, text, delete button and bubble.
 */
class NotOwnerMessageViewHolder(
    binding: SeChateditorMessageItemOwnerNotBinding,
    actions: SelectionListener
) : ChatMessageViewHolder(binding, actions) {
    override val nameView: TextView = binding.name
    override val editText: SEEditText = binding.content
    /**
     * The bubble's delete button is what this row hands over as its action button.
     */
    override val actionButton: AppCompatImageView = binding.btnDeleteBubble
    override val container: ViewGroup = binding.messageWrapper
}
