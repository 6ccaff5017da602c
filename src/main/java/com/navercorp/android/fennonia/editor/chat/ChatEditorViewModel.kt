/*
 * Keeps the writer list, an ordered mutable message list and boolean state flows for the chat
 * editor screen. Adding, removing and syncing messages refresh the empty and non-blank flags,
 * which combine with the active flag into isAttachable. Drops, edit and delete requests and
 * guideline moves are not applied here; they are emitted as ChatEditorEvent values from
 * viewModelScope.
 */
package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.editor.chat.model.DragAndDropInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChatEditorViewModel(val param: ChatEditorResultContract.Param) : ViewModel() {
    private val writersState = MutableStateFlow(param.writers)
    val writers: StateFlow<List<Writer>>
        get() = writersState.asStateFlow()

    /**
     * Seeded from param.messages; the public messages getter hands out a fresh copy on each read,
     * so readers get a snapshot rather than this list.
     */
    private val mutableMessages: MutableList<Message> = param.messages.toMutableList()
    val messages: List<Message>
        get() = mutableMessages.toList()

    /**
     * Starts true whatever param.messages holds; only updateEmptyAndBlankState recomputes it.
     */
    private val isEmptyState = MutableStateFlow(true)
    val isEmptyFlow = isEmptyState.asStateFlow()

    private val hasBlankMessageState = MutableStateFlow(false)
    val hasBlankMessageFlow = hasBlankMessageState.asStateFlow()

    private val isActiveState = MutableStateFlow(true)

    val isActiveFlow = isActiveState.asStateFlow()

    /**
     * True only when the list is non-empty, at least one message has non-blank text, and the
     * editor is active; reads false until combine first emits.
     */
    val isAttachable: StateFlow<Boolean> =
        combine(
            isEmptyFlow,
            hasBlankMessageFlow,
            isActiveFlow
        ) { isEmpty, hasBlank, isActive -> !isEmpty && hasBlank && isActive }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * With no replay or buffer, emit suspends until current collectors take each event, and events
     * sent while nobody collects are dropped.
     */
    private val events = MutableSharedFlow<ChatEditorEvent>()
    val eventFlow: SharedFlow<ChatEditorEvent>
        get() = events.asSharedFlow()

    fun setWriters(writers: List<Writer>) {
        writersState.value = writers
    }

    fun addMessage(writer: Writer) {
        mutableMessages.add(Message("", writer))
        updateEmptyAndBlankState()
    }

    fun removeMessage(index: Int) {
        // removeAt throws IndexOutOfBoundsException for an index outside the list.
        mutableMessages.removeAt(index)
        updateEmptyAndBlankState()
    }

    fun moveMessage(item: Message, from: Int, to: Int) {
        mutableMessages.add(to, item)
        mutableMessages.removeAt(from)
    }


    fun onDropItem(dragAndDropInfo: DragAndDropInfo) {
        viewModelScope.launch {
            events.emit(OnDropEvent(dragAndDropInfo))
        }
    }

    fun requestDeleteWriter(writer: Writer) {
        viewModelScope.launch {
            events.emit(RequestDeleteWriterEvent(writer))
        }
    }

    fun editMessage(messageId: String) {
        viewModelScope.launch {
            events.emit(EditMessageEvent(messageId))
        }
    }

    fun deleteMessage(messageId: String) {
        viewModelScope.launch {
            events.emit(DeleteMessageEvent(messageId))
        }
    }

    fun setActive(isActive: Boolean) {
        this.isActiveState.value = isActive
    }

    fun updateWriterNames(newWriters: List<Writer>) {
        // If newWriters repeats an id, associate keeps the last name.
        val nameMap = newWriters.associate { it.id to it.name }

        val updatedMessages = messages.map { message ->
            val updatedName = nameMap[message.writer.id] ?: message.writer.name
            // Ids missing from nameMap keep their old name; the resolved name is passed as the
            // first positional argument of Writer.copy.
            message.copy(writer = message.writer.copy(updatedName))
        }

        mutableMessages.clear()
        mutableMessages.addAll(updatedMessages)
    }

    fun removeMessagesOfDeletedWriters(newWriters: List<Writer>) {
        val validWriterKeys = newWriters.map { it.id }
        mutableMessages.removeAll { message ->
            message.writer.id !in validWriterKeys
        }
    }

    fun syncWriters(newWriters: List<Writer>) {
        // Pruning first means renaming touches only survivors, and flags are refreshed last
        // because pruning can empty the list: [("", A), ("hi", B)] with newWriters [A] leaves one
        // blank message, so isAttachable turns false. writersState is not changed here.
        removeMessagesOfDeletedWriters(newWriters)
        updateWriterNames(newWriters)
        updateEmptyAndBlankState()
    }

    fun updateEmptyAndBlankState() {
        isEmptyState.value = mutableMessages.isEmpty()
        // true as soon as at least one message has non-blank text
        hasBlankMessageState.value = mutableMessages.any { it.text.isNotBlank() }
    }

    fun updateGuideLinePosition(position: Int) {
        viewModelScope.launch {
            events.emit(GuideLinePositionEvent(position = position))
        }
    }

}
