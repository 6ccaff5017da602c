package com.naver.prismplayer.metadata

/**
 * User text frame
 *
 * @param id The identifier.
 * @param description The description.
 * @param value The value.
 */
class UserTextFrame(id: String, val description: String?, val value: String) : Id3Metadata(id) {
    /**
     * A null description is written as "null" here.
     */
    private val text: String = "$id: description=$description: value=$value"

    override val data: Any = text

    /**
     * These bytes hold the formatted text in UTF-8, not the raw frame payload.
     */
    private val bytes: ByteArray = (data as String).toByteArray()

    override fun getWrappedMetadataBytes(): ByteArray = bytes

    override fun toString(): String {
        // The description part is added only when it is non-null.
        return "$id: $value ${description?.let { ", description=$description" } ?: ""}"
    }
}
