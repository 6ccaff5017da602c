/*
 * Wraps any live metadata object under one fixed entry type.
 */
package com.naver.prismplayer.metadata

class LiveMetadata(val metadata: Any) : MetadataEntry {

    override val type get() = "com.naver.prismplayer.live.metadata"
    override val data: Any? get() = metadata
}
