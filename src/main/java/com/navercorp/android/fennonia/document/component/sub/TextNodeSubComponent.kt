/*
 * Describes a text node sub-component with an id, a style and a string value, each marked required
 * through ComponentField, under the ctype "textNode".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent
import com.navercorp.android.fennonia.document.component.style.NodeStyle

class TextNodeSubComponent : SubComponent() {

    @ComponentField(name = "id", required = true)
    var id: String = ""

    @ComponentField(name = "style", required = true)
    var style: NodeStyle = NodeStyle()

    @ComponentField(name = "value", required = true)
    var value: String = ""

    /**
     * Every instance reports the same constant.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "textNode"
    }
}
