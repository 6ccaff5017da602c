/*
 * Stores metadata so each type appears once, newest entry appended last.
 */
@file:JvmName("MetadataProviderKt")

package com.naver.prismplayer.metadata

internal fun MutableList<MetadataEntry>.upsert(metadata: MetadataEntry) {
    removeAll { it.type == metadata.type }
    add(metadata)
}
