/*
 * Checks SESpannableConverter in both directions on one paragraph. fromJson turns a bold text node
 * into an SEBoldSpan over exactly its characters. toJson splits the text back into the same two
 * nodes, with bold set on the second. The converter is built once per test instance, after the
 * application is held.
 */
package com.navercorp.fennonia.core.utils

import com.google.gson.JsonParser
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.customspec.resource.SEFontSizeResource
import com.navercorp.fennonia.core.span.SEBoldSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SESpannableConverterTest {

    private val converter = RuntimeEnvironment.getApplication().let { app ->
        // The editor's start holds the application for the converters' resources.
        ContextHolder.holdApplication(app)
        SESpannableConverter(app, SEFontSizeResource(), SEFontFamilyResource(), "w1", false)
    }

    @Test
    fun boldNodeBecomesABoldSpanAndIsSavedBack() {
        val json = JsonParser.parseString(
            """[{"@ctype":"paragraph","id":"SE-p1","nodes":[
                 {"@ctype":"textNode","id":"SE-n1","value":"Hi "},
                 {"@ctype":"textNode","id":"SE-n2","value":"bold","style":{"@ctype":"nodeStyle","bold":true}}]}]""",
        )

        val spannable = converter.fromJson("text", json)

        assertEquals("Hi bold", spannable.toString())
        val bold = spannable.getSpans(0, spannable.length, SEBoldSpan::class.java).single()
        // The span starts at 3, after the three characters of "Hi ", and ends at 7, after the four
        // characters of "bold".
        assertEquals(3, spannable.getSpanStart(bold))
        assertEquals(7, spannable.getSpanEnd(bold))

        // The nodes are read from the first paragraph of the JSON array that toJson returns.
        val nodes = converter.toJson("text", spannable).asJsonArray[0].asJsonObject["nodes"].asJsonArray
        assertEquals(listOf("Hi ", "bold"), nodes.map { it.asJsonObject["value"].asString })
        assertEquals(true, nodes[1].asJsonObject["style"].asJsonObject["bold"].asBoolean)
    }
}
