package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

class UnknownComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    init {
        componentType = "unknown"
    }

    /**
     * Returns whatever setComponentType last stored: "unknown" until something changes it.
     */
    // Component's constructor reads ctype before the init block has run; it is "unknown" then.
    override fun getCtype(): String = (componentType as String?) ?: "unknown"
}
