/*
 * Holds one paragraph with an id, an ordered node list and an optional style; the companion also
 * decides from that structure whether a list of paragraphs is blank.
 */
package document.subcomponent

import app.document.style.ParagraphStyle
import com.navercorp.android.fennonia.document.component.base.BaseComponent
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

/**
 * Each paragraph built without an id gets a new one from Component.Factory.createUniqueId().
 */
data class ParagraphSubComponent(
    @field:FieldMapping(name = "id", required = true) var id: String = Component.Factory.createUniqueId(),
    @field:FieldMapping(name = "nodes", required = true) var nodes: List<NodeSubComponent> = emptyList(),
    @field:FieldMapping(name = "style", required = false) var style: ParagraphStyle? = null
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "paragraph"

        // Blank when absent, a single paragraph without nodes, or a single unstyled empty text node
        fun isBlankParagraphs(paragraphs: List<ParagraphSubComponent>?): Boolean {
            if (paragraphs == null) {
                return true
            }
            // One paragraph with no nodes is blank; empty lists and lists of several paragraphs
            // skip this check.
            paragraphs.singleOrNull()?.let { paragraph ->
                if (paragraph.nodes.isEmpty()) {
                    return true
                }
            }
            // Null unless exactly one paragraph holds exactly one node; two nodes or two
            // paragraphs give null and reach false.
            val node = paragraphs.singleOrNull()?.nodes?.singleOrNull()
            if (node is TextNodeSubComponent && node.style == null && node.value.isEmpty()) {
                return true
            }

            // An empty list also lands here, so it is not blank, unlike null.
            return false
        }
    }
}
