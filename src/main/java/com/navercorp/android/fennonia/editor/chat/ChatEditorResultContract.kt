/*
 * Carries a chat component to the chat editor activity and back. makeParam turns a ChatComponent
 * into Message and Writer lists, and createIntent sends them in a Param extra. makeResultIntent
 * packs the edited lists into a Result under EXTRA_RESULT_CHAT, parseResult reads that Result
 * back, and toChatComponent rebuilds a component from it. The adapter position goes both ways, so
 * the caller can tell which component the result belongs to.
 */
package com.navercorp.android.fennonia.editor.chat

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import app.document.component.ChatComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer
import kotlinx.parcelize.Parcelize
import document.subcomponent.MessageSubComponent
import androidx.core.content.IntentCompat

class ChatEditorResultContract: ActivityResultContract<ChatEditorResultContract.Param, ChatEditorResultContract.Result?>(){
    @Parcelize
    data class Param(
        val editorKey: EditorKey,
        val messages: List<Message>,
        val writers: List<Writer>,
        val chatComponentAdapterPosition: Int = -1,
    ): Parcelable

    @Parcelize
    data class Result(
        val messages: List<Message> = emptyList(),
        val writers: List<Writer> = emptyList(),
        val adapterPosition: Int = -1,
    ): Parcelable {
        fun toChatComponent(): ChatComponent = ChatComponent().apply {
            // Messages whose text is empty are dropped here, so clearing a message's text
            // in the editor removes it from the component.
            messages.addAll(this@Result.messages.filter { it.text.isNotEmpty() }.map {
                MessageSubComponent().apply {
                    text = it.text
                    name = it.writer.name
                    owner = it.writer.owner
                }
            })

            // Only writer names are kept, and duplicates collapse to the first one, so writers A,
            // B, A give ["A", "B"] and owner flags are lost.
            writers.addAll(this@Result.writers.map { it.name }.distinct())
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, ChatEditorActivity::class.java)
        intent.putExtra(EXTRA_PARAM_CHAT, input)
        return intent
    }

    /**
     * resultCode is never checked, so a cancelled launch still parses; a null intent or a missing
     * extra yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_RESULT_CHAT, Result::class.java) }
    }

    companion object {
        const val EXTRA_PARAM_CHAT = "extra_param_chat"
        const val EXTRA_RESULT_CHAT = "extra_result_chat"

        /**
         * The first name in chatComponent.writers becomes the owner and every later name does not,
         * so [A, B] gives A(owner) and B.
         */
        fun makeParam(editorKey: EditorKey, chatComponent: ChatComponent, chatComponentAdapterPosition: Int): Param {
            val writerList = mutableListOf<Writer>().apply {
                var isOwner = true
                chatComponent.writers.forEach {
                    add(Writer(it, isOwner))
                    isOwner = false
                }
            }

            val messageList = mutableListOf<Message>().apply {
                // Empty messages are dropped unless the component holds exactly one message, so a
                // lone blank message still reaches the editor.
                addAll(chatComponent.messages.filter {
                    // msg 의 텍스트가 비어있지않거나 msg가 정확히 1개만 존재
                    chatComponent.messages.size == 1 || it.text.isNotEmpty()
                }.map { messageSubComponent ->
                    val writer = writerList.firstOrNull { it.name == messageSubComponent.name } ?: kotlin.run{ val newWriter = Writer(messageSubComponent.name, messageSubComponent.owner)
                        // A message whose name is missing from the writer list adds its own
                        // writer. Owners go to the front and others to the end, so writers [A, B]
                        // plus a non-owner C give [A, B, C].
                        if (newWriter.owner) {
                            writerList.add(0, newWriter)

                        } else {
                            writerList.add(newWriter)
                        }
                    newWriter}

                    Message(messageSubComponent.text, writer)
                })
            }

            return Param(
                editorKey = editorKey,
                messages = messageList.toList(),
                writers = writerList.toList(),
                chatComponentAdapterPosition = chatComponentAdapterPosition,
            )
        }

        fun makeResultIntent(messages: List<Message>, writers: List<Writer>, chatComponentAdapterPosition: Int): Intent {
            return Intent().apply {
                // The key must match the one parseResult reads, or the caller receives null.
                putExtras(bundleOf(EXTRA_RESULT_CHAT to Result(messages = messages, writers = writers, adapterPosition = chatComponentAdapterPosition)))
            }
        }
    }
}
