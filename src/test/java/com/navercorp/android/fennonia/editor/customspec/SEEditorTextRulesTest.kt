/*
 * Checks SEEditorTextRules default styling on one SpannableString. The first call sets right
 * alignment. The second call brings new defaults: it must leave that alignment as it is and add
 * only the font size across the whole text. A colour that cannot be read, and a size that is no fs
 * code, add no span.
 */
package com.navercorp.android.fennonia.editor.customspec

import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorTextRules
import com.navercorp.fennonia.core.span.SEFontSizeSpan
import com.navercorp.fennonia.core.span.SESpan
import com.navercorp.fennonia.core.span.SpanValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The text rules' default style: applied over a new text, never over a style the text already has.
 */
@RunWith(RobolectricTestRunner::class)
class SEEditorTextRulesTest {

    /**
     * JUnit 4 makes a new test-class instance for each test method, so defaults set in one test
     * never reach the other.
     */
    private val rules = SEEditorTextRules(SEEditorFontSizeResource(), EditorFontFamilyResource())

    @Test
    fun defaultsFillOnlyWhatTheTextLacks() {
        val text = SpannableString("hello")
        rules.setDefaultStyle(align = "right")
        // After this call the text already has an alignment span.
        rules.applyDefaultStyle(text)

        // Center alignment competes with the existing right alignment. The font size is new to the
        // text, and the colour value cannot be read.
        rules.setDefaultStyle(align = "center", fontSize = "fs19", fontColor = "no colour")
        rules.applyDefaultStyle(text)

        // single() shows that center was not added next to right: exactly one alignment span
        // remains.
        val alignment = text.getSpans(0, text.length, AlignmentSpan::class.java).single()
        assertEquals("right", (alignment as SpanValue<*>).value)
        val size = text.getSpans(0, text.length, SEFontSizeSpan::class.java).single()
        assertEquals("fs19", (size as SESpan<*>).value)
        // The size span covers 0 to 5, the whole of "hello".
        assertEquals(0 to text.length, text.getSpanStart(size) to text.getSpanEnd(size))
        // an unreadable colour is skipped
        assertEquals(0, text.getSpans(0, text.length, ForegroundColorSpan::class.java).size)
    }

    @Test
    fun aSizeThatIsNoFontSizeCodeIsIgnored() {
        val text = SpannableString("hello")
        // "big" has the wrong form for a size code, so no size span is added.
        rules.setDefaultStyle(fontSize = "big")
        rules.applyDefaultStyle(text)

        assertEquals(0, text.getSpans(0, text.length, SEFontSizeSpan::class.java).size)
    }
}
