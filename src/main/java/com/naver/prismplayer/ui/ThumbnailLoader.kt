/*
 * Base for loaders that deliver a thumbnail for a media position through a bitmap-or-exception
 * callback.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import com.naver.prismplayer.Media

abstract class ThumbnailLoader(val imageLoader: ImageLoader2) {

    abstract fun load(media: Media, position: Long, callback: (Bitmap?, Exception?) -> Unit)
}
