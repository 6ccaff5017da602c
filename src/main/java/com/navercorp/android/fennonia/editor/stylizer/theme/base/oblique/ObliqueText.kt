/*
 * Styles the plain text component. apply copies the "body" group's font settings onto the
 * R.id.text BackgroundEditText, and getLayoutResId gives every text component the same oblique
 * layout.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class ObliqueText : ComponentMetaManager {

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // A missing view or a missing body group ends apply silently, so calling it on an
        // unrelated layout changes nothing.
        val editText = itemView.findViewById<BackgroundEditText>(R.id.text) ?: return
        val body = style["body"] ?: return

        // font
        val headingFont = body.getSubAttrs("font")
        if (headingFont != null) {
            editText.setCustomTextStyle(headingFont, editorKey, "text")
        }
    }

    /**
     * ctype, layout and componentMeta are all ignored.
     */
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return R.layout.se_ct_component_text_oblique
    }
}
