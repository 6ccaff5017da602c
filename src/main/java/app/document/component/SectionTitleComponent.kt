/*
 * Models a section heading whose title is a list of paragraph subcomponents, bound to serialized
 * names through FieldMapping.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import document.subcomponent.ParagraphSubComponent
import schema.annotations.FieldMapping

data class SectionTitleComponent(
    @field:FieldMapping(name = "id", required = true) override val id: String = Component.Factory.createUniqueId(),
    @field:FieldMapping(name = "layout", required = true) override var layout: String = "default",
    @field:FieldMapping(name = "align", required = false) override var align: String? = Component.Factory.getDefaultAlign(),
    @field:FieldMapping(name = "title", required = true) var title: List<ParagraphSubComponent> = listOf()
) : Component(), ParagraphContainer {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "sectionTitle"
    }

    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> {
        // Wraps title as the only entry, so the result always has size one, even when title is the
        // default empty list.
        return listOf(title)
    }

}
