/*
 * A table cell typed "tableCell" with spans, size, optional border style and background colour,
 * and an optional paragraph list as its content. Spans default to 1 and sizes to 0.0.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import schema.annotations.FieldMapping

data class TableCellSubComponent(

    @FieldMapping(name = "borderInlineStyle", required = false)
    var borderInlineStyle : String? = null,

    @FieldMapping(name = "colSpan", required = true)
    var colSpan : Int = 1,

    @FieldMapping(name = "rowSpan", required = true)
    var rowSpan : Int = 1,

    @FieldMapping(name = "width", required = true)
    var width : Double = 0.0,

    @FieldMapping(name = "height", required = true)
    var height : Double = 0.0,

    @FieldMapping(name = "backgroundColor", required = false)
    var backgroundColor : String? = null,

    @FieldMapping(name = "value", required = false)
    var value : List<ParagraphSubComponent>? = null
) : BaseComponent(), ParagraphContainer {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "tableCell"
    }

    /**
     * Returns a one-element outer list because a cell holds a single paragraph sequence. A null
     * value yields listOf(emptyList()) rather than an empty outer list, so callers always get
     * exactly one group.
     */
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> {
        return listOf(value ?: emptyList())
    }
}
