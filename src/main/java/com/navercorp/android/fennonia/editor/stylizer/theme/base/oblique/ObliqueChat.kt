/*
 * Applies the theme's "wrapper" padding to a chat component's message list and returns one fixed
 * chat layout for every request.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setPadding
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class ObliqueChat() : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        // The lookup may return null. Padding is set only when both the list view and the wrapper
        // style are present, and any other style key is ignored.
        val messages = itemView.findViewById<RecyclerView?>(R.id.messages)

        style["wrapper"]?.let {
            if (messages != null) {
                messages.setPadding(it)
            }
        }
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        return R.layout.se_ct_component_chat_default
    }
}
