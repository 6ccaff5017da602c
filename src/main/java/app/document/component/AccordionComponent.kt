/*
 * Models an accordion element as a data class whose constructor properties are bound to schema
 * fields by FieldMapping; open defaults to true and value, the paragraph content, may be null.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ParagraphSubComponent
import schema.annotations.FieldMapping

data class AccordionComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),

    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "open", required = true)
    val open: Boolean = true,

    @FieldMapping(name = "value", required = false)
    var value: List<ParagraphSubComponent>? = null
) : Component() {

    companion object {
        const val CTYPE = "accordion"
        const val LAYOUT_OPEN = "open"
        const val LAYOUT_CLOSE = "close"
    }

    /**
     * Lives outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var _expanded: Boolean = false

    override fun getCtype(): String = CTYPE
}
