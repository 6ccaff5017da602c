/*
 * Document component of ctype "chat" holding a required list of MessageSubComponent and an
 * optional list of writer strings. Both start as empty mutable lists behind read-only properties,
 * so callers add to them rather than replace them.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.MessageSubComponent
import schema.annotations.FieldMapping

class ChatComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    override fun getCtype(): String = CTYPE

    @ComponentField(
        name = "messages",
        required = true
    ) val messages: ArrayList<MessageSubComponent> = ArrayList()

    @ComponentField(
        name = "writers",
        required = false
    )
    /**
     * Declared nullable but starts as an empty list.
     */
    val writers: ArrayList<String>? = ArrayList()

    companion object {
        const val CTYPE = "chat"
    }
}
