/*
 * Styles the default chat component by applying the "wrapper" style section to the messages
 * RecyclerView's layout params and paddings, and always supplies the same layout resource.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class DefaultChat: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // The lookup is nullable, so when the layout has no messages view the wrapper section is
        // skipped rather than failing.
        val messageView = itemView.findViewById<RecyclerView?>(R.id.messages)
        style["wrapper"]?.also { saStyle: Map<String, Any?> ->
            if (messageView != null) {
                messageView.setLayoutParamsAndPaddings(saStyle)
            }
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // ctype, layout and componentMeta are ignored.
        return R.layout.se_ct_component_chat_default
    }
}
