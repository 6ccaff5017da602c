package com.navercorp.cineditor.common.util

/**
 * Helpers for sign (sticker) images of the video editor.
 */
object StickerImageUtil {

    /**
     * EXIF orientations 5 to 8 (transpose, rotate 90, transverse, rotate 270) turn the picture
     * sideways, so its shown width and height are the decoded height and width.
     */
    fun isRotatedOrientation(orientation: Int): Boolean = orientation in 5..8
}
