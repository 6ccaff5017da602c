/*
 * Models a quotation block as a data class whose constructor parameters are bound to serialized
 * field names through FieldMapping, with the id and alignment defaulted by Component.Factory. The
 * quoted text and its source are both nullable paragraph lists, and ParagraphContainer callers
 * reach them together through getAllParagraphs.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import document.subcomponent.ParagraphSubComponent
import schema.annotations.FieldMapping

data class QuotationComponent(
    @field:FieldMapping(name = "id", required = true) override val id: String = Component.Factory.createUniqueId(),
    @field:FieldMapping(name = "layout", required = true) override var layout: String = LAYOUT_DEFAULT,
    @field:FieldMapping(name = "align", required = false) override var align: String? = Component.Factory.getDefaultAlign(),
    @field:FieldMapping(name = "value", required = false) var value: List<ParagraphSubComponent>? = null,
    @field:FieldMapping(name = "source", required = false) var source: List<ParagraphSubComponent>? = null
) : Component(), ParagraphContainer {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "quotation"

        /**
         * Used as the constructor default for layout; the other constants are alternative layout
         * strings.
         */
        const val LAYOUT_DEFAULT = "default"
        const val LAYOUT_LINE = "quotation_line"
        const val LAYOUT_POSTIT = "quotation_postit"
        const val LAYOUT_CENTERIMAGE = "centerimage"
        const val LAYOUT_CORNER = "quotation_corner"
        const val LAYOUT_BUBBLE = "quotation_bubble"
        const val LAYOUT_UNDERLINE = "quotation_underline"
    }

    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> {
        // The order is fixed, value first and source second, and a null list becomes empty, so the
        // result always has exactly two entries.
        return listOf(value ?: emptyList(), source ?: emptyList())
    }

}
