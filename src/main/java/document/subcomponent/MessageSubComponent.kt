/*
 * Holds message text, a name and an owner flag, each marked required with an empty or false
 * default; getCtype returns the companion constant.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class MessageSubComponent(
    @field:FieldMapping(name = "text", required = true) var text: String = "",
    @field:FieldMapping(name = "name", required = true) var name: String = "",
    @field:FieldMapping(name = "owner", required = true) var owner: Boolean = false
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "message"
    }
}
