/*
 * Horizontal divider component with no content of its own: it carries only a unique id set at
 * construction, the default layout and align, and reports "horizontalLine" as its type.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

class HorizontalLineComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE: String = "horizontalLine"
    }

    override fun getCtype(): String = CTYPE

}
