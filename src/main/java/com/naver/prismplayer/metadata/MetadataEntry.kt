package com.naver.prismplayer.metadata

/**
 * One timed metadata item of the media (ID3 frame, live metadata, platform metadata, ...).
 * [type] identifies the kind; entries of one type replace each other when upserted.
 */
interface MetadataEntry {
    val type: String

    val data: Any?

    /**
     * The raw bytes of the entry: by default the data itself when it is a byte array, else null.
     */
    fun getWrappedMetadataBytes(): ByteArray? = data as? ByteArray
}
