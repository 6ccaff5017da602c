/*
 * Document component of ctype "code" that carries code text under the "codeContents" key and an
 * optional font size code. The companion lists three layout strings, and CODE_LAYOUT_DEFAULT
 * equals the initial layout value "default".
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

class CodeComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE = "code"

        const val CODE_LAYOUT_DEFAULT = "default"
        const val CODE_LAYOUT_BLACK = "code_black"
        const val CODE_LAYOUT_STRIPE = "code_stripe"
    }

    override fun getCtype(): String = CTYPE

    @ComponentField(name = "codeContents", required = true) var codeConents = ""

    @ComponentField(name = "fontSizeCode", required = false) var fontSizeCode: String? = null
}
