/*
 * Flattens ID3 metadata entries into a string map. PRIV frames owned by "naver" hold one encoding
 * byte, then text made of #KEY#/#VALUE# token records, which decodeTextFrame and parseTokenMap
 * unpack. User text frames are copied as id to value. parseFrame reads raw frame bytes the same
 * way for PRIV and treats other ids as one UTF-8 "name: value=..." line.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.metadata.PrivFrame2
import com.naver.prismplayer.metadata.UserTextFrame

private const val ENCODING_UTF8 = 0x03.toByte()

private const val ENCODING_LATIN1 = 0x00.toByte()

internal fun List<MetadataEntry>.toMetadataMap(): Map<String, String>? {
    val map = mutableMapOf<String, String>()
    forEach { entry ->
        if (entry is PrivFrame2) {
            if (entry.owner.equals("naver", ignoreCase = true)) {
                val tokenText: String = entry.getWrappedMetadataBytes().decodeTextFrame()
                map.putAll(tokenText.parseTokenMap())
            }
        } else if (entry is UserTextFrame) {
            map[entry.id] = entry.value
        }
    }
    // Later entries overwrite earlier keys, and having no usable entry yields null rather than an
    // empty map.
    return if (map.isEmpty()) null else map
}

fun String.parseKeyValue(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    // With limit = 2, any later ": " stays inside the value, so "title: value=a: b" gives title ->
    // "a: b". Text with no colon followed by whitespace gives an empty map.
    val values = split(KEY_VALUE_SEPARATOR, limit = 2)
    if (values.size == 2) {
        val name = values[0]
        val value = values[1].replaceFirst(VALUE_PREFIX, "")
        map[name] = value
    }
    return map
}

private fun ByteArray.decodeUtf8(): String = String(this, Charsets.UTF_8)

internal fun ByteArray.parseFrame(id: String): Map<String, String> {
    return if (id == "PRIV") {
        decodeTextFrame().parseTokenMap()
    } else {
        decodeUtf8().parseKeyValue()
    }
}

private val KEY_VALUE_SEPARATOR = Regex(":\\s+")

private val VALUE_PREFIX = Regex("^value=")

fun String.parseTokenMap(
        valueToken: String = "#VALUE#",
        keyToken: String = "#KEY#"): Map<String, String> {
    if (isEmpty()) return emptyMap()
    return split(valueToken).mapNotNull { record ->
        val values = record.split(keyToken)
        // Records that lack the key token or hold it twice are dropped, and so is the empty record
        // after a trailing #VALUE#. For example, "a#KEY#1#VALUE#b#KEY#2" gives {a=1, b=2}, and a
        // repeated key keeps its last value.
        if (values.size == 2) values[0] to values[1] else null
    }.toMap()
}

private fun ByteArray.decodeTextFrame(): String {
    if (isEmpty()) {
        return ""
    }
    // The first byte picks the charset and is left out of the decoded text. Any other byte falls
    // back to UTF-16, and a one-byte array decodes to an empty string.
    val charset = when (get(0)) {
        ENCODING_LATIN1 -> Charsets.ISO_8859_1
        ENCODING_UTF8 -> Charsets.UTF_8
        else -> Charsets.UTF_16
    }
    val texts = ByteArray(size - 1)
    System.arraycopy(this, 1, texts, 0, size - 1)
    return String(texts, charset)
}
