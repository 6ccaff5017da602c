/*
 * Works out a media clip's pixel size and picks the closest of five fixed aspect ratios.
 * getMediaOriginSize reads an image's bounds without decoding pixels and corrects them with the
 * EXIF orientation, or reads a video's surface size. getRatioTypeFromAbsoluteRatio then compares
 * the clip's height-to-width ratio against every entry and returns the nearest one.
 */
package com.navercorp.cineditor.model

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size

import app.format.VideoUtils

import androidx.exifinterface.media.ExifInterface

import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.StickerImageUtil
import com.navercorp.cineditor.transcoding.FilePathResolver
import com.navercorp.vtech.vodsdk.decoder.MediaInfoExtractor
import com.navercorp.vtech.vodsdk.editor.models.clips.ImageMediaClipModel
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import kotlin.math.abs

/**
 * Each entry pairs an x:y ratio with its label and icon. Declaration order matters, because ties
 * in the nearest-ratio search go to the earlier entry.
 */
enum class AspectRatio(val xRatio: Int, val yRatio: Int, @StringRes val strResId: Int, @DrawableRes val drawableResId: Int) {
    RATIO_16_9(16, 9, R.string.cineditor_aspect_ratio_16_9, R.drawable.cineditor_selector_se_ratio_16),
    RATIO_4_3(4, 3, R.string.cineditor_aspect_ratio_4_3, R.drawable.cineditor_selector_se_ratio_4),
    RATIO_1_1(1, 1, R.string.cineditor_aspect_ratio_1_1, R.drawable.cineditor_selector_se_ratio_1),
    RATIO_3_4(3, 4, R.string.cineditor_aspect_ratio_3_4, R.drawable.cineditor_selector_se_ratio_3),
    RATIO_9_16(9, 16, R.string.cineditor_aspect_ratio_9_16, R.drawable.cineditor_selector_se_ratio_9);

    companion object {
        /**
         * Returns the size as displayed. Images take the bounds-only decode and EXIF path, and
         * every other clip is treated as video.
         */
        fun getMediaOriginSize(context: Context, curMediaClip: MediaClipBaseModel) = if (curMediaClip is ImageMediaClipModel) { // Image
            val tmpOptions = BitmapFactory.Options()
            // With this flag set, decoding fills only outWidth and outHeight and allocates no
            // bitmap.
            tmpOptions.inJustDecodeBounds = true
            var exifReader: ExifInterface
            val pfd = context.contentResolver.openFileDescriptor(curMediaClip.mediaPathUri, "r")
            // The file descriptor is tried first. If it cannot be opened, the block after the
            // elvis operator reads through a resolved file path instead.
            pfd?.fileDescriptor?.let {
                BitmapFactory.decodeFileDescriptor(it, null, tmpOptions)
                exifReader = ExifInterface(it)
            } ?: (curMediaClip.mediaPathUri).let {
                val filePath = FilePathResolver.resolveFilePath(context, it) ?: ""

                BitmapFactory.decodeFile(filePath, tmpOptions)
                exifReader = ExifInterface(filePath)
            }
            // Closed only after both the bounds decode and the EXIF read have used the descriptor.
            pfd?.close()

            // A rotated EXIF orientation swaps the sides, so a 4000x3000 photo stored sideways
            // reports 3000x4000.
            if (shouldSwapWidthAndHeight(exifReader)) {
                Size(tmpOptions.outHeight, tmpOptions.outWidth)
            } else {
                Size(tmpOptions.outWidth, tmpOptions.outHeight)
            }
        } else { // Video
            val mediaInfo = MediaInfoExtractor.create(curMediaClip.mediaPathUri).extractDefaultVideoMediaInfo()
            Size(mediaInfo.getSurfaceWidth(), mediaInfo.getSurfaceHeight())
        }

        /**
         * Sideways rotations swap width and height before comparing. For example, 1000x800 gives
         * 0.8, which is nearest to 4:3 at 0.75 (1:1 is 0.2 away), so RATIO_4_3 wins.
         */
        fun getRatioTypeFromAbsoluteRatio(originWidth: Int, originHeight: Int, rotation: Int): AspectRatio {
            var ratioType = RATIO_16_9
            val (width: Int, height: Int) = if (VideoUtils.INSTANCE.isSidewaysRotation(rotation)) {
                Pair(originHeight, originWidth)
            } else {
                Pair(originWidth, originHeight)
            }

            with(values()) {
                val originRatio = height.toFloat()/width
                var absoluteDifference: Float
                var minimumDiff = Float.MAX_VALUE
                forEach {  ratioItem ->
                    absoluteDifference = abs(calculateAbsoluteRatio(ratioItem) - originRatio)
                    when {
                        // An exact match, such as 1920x1080 giving 0.5625 for 16:9, returns at
                        // once.
                        absoluteDifference == 0f -> return ratioItem
                        // The strict comparison keeps the earlier entry when two differences are
                        // equal.
                        absoluteDifference < minimumDiff -> {
                            ratioType = ratioItem
                            minimumDiff = absoluteDifference
                        }
                        else -> {
                        }
                    }
                }
            }
            // Stays RATIO_16_9 when no difference is below Float.MAX_VALUE, such as a zero width
            // producing Infinity or NaN.
            return ratioType
        }

        // Reads the EXIF orientation tag, defaulting to normal (1)
        private fun shouldSwapWidthAndHeight(exifReader: ExifInterface) = StickerImageUtil.isRotatedOrientation(exifReader.getAttributeInt("Orientation", 1))

        /**
         * Uses y over x, the same orientation as originRatio, so the two values are comparable.
         */
        private fun calculateAbsoluteRatio(ratioType: AspectRatio) = ratioType.yRatio.toFloat()/ratioType.xRatio
    }
}
