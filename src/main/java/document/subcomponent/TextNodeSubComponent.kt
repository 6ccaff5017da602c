/*
 * Represents a text node with a required id, optional style and link, and its text in the required
 * "value" field, typed "textNode".
 */
package document.subcomponent

import app.document.style.NodeStyle
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

data class TextNodeSubComponent(
    @FieldMapping(name = "id", required = true)
    override var id: String = Component.Factory.createUniqueId(),

    @FieldMapping(name = "style", required = false)
    override var style: NodeStyle? = null,

    @FieldMapping(name = "link", required = false)
    override var link: UrlLinkSubComponent? = null,

    @FieldMapping(name = "value", required = true)
    var value: String = ""
) : NodeSubComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "textNode"
    }
}
