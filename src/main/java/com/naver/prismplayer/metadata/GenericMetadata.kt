/*
 * Plain metadata entry carrying a type, payload and optional raw bytes returned unchanged.
 */
package com.naver.prismplayer.metadata

class GenericMetadata(
    override val type: String,
    override val data: Any?,
    private val bytes: ByteArray? = null
) : MetadataEntry {
    override fun getWrappedMetadataBytes(): ByteArray? = bytes
}
