package paragraph

import app.document.style.ParagraphStyle
import document.subcomponent.ImageNodeSubComponent
import document.subcomponent.NodeSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent
import document.subcomponent.UnknownNodeSubComponent

/**
 * What a text field's paragraphs show, without their ids: equal contents hold the same nodes and
 * styles. A null list is an empty content.
 */
data class ParagraphContent(val paragraphs: List<Pair<ParagraphStyle?, List<NodeSubComponent>>>) {
    companion object {
        fun of(paragraphs: List<ParagraphSubComponent>?): ParagraphContent =
            ParagraphContent(paragraphs.orEmpty().map { it.style to it.nodes.map(::withoutId) })

        private fun withoutId(node: NodeSubComponent): NodeSubComponent = when (node) {
            is TextNodeSubComponent -> node.copy(id = "")
            is ImageNodeSubComponent -> node.copy(id = "")
            is UnknownNodeSubComponent -> node.copy(id = "")
        }
    }
}
