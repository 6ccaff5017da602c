/*
 * Sets document rules so that no component is pinned at the top and the first text field shows the
 * app's placeholder hint.
 */
package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.nhn.android.kin.R
import androidx.annotation.StringRes

@StabilityInferred(parameters = 1)
class KinDocumentRules(
    editorKey: EditorKey,
) : SEEditorDocumentRules(editorKey) {

    /**
     * Empty on every access, so nothing is placed above the body.
     */
    override val topFixedComponents: List<Component>
        get() = emptyList()

    @get:StringRes
    override val firstTextHintRes: Int
        get() = R.string.se_text_placeholder
}
