/*
 * Round-trips a TextComponent's paragraphs through a Spannable. The component is parsed with
 * plainGson, turned into one Spannable by toSpannable and read back with toParagraphs. An
 * untouched Spannable returns the cached paragraph list, while an edit makes toParagraphs rebuild
 * paragraphs from the spans, keeping ids and unknown fields. The AI marker crosses a Parcel as an
 * Annotation, added by annotateAiSpans and turned back into an AI span by restoreAiSpans.
 */
package com.navercorp.fennonia.core.span.converters

import android.graphics.Typeface
import android.os.Parcel
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import app.document.component.TextComponent
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.fennonia.core.span.SEAiSpan
import com.navercorp.fennonia.core.utils.annotateAiSpans
import com.navercorp.fennonia.core.utils.restoreAiSpans
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpanConvertersTest {

    private fun text(paragraphs: String) = plainGson.fromJson(
        """{"@ctype":"text","id":"SE-t","layout":"default","value":[$paragraphs]}""",
        TextComponent::class.java,
    )

    /**
     * Font size and typeface resolve to fixed values, 15 and the default typeface, so only the
     * paragraph JSON shapes the text.
     */
    private fun TextComponent.spannable(): Spannable = value.toSpannable(
        thumbnailSettings = null,
        supportRepresentative = false,
        holdCache = false,
        resolveFontSizeCode = { 15 },
        resolveFont = { Typeface.DEFAULT },
    )

    // Two paragraphs: a plain, a bold and a linked node; then a centred paragraph with an AI node,
    // a field this editor does not know on the paragraph and one in the node style.
    private val paragraphs = """
        {"@ctype":"paragraph","id":"SE-p1","nodes":[
          {"@ctype":"textNode","id":"SE-n1","value":"Hello "},
          {"@ctype":"textNode","id":"SE-n2","value":"bold","style":{"@ctype":"nodeStyle","bold":true}},
          {"@ctype":"textNode","id":"SE-n3","value":" site","link":{"@ctype":"urlLink","url":"https://example.com"}}]},
        {"@ctype":"paragraph","id":"SE-p2","future":1,"style":{"@ctype":"paragraphStyle","align":"center"},"nodes":[
          {"@ctype":"textNode","id":"SE-n4","value":"ai text","style":{"@ctype":"nodeStyle","ai":true,"glow":"x"}}]}"""

    @Test
    fun paragraphsGiveOneTextAndComeBackFromTheCacheUntilEdited() {
        val component = text(paragraphs)
        val spannable = component.spannable()

        // Paragraphs are joined by one newline, and node values run together inside a paragraph.
        assertEquals("Hello bold site\nai text", spannable.toString())
        // Unchanged text gives back the very paragraphs it was made from.
        assertSame(component.value, spannable.toParagraphs())

        // An edit drops the cache: the paragraphs are read from the spans again.
        val edited = SpannableStringBuilder(spannable)
        // The insert goes at index 10, right after "bold", so the new characters join the bold
        // node and its value becomes "bolder".
        edited.insert("Hello bold".length, "er")
        component.value = edited.toParagraphs()

        val expected = text(paragraphs.replace("\"value\":\"bold\"", "\"value\":\"bolder\""))
        // The comparison includes hidden fields, so it also proves that the paragraph's unknown
        // "future" field and the style's "glow" survive the rebuild.
        assertEquals(expected.toJsonWithHiddenFields(), component.toJsonWithHiddenFields())
    }

    @Test
    fun aNewLineMakesANewParagraphAndTheFirstKeepsItsId() {
        val edited = SpannableStringBuilder(text(paragraphs).spannable())
        // A newline at index 6, after "Hello ", splits the first paragraph in two, giving three
        // paragraphs.
        edited.insert("Hello ".length, "\n")

        val result = edited.toParagraphs()
        assertEquals(3, result.size)
        assertEquals("SE-p1", result[0].id)
        assertNotEquals("SE-p2", result[1].id)
        assertEquals("SE-p2", result[2].id)
        assertEquals("center", result[2].style?.align)
    }

    @Test
    fun aiMarkersLeaveAsAnnotationsAndComeBackOnPaste() {
        val source = SpannableStringBuilder(text(paragraphs).spannable())
        val aiStart = source.indexOf("ai text")
        assertEquals(1, source.getSpans(0, source.length, SEAiSpan::class.java).size)

        // Copying out: the clipboard parcels the text, which keeps only parcelable spans.
        val marks = source.annotateAiSpans(0, source.length)
        // Parcelling drops SEAiSpan but keeps the Annotation spans that annotateAiSpans added, as
        // the next two checks show.
        val copied = parcelled(source.subSequence(aiStart, source.length))
        // The annotations come off the source again, so only the copy carries them.
        marks.forEach(source::removeSpan)
        assertEquals(0, (copied as Spanned).getSpans(0, copied.length, SEAiSpan::class.java).size)
        val annotation = copied.getSpans(0, copied.length, Annotation::class.java).single()
        assertEquals("ai" to "true", annotation.key to annotation.value)

        // Pasting it into another text brings the marker back, and saving keeps it.
        val target = SpannableStringBuilder(text("""{"@ctype":"paragraph","id":"SE-q","nodes":[
            {"@ctype":"textNode","id":"SE-m","value":"x"}]}""").spannable())
        target.append(copied)
        // The range starts at 1 to skip the "x" already in the target. With shouldRestore set,
        // each annotation becomes an AI span and is removed.
        target.restoreAiSpans(1, target.length, shouldRestore = true)

        assertTrue(target.getSpans(0, target.length, Annotation::class.java).isEmpty())
        val nodes = target.toParagraphs().single().nodes
        // The pasted text joins the target's single paragraph as a second node: "x" has no style,
        // and the pasted node has ai set to true.
        assertEquals(listOf(null, true), nodes.map { it.style?.ai })
    }

    /**
     * Writes the text to a Parcel with TextUtils and reads it back, so only spans the platform can
     * parcel survive. The Parcel is recycled in finally even if reading throws.
     */
    private fun parcelled(text: CharSequence): CharSequence {
        val parcel = Parcel.obtain()
        try {
            TextUtils.writeToParcel(text, parcel, 0)
            parcel.setDataPosition(0)
            return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
