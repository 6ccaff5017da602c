/*
 * Bundles components with a position and editor key, plus alignment and visibility flags.
 */
package app.editor.state

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorRegistry

class ComponentData(
    val position: Int,
    val components: List<Component>,
    val key: EditorKey,
    // 현재 정렬을 따를지 여부
    val followCurrentAlign: Boolean = SEEditorRegistry.getCustomSpecs(key).documentRules.followCurrentAlign,
    val visible: Boolean = true,
) {
    /**
     * Wraps one component in a one-item list, so followCurrentAlign comes from the key's
     * registered document rules and visible stays true.
     */
    constructor(position: Int, component: Component, key: EditorKey) : this(
        position = position,
        components = listOf(component),
        key = key,
    )
}
