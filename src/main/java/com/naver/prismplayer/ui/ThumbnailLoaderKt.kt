/*
 * Picks the live or VOD thumbnail loader from isLive, with VOD as the default.
 */
package com.naver.prismplayer.ui

internal fun createThumbnailLoader(imageLoader: ImageLoader2, isLive: Boolean = false): ThumbnailLoader = when (isLive) {
    true  -> LiveThumbnailLoader(imageLoader)
    false -> VodThumbnailLoader(imageLoader)
}
