package com.navercorp.fennonia.gallerypicker.loader.model

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.commons.util.MimeTypeUtil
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
         * The default format comes only from displayName, so PANORAMIC is reported only after
         * format is reassigned.
         */
        Format.GIF
    } else {
        Format.OTHER
    },
) : Parcelable {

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
         * Maps a MediaStore date column name to the stored time; any other column gives 0L instead
         * of failing.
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
