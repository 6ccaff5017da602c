/*
 * Shows scrub thumbnails for a media item by cutting tiles out of sprite sheets. Setting position
 * runs updatePosition, which finds the concatenated segment holding that position, subtracts the
 * segment's start time and passes the offset to loadTile. loadTile picks the sheet URI and the
 * tile within it, then either loads a new sheet through Picasso or reuses the current one.
 * applyTile turns the tile number into a source rectangle for the listener. startTicking must run
 * first, because it stores the media, builds one sprite per segment and resets the cached sheet
 * and tile.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.ui.CoverDrawables
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ThumbnailPreview : ThumbnailProvider() {
    private var startPosition = 0L
    private var myPosition = 0L
    /**
     * One sprite per segment, in segment order; null when no segment has a sheet URI, and then
     * position updates skip tile loading but still record the position.
     */
    private var tiles: List<MediaSprite>? = null
    /**
     * -1 means no tile has been shown since the last reset; applyTile reports the next tile to the
     * listener as the first one.
     */
    private var currentIndex: Int = -1
    private var currentUri: Uri = Uri.EMPTY
    private var interval = 1000L

    fun getSegmentTimes(): List<Long> =
            media?.concatenatedStartTimes ?: listOf()

    private fun loadTile(pos: Long, sprite: MediaSprite) {
        // A segment without a sprite sheet keeps the current tile.
        if (sprite.uriArray.isEmpty()) return
        // Each sheet holds rows*columns tiles; e.g. rows=5, columns=5, intervalSeconds=500 and
        // pos=13000 give tile index 26, which is sheet 1 at offset 1. A sheet index past the end
        // returns early and leaves the current tile in place.
        val nthTile = ((pos / sprite.intervalSeconds).toInt() / (sprite.rows * sprite.columns))
        if (nthTile >= sprite.uriArray.size) {
            return
        }

        val tileNum = getTileOffset(pos, sprite)

        val url = sprite.uriArray[nthTile]

        // currentUri is set before the load finishes, so later positions on the same sheet go
        // straight to applyTile.
        if (currentUri != url) {
            currentUri = url

            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    prepared = true
                    listener?.onBitmapLoaded(bitmap, true)
                    applyTile(tileNum, sprite)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    listener?.onError(e)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }

            // Picasso holds a Target only weakly, so the target is kept in requests to stop it
            // being collected before its callback runs.
            requests += target

            picasso.load(url)
                    .into(target)
        } else {
            applyTile(tileNum, sprite)
        }
    }

    private fun applyTile(tileNum: Int, sprite: MediaSprite) {
        // Tiles run row by row: offset 7 with 5 columns is row 1, column 2, so top is one sprite
        // height and left is two sprite widths.
        val top = (tileNum / sprite.columns).toFloat() * sprite.height
        val left = (tileNum % sprite.columns).toFloat() * sprite.width
        val rect = RectF(left, top, left + sprite.width, top + sprite.height)

        // The listener hears only changes of tile number; the flag is true for the first tile
        // after a reset.
        if (currentIndex != tileNum) {
            listener?.onUpdateImageDrawableRect(rect, currentIndex == -1)
        }

        currentIndex = tileNum
    }

    override val maxPosition
        get() = startPosition

    override val duration
        get() = interval

    override var position: Long
        get() = myPosition
        set(value) = updatePosition(value)

    override fun startTicking(media: Media?) {
        if (media == null) return

        this.media = media

        val sprite = media.mediaResource.sprite
        seekPreview((sprite?.intervalSeconds ?: 1000).toLong())
        seekTo(media.durationInMsec)

        val spriteList = if (media.concatenatedMedia != null)
            media.concatenatedMedia!!.map { it.mediaResource.sprite ?: CoverDrawables.defaultSprite() }.toMutableList()
        else
            listOf(media.mediaResource.sprite ?: CoverDrawables.defaultSprite())

        tiles = if (spriteList.all { it.uriArray.isEmpty() })
            null
        else
            spriteList
        currentIndex = -1
        // Goes through updatePosition, so the tile for position 0 is looked up with the new sprite
        // list.
        position = 0
        currentUri = Uri.EMPTY
        super.startTicking(media)
    }

    override fun release() {
        super.release()
        currentIndex = -1
        currentUri = Uri.EMPTY
    }

    override fun seekTo(value: Long) {
        startPosition = value
    }

    override fun seekPreview(value: Long) {
        interval = value
    }

    private fun updatePosition(position: Long) {
        tiles?.let {
            val (startTime, sprite) = run {
                val index = findSegmentIndex(position)
                val times = getSegmentTimes()

                // An index outside the start-time list falls back to a start time of 0.
                val start = if (index >= 0 && index <= times.lastIndex)
                    times[index]
                else
                    0L

                start to it[index]
            }

            loadTile(position - startTime, sprite)
        }

        myPosition = position
    }

    /**
     * Scans start times from the last one down and returns the first that lies strictly below
     * position; with times [0, 60000], a position of 60000 stays in segment 0 and 60001 falls in
     * segment 1. No media, no concatenation, or a position of 0 or less gives 0.
     */
    private fun findSegmentIndex(position: Long): Int {
        media ?: return 0

        if (media!!.concatenatedMedia == null || position <= 0) {
            return 0
        }

        for (i in (getSegmentTimes().size - 1) downTo 0) {
            val time = getSegmentTimes()[i]
            if (position > time) {
                return i
            }
        }

        return 0
    }

    private fun getTileOffset(pos: Long, sprite: MediaSprite): Int {
        // Equals index mod rows*columns, the tile's place within its own sheet.
        val index = (pos / sprite.intervalSeconds).toInt()
        return index - index / (sprite.rows * sprite.columns) * sprite.rows * sprite.columns
    }
}
