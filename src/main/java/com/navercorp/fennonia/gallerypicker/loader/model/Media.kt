/*
 * Describes one gallery item: its id, type code, dates, size, dimensions and content uri. It is
 * Parcelable, so it can pass between Android components. It implements ImageInfo and VideoInfo2 by
 * counting itself as exactly one image or one video, and it hands size and extension queries to
 * those interfaces' default implementations. The nested Date keeps three MediaStore timestamps and
 * returns the one named by a column.
 */
package com.navercorp.fennonia.gallerypicker.loader.model

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.commons.util.MimeTypeUtil
import com.navercorp.android.fennonia.commons.util.VideoInfo2
import kotlinx.parcelize.Parcelize

@Parcelize
data class Media(
    val id: Long,
    val mediaType: Int,
    val date: Date,
    val duration: Long = 0,

    var width: Int = 0,
    var height: Int = 0,
    val displayName: String? = null,
    val size: Long = 0,
    var orientation: Int = 0,

    val uri: Uri,
    var path: String? = null,

    var format: Format = if (ImageExifUtils.isGifFile(displayName)) {
        /**
         * The default recognises a GIF only from displayName at construction. Because format is a
         * var, PANORAMIC can only come from the caller or from a later assignment.
         */
        Format.GIF
    } else {
        Format.OTHER
    },
) : Parcelable, ImageInfo, VideoInfo2 {

    /**
     * Each medium counts as one image or one video, so the attach limits can count a pick.
     */
    override fun getImageCount(): Int = if (isImage()) 1 else 0
    override fun getVideoCount(): Int = if (isVideo()) 1 else 0
    // These size and extension queries reuse the default bodies declared on ImageInfo and
    // VideoInfo2 instead of values held by this class.
    override fun getImageFileSizes(): List<Long> = ImageInfo.DefaultImpls.getImageFileSizes(this)
    override fun getVideoFileSizes(): List<Long> = VideoInfo2.DefaultImpls.getVideoFileSizes(this)
    override fun getExtensions(): Set<TalreTo> = ImageInfo.DefaultImpls.getExtensions(this)
    override fun getNeedToCheckExtension(): Boolean = ImageInfo.DefaultImpls.getNeedToCheckExtension(this)

    fun isPanoramic(): Boolean {
        return Format.PANORAMIC == format
    }

    fun isGif(): Boolean {
        return Format.GIF == format
    }

    fun isImage(): Boolean {
        return MediaType.isImage(mediaType)
    }

    fun isVideo(): Boolean {
        return MediaType.isVideo(mediaType)
    }

    fun getSafeDisplayName(): String? {
        return MimeTypeUtil.getExtensionFromFilePath(displayName)
    }

    @Parcelize
    data class Date(
        val added: Long,
        val taken: Long,
        val modified: Long,
    ) : Parcelable {
        /**
         * Picks the timestamp that matches a MediaStore column name, for example DATE_TAKEN gives
         * taken. Any other string yields 0L instead of failing.
         */
        fun getTimeByColumn(timeColumn: String): Long {
            return when (timeColumn) {
                MediaStore.MediaColumns.DATE_ADDED -> added
                MediaStore.MediaColumns.DATE_TAKEN -> taken
                MediaStore.MediaColumns.DATE_MODIFIED -> modified
                else -> 0L
            }
        }
    }
}
