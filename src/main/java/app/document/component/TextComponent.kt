/*
 * Holds a block of text as one list of paragraphs, mapped from the schema field "value".
 * ParagraphContainer exposes that list so paragraph code can walk it the same way as a table.
 */
package app.document.component

import schema.annotations.FieldMapping
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import document.subcomponent.ParagraphSubComponent

data class TextComponent(
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Component.createUniqueId(),

    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Component.getDefaultAlign(),

    @field:FieldMapping(name = "value", required = true)
    var value: List<ParagraphSubComponent> = emptyList()

) : Component(), ParagraphContainer {

    override fun getCtype(): String {
        return CTYPE
    }

    /**
     * Wraps the single paragraph list in an outer list, so callers always get exactly one entry,
     * even [[]] when value is empty.
     */
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> =
        listOf(value)


    companion object {
        const val CTYPE: String = "text"
    }
}
