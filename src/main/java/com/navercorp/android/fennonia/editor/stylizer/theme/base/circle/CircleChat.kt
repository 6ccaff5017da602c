/*
 * Styles chat items with the default chat layout. Only the "wrapper" entry of the style map is
 * used, and it sets the messages list's layout params and paddings; all other entries are ignored.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class CircleChat : ComponentMetaManager {

    override fun getLayoutResId(ctype: String, layout: String, componentMeta : ComponentMeta?): Int {
        return R.layout.se_ct_component_chat_default
    }

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // Looked up before checking the style, and may be null when the layout lacks the list.
        val messagesView = itemView.findViewById<RecyclerView>(R.id.messages)
        style["wrapper"]?.let { wrapper ->
            if (messagesView != null) {
                // Nothing happens unless both the wrapper entry and the list view are present.
                messagesView.setLayoutParamsAndPaddings(wrapper)
            }
        }
    }

}
