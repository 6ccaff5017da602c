/*
 * Holds what an external image upload reports: an outcome code, the domain, url, path and file
 * name of the stored image, its dimensions and size, optional EXIF data, and an animated count of
 * at least one.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import androidx.annotation.IntRange
import androidx.exifinterface.media.ExifInterface

data class ExternalImageUploadResult(
    val code: ExternalImageUploadResultCode,
    val domain: String = "",
    val url: String = "",
    val path: String = "",
    val fileName: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val fileSize: Long = 0L,
    val exif: ExifInterface? = null,
    @IntRange(from = 1) val animatedCnt: Int = 1,
)
