/*
 * Immutable value type for one category item; as a data class it compares, hashes and copies by
 * all its fields.
 */
package com.navercorp.cineditor.model

/**
 * Just itemId, version, resourceUrl, checksum and both flags are non-null; every other field may
 * be null.
 */
data class CategoryItem(
    val itemId: String,
    val version: Int,
    val itemOption: String?,
    val title: String?,
    val shortTitle: String?,
    val producer: String?,
    val type: String?,
    val resourceUrl: String,
    val thumbnailUrl: String?,
    val animatedThumbnailUrl: String?,
    val extraThumbnailUrl: String?,
    val fontInfo: String?,
    val previewUrl: String?,
    val checksum: String,
    val duration: Int?,
    val opacity: Float?,
    val recommendFlag: Boolean,
    val testFlag: Boolean,
    val coverageCode: String?,
    val serviceList: List<String>?,
)
