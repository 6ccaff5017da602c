/*
 * Holds media counts and thumbnails for a bucket, and builds and fills the virtual master buckets
 * that summarize other buckets. createBuckets makes one master bucket for an IMAGE or VIDEO
 * configuration, and three for BOTH. Each master bucket has a null id and zero counts.
 * updateBuckets should run only after the mapped buckets have their counts and thumbnails set,
 * because it sums those counts and copies thumbnails from them into the master buckets in place.
 */
package app.media2

import android.content.Context
import android.net.Uri
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MasterBucket
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType

/**
 * Equality and hashing use only the constructor properties, so two buckets with different counts
 * can still be equal.
 */
data class Bucket internal constructor(
    private val id: Long?,
    private var name: String? = null,
    private var masterBucket: MasterBucket? = null,
    private var mediaType: MediaType = MediaType.BOTH,
    private var imageThumbnailUri: Uri? = null,
    private var videoThumbnailUri: Uri? = null,
    private var thumbnailUri: Uri? = null
) {

    /**
     * Declared in the body, so counts start at zero and copy() resets them rather than carrying
     * them over.
     */
    private var imageCount: Int = 0
    private var videoCount: Int = 0

    fun getBucketId(): Long? {
        return id
    }

    fun getImageCount(): Int {
        return imageCount
    }

    fun setImageCount(imageCount: Int) {
        this.imageCount = imageCount
    }

    fun getVideoCount(): Int {
        return videoCount
    }

    fun setVideoCount(videoCount: Int) {
        this.videoCount = videoCount
    }

    fun getImageThumbnail(): Uri? {
        return imageThumbnailUri
    }

    fun setImageThumbnailUri(imageThumbnailUri: Uri?) {
        this.imageThumbnailUri = imageThumbnailUri
    }

    fun getBucket(): MasterBucket? {
        return masterBucket
    }

    fun setMasterBucket(masterBucket: MasterBucket?) {
        this.masterBucket = masterBucket
    }

    /**
     * Adds both counts; for example, 3 images and 2 videos give 5.
     */
    fun totalCount(): Int {
        return imageCount + videoCount
    }

    fun getType(): MediaType {
        return mediaType
    }

    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    fun getDisplayName2(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getThumbnail(): Uri? {
        return thumbnailUri
    }

    fun setThumbnailUri(thumbnailUri: Uri?) {
        this.thumbnailUri = thumbnailUri
    }

    fun getVideoThumb(): Uri? {
        return videoThumbnailUri
    }

    fun setVideoThumbnailUri(videoThumbnailUri: Uri?) {
        this.videoThumbnailUri = videoThumbnailUri
    }

    /**
     * Compares only id and name, so master buckets, whose ids are null, match on name alone. A
     * null other matches only when this bucket's id and name are both null.
     */
    fun isSameAs(other: Bucket?): Boolean {
        return id == other?.id && name == other?.name
    }

    companion object BucketFactory {

        fun createBuckets(context: Context, configurations: GalleryLoaderConfigurations): ArrayList<Bucket> {
            return ArrayList<Bucket>().apply {
                when (configurations.mediaTypeValue) {
                    MediaType.IMAGE -> {
                        add(Bucket(null, context.getString(MasterBucket.IMAGES.displayName), MasterBucket.IMAGES, MediaType.IMAGE))
                    }

                    MediaType.VIDEO -> {
                        add(Bucket(null, context.getString(MasterBucket.VIDEOS.displayName), MasterBucket.VIDEOS, MediaType.VIDEO))
                    }

                    // The order of the adds fixes the list order: all media, then images, then
                    // videos.
                    MediaType.BOTH -> {
                        add(Bucket(null, context.getString(MasterBucket.ALL_MEDIA.displayName), MasterBucket.ALL_MEDIA, MediaType.BOTH))
                        add(Bucket(null, context.getString(MasterBucket.IMAGES.displayName), MasterBucket.IMAGES, MediaType.IMAGE))
                        add(Bucket(null, context.getString(MasterBucket.VIDEOS.displayName), MasterBucket.VIDEOS, MediaType.VIDEO))
                    }
                }
            }
        }

        /**
         * Fills the virtual master buckets with the counts and the first available thumbnails of the mapped buckets.
         */
        fun updateBuckets(virtualBuckets: List<Bucket>, mappedBuckets: List<Bucket>) {
            // A bucket with no master bucket, or with another master value, goes to logPass and is
            // left unchanged.
            virtualBuckets.forEach { bucket ->
                when (bucket.getBucket()) {
                    MasterBucket.IMAGES -> {
                        // Sums over every mapped bucket whatever its type. An empty list gives a
                        // count of 0 and a null thumbnail.
                        bucket.imageCount = mappedBuckets.sumOf { it.imageCount }
                        bucket.imageThumbnailUri = mappedBuckets.firstNotNullOfOrNull { it.imageThumbnailUri }
                        bucket.thumbnailUri = bucket.imageThumbnailUri
                    }

                    MasterBucket.VIDEOS -> {
                        bucket.videoCount = mappedBuckets.sumOf { it.videoCount }
                        bucket.videoThumbnailUri = mappedBuckets.firstNotNullOfOrNull { it.videoThumbnailUri }
                        bucket.thumbnailUri = bucket.videoThumbnailUri
                    }

                    MasterBucket.ALL_MEDIA -> {
                        bucket.imageCount = mappedBuckets.sumOf { it.imageCount }
                        bucket.videoCount = mappedBuckets.sumOf { it.videoCount }
                        // Takes the first mapped bucket that has any thumbnail, preferring its
                        // image thumbnail. If bucket A has only a video thumbnail and a later
                        // bucket B has an image thumbnail, A's video thumbnail is used. This
                        // bucket's separate image and video thumbnails stay unchanged.
                        bucket.thumbnailUri = mappedBuckets.firstNotNullOfOrNull {
                            it.imageThumbnailUri ?: it.videoThumbnailUri
                        }
                    }

                    else -> logPass()
                }
            }
        }
    }
}
