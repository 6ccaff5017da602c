/*
 * Describes a chat block built from message subcomponents and a list of writer names, both mapped
 * as required JSON fields. The lists are mutable, and the data class copy shares them by
 * reference.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.MessageSubComponent
import schema.annotations.FieldMapping

data class ChatComponent(

    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @field:FieldMapping(name = "messages", required = true)
    val messages: ArrayList<MessageSubComponent> = arrayListOf<MessageSubComponent>(),
    @field:FieldMapping(name = "writers", required = true)
    val writers: ArrayList<String> = arrayListOf(),

    ) : Component() {

    /**
     * Reports the "chat" type key from the companion.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "chat"
    }
}
