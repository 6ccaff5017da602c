package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.compose.runtime.g0_2
import g.e0_2
import app.media2.Bucket
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType

@g0_2
sealed interface PickerBucket {
    data class Master(
        @e0_2 val name: Int,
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
         * A Master maps to a bucket with no id, selected by media type alone; a Folder passes only
         * its id, which may be null.
         */
        fun PickerBucket.toDomain() = when (this) {
            is Master -> Bucket(bucketId = null, mediaType = this.mediaType)
            is Folder -> Bucket(bucketId = id)
        }

        /**
         * A null thumbnail stays null.
         */
        fun Bucket.toFolder() = Folder(
            id = this.bucketId,
            name = this.displayName,
            thumbnailUri = this.thumbnail?.toString(),
            count = this.totalCount
        )
    }
}
