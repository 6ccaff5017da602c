/*
 * Crops one tile out of a sprite sheet for a playback position. load maps the position to a sprite
 * image and a tile inside it, downloads that image only when its URL changes, and otherwise crops
 * from the cached bitmap. The sprite, current URL, bitmap and last tile index are shared state,
 * and setSprite resets them together when the media's sprite changes.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSprite

internal class VodThumbnailLoader(imageLoader: ImageLoader2) : ThumbnailLoader(imageLoader) {
    private var spriteBitmap: Bitmap? = null
    private var sprite: MediaSprite? = null

    private var lastTileIndex = -1
    private var currentUrl: Uri = Uri.EMPTY

    /***
     * position은 sprite index가 아니라 이미지 기준이 되는 시간 값
     * 이미지 나누는 간격이 intervalSeconds에 의해 결정되므로 모든 코드는 imageIndex가 아니라
     * intervalSeconds를 항상 곱해주고, 나눠줬는지 확인해야함
     */
    override fun load(media: Media, position: Long, callback: (Bitmap?, Exception?) -> Unit) {
        val mediaSprite = media.mediaResource.sprite
        if (sprite != mediaSprite) {
            if (mediaSprite?.uriArray?.isNotEmpty() == true) {
                setSprite(mediaSprite)
            } else {
                setSprite(null)
            }
        }
        sprite?.let { sprite ->
            val fileIndex = (position / sprite.intervalSeconds).toInt() / (sprite.rows * sprite.columns)
            if (fileIndex >= sprite.uriArray.size) {
                // Positions past the last sprite image produce no callback at all.
                return
            }
            val tileIndex = tileIndexOf(position, sprite)

            val url = sprite.uriArray[fileIndex]

            if (currentUrl != url) {
                currentUrl = url
                // tileIndex and sprite are captured here, so the crop uses the tile requested when
                // this download started.
                imageLoader.load(url.toString()) { bitmap, e ->
                    spriteBitmap = bitmap
                    val tileBitmap = cropTile(tileIndex, sprite)
                    // A null crop without an error is not reported, so the callback can be skipped
                    // entirely.
                    if (tileBitmap != null || e != null) {
                        callback(tileBitmap, e)
                    }
                }
            } else {
                cropTile(tileIndex, sprite)?.let {
                    callback(it, null)
                }
            }
        }
    }

    private fun setSprite(newSprite: MediaSprite?) {
        if (sprite == newSprite) {
            return
        }
        sprite = newSprite
        // Resetting both means the next load downloads again and its first crop is not suppressed.
        lastTileIndex = -1
        currentUrl = Uri.EMPTY
    }

    // Index of the tile inside its own sprite image
    private fun tileIndexOf(position: Long, sprite: MediaSprite): Int {
        val index = (position / sprite.intervalSeconds).toInt()
        // Equivalent to index modulo rows*columns; index 15 in a 12-tile grid gives 3.
        return index - index / (sprite.rows * sprite.columns) * sprite.rows * sprite.columns
    }

    private fun cropTile(tile: Int, sprite: MediaSprite): Bitmap? {
        val rowIndex = (tile / sprite.columns).toFloat()
        val columnIndex = (tile % sprite.columns).toFloat()
        val row = rowIndex * sprite.height
        val column = columnIndex * sprite.width
        val bitmap = spriteBitmap
        // Repeating the previous tile, or having no bitmap yet, yields null, which load treats as
        // nothing to report.
        val tileBitmap = if (lastTileIndex != tile && bitmap != null) {
            Bitmap.createBitmap(bitmap, column.toInt(), row.toInt(), sprite.width, sprite.height)
        } else {
            null
        }
        lastTileIndex = tile
        return tileBitmap
    }
}
