/*
 * Sends chat messages and streams BoundedMessage updates, both keyed by the same sid.
 */
package com.nhn.android.kin.call.presentation.group

import kotlinx.coroutines.flow.Flow

interface ChatRepository {
    suspend fun getChatFlow(sid: Int): Flow<BoundedMessage>
    suspend fun send(sid: Int, chatMessage: ChatMessage)
}
