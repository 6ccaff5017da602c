/*
 * PRIV frame under a fixed owner whose bytes are read as JSON for a utc value.
 */
package com.naver.prismplayer.metadata

import org.json.JSONObject

class LiveMetadata2(bytes: ByteArray) : PrivFrame2(ID2, bytes) {
    companion object {
        const val ID2 = "live.metadata"
    }

    /**
     * Bytes that are not valid JSON, or lack the key, give 0 instead of throwing.
     */
    val utc: Long = runCatching { JSONObject(String(bytes)).optLong("utc", 0) }.getOrDefault(0L)
}
