/*
 * Wraps an ID3 frame id, its parsed value and optional raw bytes as a metadata entry whose type is
 * the frame id.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toPrintableString

open class Id3Metadata(
    val id: String,
    override val data: Any? = null,
    private val bytes: ByteArray? = null
) : MetadataEntry {

    override val type: String = id

    override fun getWrappedMetadataBytes(): ByteArray? = bytes

    override fun toString(): String =
        "ID3:$id `$data`, bytes=[${bytes?.toPrintableString()}]"
}
