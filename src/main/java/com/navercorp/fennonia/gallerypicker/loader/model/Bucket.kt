/*
 * Models a gallery album with per-type counts and thumbnails, plus the master buckets (all media,
 * images, videos) that summarise real albums. getMasterBuckets builds the master list for the
 * configured media type with null ids and no counts. updateMasterBuckets then fills their counts
 * and thumbnails in place from the real bucket list, so it has to run after those buckets are
 * populated.
 */
package com.navercorp.fennonia.gallerypicker.loader.model

import android.content.Context
import android.net.Uri
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations

data class Bucket(
    val id: Long?,
    var name: String? = null,
    var masterBucket: MasterBucket? = null,
    var mediaType: MediaType = MediaType.BOTH,
    var imageThumbnailUri: Uri? = null,
    var videoThumbnailUri: Uri? = null,
    var thumbnailUri: Uri? = null,
) {
    /**
     * Declared in the body, so the data-class equals, hashCode and copy ignore both counts.
     */
    var imageCount = 0
    var videoCount = 0

    fun getMediaCount(): Int {
        return imageCount + videoCount
    }

    // note that, any other properties changes will not affect this result
    fun isSameWith(bucket: Bucket?): Boolean {
        // Against a null argument this is true when this bucket's id and name are both null.
        return id == bucket?.id && name == bucket?.name
    }

    companion object {
        fun getMasterBuckets(
            context: Context,
            configs: GalleryLoaderConfigurations
        ): ArrayList<Bucket> {
            // Buckets are inserted at index 0, so in BOTH mode the result reads ALL_MEDIA, IMAGES,
            // VIDEOS; ALL_MEDIA is always added there, while the other two depend on
            // configs.masterBuckets.
            val masterBuckets = arrayListOf<Bucket>()
            when (configs.mediaType) {
                MediaType.BOTH -> {
                    if (configs.masterBuckets.contains(MasterBucket.VIDEOS)) {
                        masterBuckets.add(
                            0, Bucket(
                                null,
                                context.getString(MasterBucket.VIDEOS.displayName),
                                MasterBucket.VIDEOS,
                                MediaType.VIDEO)
                        )
                    }

                    if (configs.masterBuckets.contains(MasterBucket.IMAGES)) {
                        masterBuckets.add(0, Bucket(null,
                                context.getString(MasterBucket.IMAGES.displayName),
                                MasterBucket.IMAGES,
                                MediaType.IMAGE)
                        )
                    }

                    masterBuckets.add(0, Bucket(null,
                        context.getString(MasterBucket.ALL_MEDIA.displayName),
                        MasterBucket.ALL_MEDIA,
                        MediaType.BOTH))
                }
                // Single-type modes yield exactly one master bucket and ignore
                // configs.masterBuckets.
                MediaType.IMAGE -> {
                    masterBuckets.add(
                        Bucket(null,
                            context.getString(MasterBucket.IMAGES.displayName),
                            MasterBucket.IMAGES,
                        MediaType.IMAGE)
                    )
                }
                MediaType.VIDEO -> {
                    masterBuckets.add(
                        Bucket(null,
                            context.getString(MasterBucket.VIDEOS.displayName),
                            MasterBucket.VIDEOS,
                        MediaType.VIDEO)
                    )
                }
            }
            return masterBuckets
        }

        fun updateMasterBuckets(masterBuckets: List<Bucket>, buckets: List<Bucket>) {
            // Buckets whose masterBucket matches none of the three branches, including null, are
            // left untouched.
            masterBuckets.forEach { masterBucket ->
                when (masterBucket.masterBucket) {
                    MasterBucket.IMAGES -> {
                        masterBucket.imageCount = buckets.sumOf { it.imageCount }
                        // The thumbnail comes from the first bucket in list order that has one; an
                        // empty list gives a count of 0 and a null thumbnail.
                        masterBucket.imageThumbnailUri =
                            buckets.firstOrNull { it.imageThumbnailUri != null }?.imageThumbnailUri
                        masterBucket.thumbnailUri = masterBucket.imageThumbnailUri
                    }
                    MasterBucket.VIDEOS -> {
                        masterBucket.videoCount = buckets.sumOf { it.videoCount }
                        masterBucket.videoThumbnailUri =
                            buckets.firstOrNull { it.videoThumbnailUri != null }?.videoThumbnailUri
                        masterBucket.thumbnailUri = masterBucket.videoThumbnailUri
                    }
                    MasterBucket.ALL_MEDIA -> {
                        masterBucket.imageCount = buckets.sumOf { it.imageCount }
                        masterBucket.videoCount = buckets.sumOf { it.videoCount }
                        // Takes the first bucket with any thumbnail and prefers its image one: for
                        // [A(video v1), B(image i2)] the result is v1, not i2. imageThumbnailUri
                        // and videoThumbnailUri are not set in this branch.
                        val firstNonNullImageThumbnailUri =
                            buckets.firstOrNull {
                                it.imageThumbnailUri != null || it.videoThumbnailUri != null
                            }
                        masterBucket.thumbnailUri = when {
                            firstNonNullImageThumbnailUri?.imageThumbnailUri != null -> {
                                firstNonNullImageThumbnailUri.imageThumbnailUri
                            }
                            else -> {
                                firstNonNullImageThumbnailUri?.videoThumbnailUri
                            }
                        }
                    }
                }
            }
        }
    }
}
