/*
 * Reads a document JSON with plainGson into a Document and checks its component types, including
 * an UnknownComponent that keeps an unrecognized ctype and its fields. Two writers are compared:
 * toJsonWithHiddenFields gives back the input plus one bookkeeping key, while toJson gives text
 * nodes new ids. Other tests cover how numbers are read in a custom component's data map. They
 * also cover validateVersion, which accepts version 2.1.0 and rejects 3.0.0 or a missing version.
 */
package com.navercorp.android.fennonia.document

import app.document.component.CustomComponent
import app.document.component.HorizontalLineComponent
import app.document.component.TextComponent
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.document.component.UnknownComponent
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.NotSupportedVersionException
import com.navercorp.android.fennonia.document.component.base.plainGson
import document.subcomponent.TextNodeSubComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentJsonTest {

    /**
     * Three components: a text with one paragraph holding one text node, a horizontal line, and a
     * ctype with no editor class.
     */
    private val json = """{"version":"2.8.8","theme":"default","language":"ko-KR","components":[
        {"@ctype":"text","id":"SE-1","layout":"default","value":[{"@ctype":"paragraph","id":"SE-2",
          "nodes":[{"@ctype":"textNode","id":"SE-3","value":"hello"}]}]},
        {"@ctype":"horizontalLine","id":"SE-4","layout":"line1"},
        {"@ctype":"futureThing","id":"SE-5","layout":"default","extra":{"a":1}}]}"""

    @Test
    fun documentJsonGivesComponentsAndRoundTripsToEqualJson() {
        // As the editor loads a document: the plain Gson reads it into a Component list.
        val document = plainGson.fromJson(json, Document::class.java)

        val components = document.components
        assertTrue(components[0] is TextComponent)
        assertTrue(components[1] is HorizontalLineComponent)
        // A type the editor does not know stays, with its own ctype and fields.
        assertTrue(components[2] is UnknownComponent)
        assertEquals("futureThing", components[2].ctype)

        val written = document.toJsonWithHiddenFields()
        // The only addition is the document's own bookkeeping list of wrapping paragraphs.
        written.remove("_wrappingParagraphs")
        // Gson's JsonObject equality compares members regardless of order, so only the contents
        // have to match.
        assertEquals(JsonParser.parseString(json), written)
    }

    @Test
    fun publishJsonGivesTextNodesNewIds() {
        val document = plainGson.fromJson(json, Document::class.java)

        val published = document.toJson()
        val node = published.getAsJsonArray("components")[0].asJsonObject
            .getAsJsonArray("value")[0].asJsonObject
            .getAsJsonArray("nodes")[0].asJsonObject
        assertEquals(TextNodeSubComponent.CTYPE, node["@ctype"].asString)
        assertEquals("hello", node["value"].asString)
        // The id differs from the loaded SE-3 but keeps the SE- prefix.
        assertNotEquals("SE-3", node["id"].asString)
        assertTrue(node["id"].asString.startsWith("SE-"))
        // The unknown component keeps its fields when published.
        val unknown = published.getAsJsonArray("components")[2].asJsonObject
        assertEquals(1, unknown.getAsJsonObject("extra")["a"].asInt)
    }

    @Test
    fun aCustomComponentsDataKeepsWholeNumbersAndReadsOtherNumbersAsDecimals() {
        val document = plainGson.fromJson("""{"version":"2.8.8","components":[{"@ctype":"custom","id":"SE-6",
            "layout":"default","subtype":"poll","data":{"votes":3,"ratio":1e-3,"total":12345678901234567890}}]}""", Document::class.java)

        val data = (document.components[0] as CustomComponent).data
        // 3 is read as a Long, not as the Double that Gson gives a plain Object by default.
        assertEquals(3L, data["votes"])
        // 1e-3 is not a whole number, so it is read as the Double 0.001.
        assertEquals(0.001, data["ratio"])
        // The value is whole but larger than Long.MAX_VALUE, so it falls back to a Double and
        // loses its last digits.
        assertEquals(1.2345678901234567E19, data["total"])
    }

    @Test
    fun onlyTheSupportedMajorVersionIsAccepted() {
        // Version 2.1.0 passes without throwing.
        Document.validateVersion(JsonParser.parseString("""{"version":"2.1.0"}""").asJsonObject)
        assertThrows(NotSupportedVersionException::class.java) {
            Document.validateVersion(JsonParser.parseString("""{"version":"3.0.0"}""").asJsonObject)
        }
        assertThrows(NotSupportedVersionException::class.java) {
            // A document with no version field is rejected as well.
            Document.validateVersion(JsonParser.parseString("""{}""").asJsonObject)
        }
    }

    @Test
    fun aNewDocumentIsWrittenWithTheSupportedVersion() {
        // The default version is the version's text, which a reader can parse again.
        val written = Document().toJson()
        // Same version string as the sample documents above.
        assertEquals("2.8.8", written["version"].asString)
        // The written JSON passes the same version check as a loaded document.
        Document.validateVersion(written)
    }
}
