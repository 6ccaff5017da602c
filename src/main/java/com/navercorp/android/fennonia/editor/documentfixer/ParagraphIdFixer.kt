/*
 * Document fixer that makes paragraph and node ids unique across every ParagraphContainer in the
 * document and accepts every version. It walks the containers in order, so the first holder of an
 * id keeps it and each later duplicate gets a fresh generated id.
 */
package com.navercorp.android.fennonia.editor.documentfixer

import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import com.navercorp.android.fennonia.document.utils.ComponentIdGenerator
import com.navercorp.fennonia.core.documentfixer.DocumentFixer

class ParagraphIdFixer : DocumentFixer {
    // Gives a freshly generated id to every paragraph or node whose id was already seen.
    override suspend fun run(document: Document) {
        // A single set covers both paragraph ids and node ids, so a node whose id equals a
        // paragraph's id is also reissued.
        val seenIds = mutableSetOf<String>()
        document.components
            .asSequence()
            .filterIsInstance<ParagraphContainer>()
            .flatMap {
                // getAllParagraphs returns nested lists, and flatten turns them into one stream of
                // paragraphs.
                it.getAllParagraphs().flatten()
            }
            .forEach { paragraph ->
                if (seenIds.contains(paragraph.id)) {
                    paragraph.id = ComponentIdGenerator.createComponentId()
                }
                // The id is added after any reassignment, so a freshly generated id is also
                // reserved against later matches.
                seenIds.add(paragraph.id)

                paragraph.nodes.forEach { node ->
                    if (seenIds.contains(node.id)) {
                        node.id = ComponentIdGenerator.createComponentId()
                    }
                    seenIds.add(node.id)
                }
            }
    }

    override fun supportsVersion(version: String): Boolean = true;

}
