/*
 * Represents one #EXT-X-KEY playlist tag; describe() always writes METHOD and the quoted URI, then
 * KEYID, IV, KEYFORMATVERSIONS and KEYFORMAT in that order.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionMethod

class KeyEntry(
    val method: EncryptionMethod,
    val url: String,
    val keyId: String? = null,
    val iv: String? = null,
    val keyFormat: String? = null,
    val keyFormatVersions: String? = null
) : HlsEntry() {

    override fun describe(): String {
        val builder = StringBuilder()
        val writer = AttributeWriter("#EXT-X-KEY", builder)
        writer.writeAttribute("METHOD=${method.text}")
        writer.writeAttribute("URI=\"$url\"")
        // Optional attributes are left out when null or empty; KEYID and IV are written unquoted,
        // and the two key format attributes are quoted.
        if (!keyId.isNullOrEmpty()) {
            writer.writeAttribute("KEYID=$keyId")
        }
        if (!iv.isNullOrEmpty()) {
            writer.writeAttribute("IV=$iv")
        }
        if (!keyFormatVersions.isNullOrEmpty()) {
            writer.writeAttribute("KEYFORMATVERSIONS=\"$keyFormatVersions\"")
        }
        if (!keyFormat.isNullOrEmpty()) {
            writer.writeAttribute("KEYFORMAT=\"$keyFormat\"")
        }

        return builder.toString()
    }
}
