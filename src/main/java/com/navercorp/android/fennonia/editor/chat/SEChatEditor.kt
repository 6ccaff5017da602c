package com.navercorp.android.fennonia.editor.chat

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ChatComponent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer

/**
 * Builder whose setters return this; its state is read only when start builds the intent.
 */
class SEChatEditor(private val editorKey: EditorKey) {

    private var requestCode: Int = 0
    private var writers: MutableList<Writer> = mutableListOf()
    private var messages: MutableList<Message> = mutableListOf()
    private var chatComponentAdapterPosition: Int = -1

    /**
     * Rebuilt on every read, so the intent carries the lists and position as they are when start
     * is called.
     */
    private val configurations: SEChatEditorConfigurations
        get() = SEChatEditorConfigurations(
            editorKey = editorKey,
            writers = writers,
            messages = messages,
            chatComponentAdapterPosition = chatComponentAdapterPosition
        )

    private fun getIntent(context: Context) = Intent(context, ChatEditorActivity::class.java).apply {
        putExtras(
            bundleOf(
                SEChatEditorExtraConstants.CONFIGURATIONS to configurations
            )
        )
    }

    @Throws(IllegalArgumentException::class)
    fun forResult(requestCode: Int): SEChatEditor {
        // Zero is kept to mean no result, which makes start use startActivity instead.
        if (requestCode <= 0) {
            throw IllegalArgumentException("Required positive request code, given $requestCode")
        }

        this.requestCode = requestCode
        return this
    }

    fun setAdapterPosition(position: Int): SEChatEditor {
        this.chatComponentAdapterPosition = position
        return this
    }

    /**
     * 채팅 컴포넌트로부터 writers와 messages 배열을 설정합니다.
     */
    fun setFromChatComponent(component: ChatComponent, position: Int): SEChatEditor {
        // owner true 인 메시지에 name이 없으면 설정된 owner 이름을 조회합니다.
        val ownerName = component.messages.firstOrNull { it.owner }?.name
            ?: SEEditorRegistry.getCustomSpecs(editorKey).chatPreviewData?.selfName

        // writers[0]은 owner입니다.
        component.writers?.forEachIndexed { i, s ->
            this.writers.add(Writer(name = s, owner = i == 0))
        }

        // 각 메시지에 해당하는 writer를 찾아 메시지 모델에 연결합니다.
        for (message in component.messages) {
            val name = message.name ?: ownerName.takeIf { message.owner == true }
            // Writers are matched by name and the first match wins. A name not yet listed adds a
            // writer, and that name must be non-null or !! throws.
            val writerItem = this.writers.firstOrNull { it.name == name } ?: run {
                // 찾을 수 없는 name의 경우 새롭게 추가될 수 있습니다.
                val writer = Writer(name = name!!, owner = message.owner == true)
                // An owner goes to index 0, so writers[0] stays the owner.
                if (writer.owner) {
                    this.writers.add(0, writer)
                } else {
                    // owner가 아니면 그냥 뒤에 붙입니다.
                    this.writers.add(writer)
                }

                writer
            }

            // Every message needs a non-null text or this throws.
            this.messages.add(Message(text = message.text!!, writer = writerItem))
        }

        // Writers and messages above are appended to, not cleared. This position replaces one
        // given to setAdapterPosition.
        this.chatComponentAdapterPosition = position

        return this
    }

    /**
     * 기본 messages 배열을 모델에 주입합니다.
     */
    fun setMessages(messages: List<Message>): SEChatEditor {
        // This is a copy, so later changes to the caller's list are not seen. It also drops
        // messages added by setFromChatComponent.
        this.messages = messages.toMutableList()
        return this
    }

    /**
     * 기본 writers 배열을 모델에 주입합니다.
     */
    fun setWriters(writers: List<Writer>): SEChatEditor {
        this.writers = writers.toMutableList()
        return this
    }

    fun start(fragment: Fragment) {
        val context = fragment.requireContext()
        val intent = getIntent(context)
        // requestCode stays 0 unless forResult was called.
        if (requestCode > 0) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            fragment.startActivity(intent)
        }
    }

    fun start(activity: FragmentActivity) {
        val intent = getIntent(activity)
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }
}
