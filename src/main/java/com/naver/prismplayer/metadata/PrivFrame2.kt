/*
 * ID3 PRIV frame that keeps its owner string and exposes the same byte array as both data and
 * wrapped bytes; it is open so specific owners can parse those bytes.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toPrintableString

open class PrivFrame2(val owner: String, private val bytes: ByteArray) : Id3Metadata(ID) {
    companion object {
        const val ID = "PRIV"
    }

    override val data: Any = bytes

    override fun getWrappedMetadataBytes(): ByteArray = bytes

    override fun toString(): String {
        return "PRIV:`$owner`, ${getWrappedMetadataBytes().toPrintableString()}"
    }
}
