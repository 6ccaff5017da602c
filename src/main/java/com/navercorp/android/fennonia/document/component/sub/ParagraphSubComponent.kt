/*
 * Describes a paragraph by its id, its nodes kept as one string, and a style. getCtype returns
 * "paragraph".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent
import com.navercorp.android.fennonia.document.component.style.ParagraphStyle

class ParagraphSubComponent : SubComponent() {

    @ComponentField(name = "id", required = true)
    var id: String = ""

    @ComponentField(name = "nodes", required = true)
    var nodes: String = ""

    /**
     * Declared val, so the style object cannot be replaced after construction; any change has to
     * go through the ParagraphStyle instance itself.
     */
    @ComponentField(name = "style", required = true)
    val style: ParagraphStyle = ParagraphStyle()

    companion object {
        const val CTYPE = "paragraph"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
