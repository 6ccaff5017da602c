/*
 * Sorts MediaStore file records into image, video or both categories, and builds the SQL selection
 * that limits a MediaStore query to those categories. It also turns a MIME type into a MediaStore
 * media-type code.
 */
package com.navercorp.fennonia.gallerypicker.loader.model

import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns

enum class MediaType(val values: List<Int>) {
    IMAGE(
        listOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
        )
    ),
    VIDEO(
        listOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
        )
    ),
    /**
     * Enum entries are set up in the order they are declared, so IMAGE and VIDEO already hold
     * their lists when this line joins them.
     */
    BOTH(
        IMAGE.values + VIDEO.values
    );

    companion object {
        fun isImage(type: Int) = type in IMAGE.values
        fun isVideo(type: Int) = type in VIDEO.values

        /**
         * A null MIME type, or any type that does not start with "image/" or "video/", gives
         * MEDIA_TYPE_NONE.
         */
        fun mediaTypeFrom(mimeType: String?): Int {
            return when {
                mimeType?.startsWith("image/") == true -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                mimeType?.startsWith("video/") == true -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                else -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
            }
        }
    }

    fun querySelection(): String {
        // For BOTH this gives "(media_type IN (1, 3))".
        return "(${FileColumns.MEDIA_TYPE} IN ${values.joinToString(", ", "(",")")})"
    }
}
