package com.navercorp.android.fennonia.editor.documentfixer

import app.document.component.TextComponent
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.fennonia.core.documentfixer.DocumentFixer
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

    private fun text(id: String) = """{"@ctype":"text","id":"$id","layout":"default","value":[{"@ctype":"paragraph",
        "id":"P-1","nodes":[{"@ctype":"textNode","id":"N-1","value":"hi"}]}]}"""

    @Test
    fun repeatedParagraphAndNodeIdsAreRenamedAfterTheirFirstUse() = runBlocking {
        val document = plainGson.fromJson(
            """{"version":"2.8.8","theme":"default","language":"ko-KR","components":[${text("T-1")},${text("T-2")}]}""",
            Document::class.java,
        )

        DocumentFixer.Composite(listOf(ParagraphIdFixer(), TableWidthFixer())).run(document)

        val (first, second) = document.components.map { (it as TextComponent).value.single() }
        assertEquals("P-1", first.id)
        assertEquals("N-1", first.nodes.single().id)
        assertNotEquals("P-1", second.id)
        assertNotEquals("N-1", second.nodes.single().id)
    }
}
