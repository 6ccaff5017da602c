/*
 * Checks filterExcludedCtypes on a fixed list: a document title, an image, a wrapping paragraph
 * and a horizontal line. Excluding ImageComponent.CTYPE drops the standalone image and copies the
 * title without its background. It also turns the wrapping paragraph into a TextComponent with the
 * same paragraphs. Excluding another ctype removes only those components, and an empty set returns
 * the very list it was given.
 */
package com.navercorp.android.fennonia.document

import app.document.component.DocumentTitleComponent
import app.document.component.HorizontalLineComponent
import app.document.component.ImageComponent
import app.document.component.TextComponent
import app.document.component.WrappingParagraphComponent
import com.navercorp.android.fennonia.document.utils.filterExcludedCtypes
import document.subcomponent.BackgroundSubComponent
import document.subcomponent.ParagraphSubComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentFilterTest {

    private val paragraph = ParagraphSubComponent()
    /**
     * Its wrapped section is an ImageComponent, so excluding images changes it too.
     */
    private val wrapping = WrappingParagraphComponent(text = listOf(paragraph), wrappedSection = ImageComponent())
    /**
     * The background is what the image exclusion strips from the title.
     */
    private val title = DocumentTitleComponent(title = listOf(paragraph), background = BackgroundSubComponent())
    private val components = listOf(title, ImageComponent(), wrapping, HorizontalLineComponent())

    @Test
    fun excludedImagesGoAndWhatHeldThemKeepsItsText() {
        val filtered = filterExcludedCtypes(components, setOf(ImageComponent.CTYPE))

        // Four in and three out: only the standalone ImageComponent is dropped.
        assertEquals(3, filtered.size)
        // The title stays, without its background image; the loaded title is left as it was.
        val filteredTitle = filtered[0] as DocumentTitleComponent
        assertNull(filteredTitle.background)
        assertEquals(listOf(paragraph), filteredTitle.title)
        // The original title still has its background, so the filter changed a copy.
        assertNotNull(title.background)
        // A paragraph wrapped around an image becomes plain text with the same paragraphs.
        val text = filtered[1] as TextComponent
        assertEquals(listOf(paragraph), text.value)
        assertTrue(filtered[2] is HorizontalLineComponent)
    }

    @Test
    fun otherExclusionsLeaveImagesAndWrappingAlone() {
        val filtered = filterExcludedCtypes(components, setOf(HorizontalLineComponent.CTYPE))

        // Only the horizontal line is dropped, and the other three stay equal to the originals, in
        // their order.
        assertEquals(listOf(title, components[1], wrapping), filtered)
        assertNotNull((filtered[0] as DocumentTitleComponent).background)
        // With nothing excluded the loaded list itself is kept.
        assertSame(components, filterExcludedCtypes(components, emptySet()))
    }
}
