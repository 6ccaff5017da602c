/*
 * Runs document fixers on two kinds of documents. In the first, two text components parsed from
 * JSON share the paragraph id P-1 and the node id N-1. After ParagraphIdFixer and TableWidthFixer
 * run as a composite, the first component keeps those ids and the second gets others. In the
 * second, OembedSignFixer is given a creator that always fails. It replaces the link component
 * with a text component whose one node shows the address and links to it.
 */
package com.navercorp.android.fennonia.editor.documentfixer

import app.document.component.OGLinkComponent
import app.document.component.TextComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.fennonia.core.documentfixer.DocumentFixer
import document.subcomponent.TextNodeSubComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A loaded document is repaired by the fixers: repeated paragraph and node ids get new ones.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFixerTest {

    /**
     * Only the component id varies between calls. Paragraph and node ids are fixed, so any two
     * calls collide on them.
     */
    private fun text(id: String) = """{"@ctype":"text","id":"$id","layout":"default","value":[{"@ctype":"paragraph",
        "id":"P-1","nodes":[{"@ctype":"textNode","id":"N-1","value":"hi"}]}]}"""

    @Test
    fun repeatedParagraphAndNodeIdsAreRenamedAfterTheirFirstUse() = runBlocking {
        // Two components, T-1 and T-2, are parsed with the same repeated paragraph and node ids.
        val document = plainGson.fromJson(
            """{"version":"2.8.8","theme":"default","language":"ko-KR","components":[${text("T-1")},${text("T-2")}]}""",
            Document::class.java,
        )

        // Both fixers run over the same document in place.
        DocumentFixer.Composite(listOf(ParagraphIdFixer(), TableWidthFixer())).run(document)

        // Each component holds exactly one paragraph, so single() would fail if a fixer split or
        // dropped one.
        val (first, second) = document.components.map { (it as TextComponent).value.single() }
        assertEquals("P-1", first.id)
        assertEquals("N-1", first.nodes.single().id)
        // Only inequality is checked. The form of the new ids is left open.
        assertNotEquals("P-1", second.id)
        assertNotEquals("N-1", second.nodes.single().id)
    }

    @Test
    fun aLinkThatCannotBeRebuiltLinksToItsOwnAddress() = runBlocking {
        // The query string is part of the URL and must survive unchanged.
        val url = "https://example.com/a.html?b=1"
        val document = Document(components = mutableListOf(OGLinkComponent(link = url)))

        // The creator fails for every URL, which forces the fallback path.
        OembedSignFixer(object : OembedSignFixer.NewComponentCreator {
            override suspend fun createNewComponent(url: String) = Result.failure<Component>(IllegalStateException())
        }).run(document)

        // The cast chain requires the one component to be a text component, with one paragraph
        // holding one text node.
        val node = (document.components.single() as TextComponent).value.single().nodes.single() as TextNodeSubComponent
        // The node's text and its link both equal the original URL.
        assertEquals(listOf(url, url), listOf(node.value, node.link?.url))
    }
}
