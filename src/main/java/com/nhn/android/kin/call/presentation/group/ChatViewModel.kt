/*
 * Keeps one session's chat history, newest message first, and exposes it as LiveData. On creation
 * it starts collecting the repository's merged flow and announces this user's connection.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.nhn.android.kin.call.data.gateway.AuthSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChatViewModel(
    private val sid: Int,
    private val chatRepository: ChatRepository,
    private val authSource: AuthSource,
) : ViewModel() {
    private val _chatList = mutableListOf<BoundedMessage>()
    private val _chatFlow = MutableStateFlow<List<BoundedMessage>>(emptyList())

    init {
        // Collection lives in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            chatRepository.getChatFlow(sid = sid).collect { message ->
                emitMessage(message)
            }
        }

        val myIdNo: String? = authSource.userIdNo
        val connectionMessage = ChatMessage.MemberConnection(
            userId = myIdNo ?: "알 수 없음",
            isConnected = true,
        )
        sendMessage(connectionMessage)
    }

    private fun emitMessage(message: BoundedMessage) {
        // Inserting at index 0 keeps the newest first: receiving A then B yields [B, A].
        _chatList.add(0, message)
        // A fresh copy is needed, because assigning the same list instance would not emit.
        _chatFlow.value = _chatList.toList()
    }

    val chat: LiveData<List<BoundedMessage>>
        get() = _chatFlow.asLiveData()

    fun sendMessage(chatMessage: ChatMessage) {
        viewModelScope.launch {
            chatRepository.send(sid = sid, chatMessage = chatMessage)
        }
    }

    fun sendTextMessage(text: String) {
        sendMessage(
            ChatMessage.Text(
                userId = authSource.userIdNo ?: "알 수 없음",
                message = text,
            )
        )
    }
}
