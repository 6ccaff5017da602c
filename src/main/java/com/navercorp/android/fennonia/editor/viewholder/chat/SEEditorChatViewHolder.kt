/*
 * Binds a chat component by giving its inner message list a fresh SEChatMessageAdapter on every
 * bind, passing along the theme and metadata this holder was built with.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.SEChatViewHolder
import com.navercorp.fennonia.core.viewmodel.SEChatViewModel

open class SEEditorChatViewHolder(
    private val theme: String,
    private val componentMeta: ComponentMeta?,
    itemView: View
) : SEChatViewHolder(itemView) {
    private val messagesRecyclerView: RecyclerView? = itemView.findViewById(R.id.messages)

    override fun onBind(viewModel: SEChatViewModel) {
        super.onBind(viewModel)

        messagesRecyclerView?.apply {
            // Messages with null or blank text are dropped first, so adapter positions, and the
            // previous message each item sees, refer to the filtered list.
            adapter = SEChatMessageAdapter(
                    theme,
                    componentMeta,
                    viewModel.editorKey,
                    viewModel.messages
                            .filter { !it.text.isNullOrBlank() }
            )
            suppressLayout(true)
        }
    }

}
