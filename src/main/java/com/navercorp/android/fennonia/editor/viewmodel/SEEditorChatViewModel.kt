/*
 * Adapts a ChatComponent for the writing editor. It supplies the editor's document rules and a
 * chat view holder built from the layout name and meta. It also lets another chat component's
 * messages and writers be copied into this one.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import com.navercorp.android.fennonia.editor.viewholder.chat.SEEditorChatViewHolder
import android.view.View
import app.document.component.ChatComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEChatViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 에디터 쓰기용 채팅 컴포넌트 ViewModel.
 */
open class SEEditorChatViewModel(
    key: EditorKey,
    component: ChatComponent
) : SEChatViewModel(key, component), PlaceholderViewModel {

    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules

    override fun getViewHolderCreator(
        name: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        { SEEditorChatViewHolder(name, meta, it) }

    /**
     * 전달받은 채팅 데이터를 현재 컴포넌트에 반영합니다.
     */
    fun applyChatData(source: ChatComponent) {
        // Clearing before adding makes the result an exact copy of source rather than an append to
        // what was there.
        component.messages.clear()
        component.messages.addAll(source.messages)

        component.writers.clear()
        component.writers.addAll(source.writers)

        // After the copy, the view model's messages are pointed back at the component's own list,
        // so both refer to the updated contents.
        messages = component.messages
    }

}
