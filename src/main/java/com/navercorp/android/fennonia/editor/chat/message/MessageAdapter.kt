/*
 * Backs a RecyclerView of chat messages with a mutable list, choosing the owner or non-owner
 * layout by whether each message's writer is the owner. Binding wires each bubble's text field
 * into or out of edit mode from the message's isEditing flag. The enter key calls stopEditing,
 * which writes the cleaned text back into the message. syncMessagesWith reconciles the list with a
 * new writer list, first dropping messages by removed writers and then renaming the rest.
 */
package com.navercorp.android.fennonia.editor.chat.message

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.SEToast
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.message.viewholder.MessageOwnerNotViewHolder
import com.navercorp.android.fennonia.editor.chat.message.viewholder.MessageOwnerViewHolder
import com.navercorp.android.fennonia.editor.chat.message.viewholder.MessageViewHolder
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerBinding
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerNotBinding
import com.navercorp.android.fennonia.editor.spellcheck.util.hideKeyboard
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.utils.replaceAll

class MessageAdapter(
    private val onMessageClicked: (messageId: String) -> Unit,
    private val onMessageLongPressed: (adapterPosition: Int) -> Unit,
    private val onDeleteBubbleClicked: (messageId: String) -> Unit,
) : RecyclerView.Adapter<MessageViewHolder>() {

    companion object {
        const val OWNER_MESSAGE = 1
        const val OWNER_MESSAGE_NOT = 2
    }

    private var messages = mutableListOf<Message>()

    /**
     * Collects the ids of writers whose stored name differs from the new list, then renames and
     * rebinds every message by them. A writer absent from the list keeps its name through the
     * elvis fallback. For example, if writer "a" is named "Kim" but the list says "Lee", each of
     * a's messages becomes "Lee" and is redrawn.
     */
    private fun syncChangedWriters(writers: List<Writer>) {
        val writerMap = writers.map { it.id to it.name }.toMap(hashMapOf())
        val writerMapKeys = messages.map { it.writer }.distinct().mapNotNull {
            if (it.name != writerMap[it.id]) {
                it.id
            } else {
                null
            }
        }

        messages.forEachIndexed { i, message ->
            if (writerMapKeys.contains(message.writer.id)) {
                message.writer.name = writerMap[message.writer.id] ?: message.writer.name
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Drops every message whose writer id is no longer in the list. Indices are taken before
     * removal and notified from highest to lowest, so each index stays valid for the earlier one.
     * For five messages losing indices 1 and 3, it notifies 3 and then 1, then range-changes from
     * 1 for the 3 − 1 = 2 items that follow.
     */
    private fun syncDeletedWriters(writers: List<Writer>) {
        val writerIds = writers.map { it.id }
        val deletedWriterIds = messages.map { it.writer.id }.distinct().minus(writerIds.toSet())

        val messagesToRemove = messages.filter { deletedWriterIds.contains(it.writer.id) }
        val removedIdxList = messagesToRemove.map { getMessages().indexOf(it) }

        messages.removeAll(messagesToRemove)

        removedIdxList.sortedDescending().forEach { notifyItemRemoved(it) }

        // Items after the first removal are rebound because each bind reads the message before it.
        removedIdxList.minOrNull()?.let {
            notifyItemRangeChanged(it, getMessages().size - it)
        }
    }

    fun syncMessagesWith(writers: List<Writer>) {
        // Deletion runs first so that renaming notifies indices of the already-shrunk list.
        syncDeletedWriters(writers)
        syncChangedWriters(writers)
    }

    /**
     * In edit mode the click listener is removed and focus, keyboard and caret at the end are
     * applied after a 200 ms delay. Leaving edit mode makes the field unfocusable and routes taps
     * to onMessageClicked instead.
     */
    private fun updateEditingStatus(editText: EditText, messageId: String, isEditing: Boolean) {
        if (isEditing) {
            editText.setOnClickListener(null)
            editText.isFocusableInTouchMode = true
            editText.postDelayed(
                {
                    editText.requestFocus()
                    editText.showKeyboard()
                    editText.setSelection(editText.text.length)
                },
                200,
            )
        } else {
            editText.isFocusableInTouchMode = false
            editText.clearFocus()
            editText.setOnClickListener { onMessageClicked(messageId) }
        }
    }

    /**
     * A new message is appended already in edit mode, so binding opens its keyboard.
     */
    fun addNewMessage(message: Message) {
        message.isEditing = true
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    fun deleteMessage(messageId: String) {
        val message = messages.find { it.id == messageId } ?: return
        val pos = messages.indexOf(message)

        messages.remove(message)

        notifyItemRemoved(pos)
        // Later items are rebound because their bind depends on the previous message.
        notifyItemRangeChanged(pos, messages.size - pos)
    }

    fun editMessage(messageId: String) {
        val message = messages.find { it.id == messageId } ?: return

        val pos = messages.indexOf(message)
        message.isEditing = true
        notifyItemChanged(pos)
    }

    /**
     * Returns -1 when no message is being edited.
     */
    fun getCurrentlyEditingPosition(): Int {
        return messages.indexOfFirst { it.isEditing }
    }

    /**
     * True when at least one message has non-empty text.
     */
    fun getIsMessagesAttachable(): Boolean {
        return messages.any { it.text.length > 0 }
    }

    public fun hideKeyboard(editText: EditText) {
        editText.hideKeyboard()
        editText.clearFocus()
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        return if (messages[position].writer.owner) OWNER_MESSAGE else OWNER_MESSAGE_NOT
    }

    fun getMessages(): List<Message> {
        return messages
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up in the adapter.
     */
    fun setMessages(value: MutableList<Message>) {
        messages = value
        notifyDataSetChanged()
    }

    /**
     * Does nothing for an out-of-range position, including -1 when nothing is being edited.
     * Newlines are stripped and blank text becomes empty, so "  \n " ends as "". The result is
     * written to both the field and the message before rebinding.
     */
    fun stopEditing(editText: EditText?, position: Int) {
        val newMessage = messages.getOrNull(position) ?: return

        val text: String = editText?.text?.let { replaceAll(it, "\n", "")?.toString() } ?: ""
        val adjustedText = text.ifBlank { "" }

        editText?.setText(adjustedText)
        newMessage.text = adjustedText
        newMessage.isEditing = false
        notifyItemChanged(position)
    }

    /**
     * Enter finishes whichever message is currently being edited and hides the keyboard.
     */
    private val onInputEnterListener =
        object : OnInputEnterListener {
            override fun onInputEnter(
                editText: EditText,
                start: Int,
                variation: Int,
            ) {
                stopEditing(editText, getCurrentlyEditingPosition())
                hideKeyboard(editText)
            }
        }

    /**
     * Shows a toast naming the maximum length when input hits the limit.
     */
    private val onReachMaxLengthListener =
        object : OnReachMaxLengthListener {
            override fun onReachMaxLength(
                editText: EditText,
                maxLength: Int,
                limitedBy: OnReachMaxLengthListener.LimitedBy,
            ) {
                SEToast.show(
                    editText.context,
                    editText.context.getString(R.string.se_chateditor_message_length_overflow, maxLength),
                )
            }
        }

    /**
     * Listeners and the delete handler are reattached on every bind because holders are reused
     * across positions. The cast matches the holder type because getItemViewType and this branch
     * both test writer.owner.
     */
    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int,
    ) {
        val message = messages[position]
        val writer = message.writer
        val previousMessage = messages.getOrNull(position - 1)

        if (writer.owner) {
            // 내 타입
            (holder.binding as SeChateditorMessageItemOwnerBinding).apply {
                setOnInputEnterListener(onInputEnterListener)
                setOnReachMaxLengthListener(onReachMaxLengthListener)

                holder.bind(message, previousMessage, writer)

                updateEditingStatus(content, message.id, message.isEditing)

                btnDeleteBubble.setOnClickListener {
                    onDeleteBubbleClicked(message.id)
                }
            }
        } else {
            // 상대방 타입
            (holder.binding as SeChateditorMessageItemOwnerNotBinding).apply {
                setOnInputEnterListener(onInputEnterListener)
                setOnReachMaxLengthListener(onReachMaxLengthListener)

                holder.bind(message, previousMessage, writer)

                updateEditingStatus(content, message.id, message.isEditing)

                btnDeleteBubble.setOnClickListener {
                    onDeleteBubbleClicked(message.id)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MessageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than OWNER_MESSAGE gets the non-owner layout.
        return when (viewType) {
            OWNER_MESSAGE -> {
                val binding = SeChateditorMessageItemOwnerBinding.inflate(layoutInflater, parent, false)
                MessageOwnerViewHolder(binding, onMessageLongPressed)
            }
            else -> {
                val binding = SeChateditorMessageItemOwnerNotBinding.inflate(layoutInflater, parent, false)
                MessageOwnerNotViewHolder(binding, onMessageLongPressed)
            }
        }
    }

    override fun onViewRecycled(holder: MessageViewHolder) {
        super.onViewRecycled(holder)
        // Hides the delete button so a reused view does not show it for another message.
        holder.deleteBtn.isVisible = false
    }
}
