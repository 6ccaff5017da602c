/*
 * Models picker buckets as either a Master entry, labeled by a string resource and tied to a media
 * type, or a Folder with an optional id. Companion extensions convert between these and the media
 * library's Bucket.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.compose.runtime.Immutable
import androidx.annotation.StringRes
import app.media2.Bucket
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType

@Immutable
sealed interface PickerBucket {
    data class Master(
        @StringRes val name: Int,
        val thumbnailUri: String? = null,
        val count: Int,
        val mediaType: MediaType,
    ) : PickerBucket

    data class Folder(
        val id: Long? = null,
        val name: String?,
        val thumbnailUri: String? = null,
        val count: Int
    ) : PickerBucket

    companion object {
        /**
         * Master becomes a Bucket with a null id plus its media type, while Folder passes only its
         * id.
         */
        fun PickerBucket.toDomain() = when (this) {
            is Master -> Bucket(id = null, mediaType = this.mediaType)
            is Folder -> Bucket(id = id)
        }

        /**
         * The thumbnail is converted with toString when present and stays null otherwise.
         */
        fun Bucket.toFolder() = Folder(
            id = this.getBucketId(),
            name = this.getDisplayName2(),
            thumbnailUri = this.getThumbnail()?.toString(),
            count = this.totalCount()
        )
    }
}
