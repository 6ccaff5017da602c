/*
 * Tests how ID3-style metadata entries become one key/value map and how upsert replaces an entry
 * of the same type. Private frames are built by utf8Frame: a text-encoding byte followed by text
 * in which keys and values are separated by #KEY#.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.toMetadataMap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Id3MetadataTest {
    /**
     * 0x03 is the ID3 text-encoding byte for UTF-8, placed before the encoded text.
     */
    private fun utf8Frame(text: String) = byteArrayOf(0x03) + text.toByteArray(Charsets.UTF_8)

    @Test
    fun naverPrivateFramesAndUserTextFramesBecomeOneKeyValueMap() {
        val entries = listOf(
            PrivFrame2("naver", utf8Frame("cid#KEY#1234#VALUE#live#KEY#on")),
            PrivFrame2("other.owner", utf8Frame("ignored#KEY#x")),
            UserTextFrame("TXXX", "description", "value"),
        )

        // Keys and values alternate around #KEY#, giving cid to 1234 and live to on. The frame of
        // another owner is dropped, and the user text frame adds its id TXXX mapped to its value.
        assertEquals(mapOf("cid" to "1234", "live" to "on", "TXXX" to "value"), entries.toMetadataMap())
        // When only frames of other owners are left, the result is null rather than an empty map.
        assertNull(listOf<MetadataEntry>(PrivFrame2("other.owner", utf8Frame("a#KEY#b"))).toMetadataMap())
    }

    @Test
    fun aLatin1FrameKeepsItsAccentedLetters() {
        // Encoding byte 0x00 marks Latin-1, so é must be read as ISO-8859-1 for the value to come
        // back as Café.
        val frame = byteArrayOf(0x00) + "title#KEY#Café".toByteArray(Charsets.ISO_8859_1)

        assertEquals(mapOf("title" to "Café"), listOf(PrivFrame2("naver", frame)).toMetadataMap())
    }

    @Test
    fun upsertKeepsOnlyTheNewestEntryOfEachType() {
        val bytes = utf8Frame("a#KEY#b")
        val entries = mutableListOf<MetadataEntry>(LiveMetadata("old"), GenericMetadata("custom", "x", bytes))

        entries.upsert(LiveMetadata("new"))

        // The old LiveMetadata is removed and the new one is appended after the untouched generic
        // entry.
        assertEquals(listOf("custom", "com.naver.prismplayer.live.metadata"), entries.map { it.type })
        assertEquals("new", entries.last().data)
        assertArrayEquals(bytes, entries.first().getWrappedMetadataBytes())
    }
}
