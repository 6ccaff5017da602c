/*
 * Footer component that carries only the shared id, layout and align fields and has no content of
 * its own. Its getCtype returns "view", the CTYPE constant below.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.ViewComponent
import schema.annotations.FieldMapping

/**
 * 푸터 컴포넌트
 */
class FooterComponent : ViewComponent() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE: String = "view"
    }

    override fun getCtype(): String = CTYPE

}
