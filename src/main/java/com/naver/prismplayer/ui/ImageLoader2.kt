package com.naver.prismplayer.ui

import android.graphics.Bitmap

/**
 * The image loader the thumbnail loaders are handed (written from their calls): loads the image at a
 * URL and hands the bitmap, or the error, to the callback.
 */
interface ImageLoader2 {
    fun load(url: String, callback: (Bitmap?, Exception?) -> Unit)
}
