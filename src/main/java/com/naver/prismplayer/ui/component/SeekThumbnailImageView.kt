/*
 * Shows a preview image beside the seek bar while the user scrubs. For on-demand media, sprite
 * sheets from the UI context are chosen per concatenated part. A tile index comes from the seek
 * position, the sheet holding it is loaded through Picasso, and an image matrix crops that tile
 * into the view. For live media, a LiveThumbnailLoader receives seek calls and pushes bitmaps back
 * through setImageBitmap. bind must run first so its subscriptions supply the sprites and the
 * loader that the progress callbacks later use.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class SeekThumbnailImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent, UiEventListener, EventListener {

    private var uiContext: PrismUiContext? = null
    private var controller: LiveThumbnailLoader? = null
    private var hasTimestamp: Boolean = false

    //region ____ THUMBNAIL TIMELINE ____

    private val imageMatrix = Matrix()
    /**
     * Keeps the latest Picasso target referenced from the view, so the pending load stays
     * reachable until it finishes.
     */
    private var spriteTarget: Target? = null
    private var sprites: List<MediaSprite>? = null
    private var position: Long = 0

    private val timelineList: List<Long>
        get() = uiContext?.player?.media?.concatenatedStartTimes ?: emptyList()

    /**
     * Scans from the end for the last part whose start time is strictly below the position. With
     * start times [0, 60000, 120000], position 90000 gives 1, and position 60000 gives 0.
     */
    private fun findTimelineIndex(position: Long): Int {
        if (uiContext?.player?.media?.concatenatedMedia == null || position <= 0) {
            return 0
        }
        (timelineList.size - 1 downTo 0).forEach {
            if (position > timelineList[it]) {
                return it
            }
        }
        return 0
    }

    // Each sprite image holds rows * columns tiles; pick the image, then the tile inside it.
    private fun loadTile(position: Long, sprite: MediaSprite) {
        // A part without a sprite sheet keeps the current thumbnail.
        if (sprite.uriArray.isEmpty()) return
        // With a position of 27 and an interval of 1, this is tile 27. On a 5x5 sheet that is
        // sheet 1, local tile 2.
        val tileIndex = (position / sprite.intervalSeconds).toInt()
        val tiledImageIndex = tileIndex / (sprite.rows * sprite.columns)
        // A position beyond the last sheet leaves the current image untouched.
        if (tiledImageIndex >= sprite.uriArray.size) {
            return
        }
        val uriStr = sprite.uriArray[tiledImageIndex].toString()
        // The tag remembers which sheet is shown or loading. The same sheet only moves the matrix,
        // with no reload.
        if (tag != uriStr) {
            tag = uriStr
            Picasso.get().load(uriStr).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (bitmap != null) {
                        setImageBitmap(bitmap)
                        // Converts the global tile index to the tile's index within this sheet.
                        applyTileMatrix(
                            tileIndex - (tiledImageIndex * sprite.rows * sprite.columns),
                            sprite
                        )
                    }
                }

                override fun onBitmapFailed(e: Exception?, drawable: Drawable?) {
                    // Clearing the tag lets the next position retry this sheet. The check keeps a
                    // newer request's tag in place.
                    if (tag == uriStr) {
                        tag = null
                    }
                }

                override fun onPrepareLoad(drawable: Drawable?) {
                }
            }.also { spriteTarget = it })
        } else {
            applyTileMatrix(tileIndex - (tiledImageIndex * sprite.rows * sprite.columns), sprite)
        }
    }

    private fun applyThumbnailRatio(thumbnailRatio: Float) {
        layoutParams.let {
            // The ratio is height divided by width. At 0.5625 with a size of 160, the height
            // becomes 160 and the width 284. Taller-than-wide content instead fixes the width to
            // defaultSize and derives the height.
            if (thumbnailRatio <= 1f) {
                val size = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    largeSize
                } else {
                    defaultSize
                }
                it.height = size
                it.width = (size / thumbnailRatio).toInt()
            } else {
                it.width = defaultSize
                it.height = (it.width * thumbnailRatio).toInt()
            }
            // Assigning layoutParams back makes the view request a new layout with the changed
            // size.
            layoutParams = it
        }
    }

    private fun applyTileMatrix(tileIndex: Int, sprite: MediaSprite) {
        applyThumbnailRatio(sprite.height.toFloat() / sprite.width)

        // Tiles are laid out row-major. With 5 columns, tile 7 sits at row 1, column 2, so the
        // source starts at (2*width, 1*height).
        val posY = (tileIndex / sprite.columns) * sprite.height.toFloat()
        val posX = (tileIndex % sprite.columns) * sprite.width.toFloat()
        val srcRect = RectF(
            posX,
            posY,
            posX + sprite.width.toFloat(),
            posY + sprite.height.toFloat()
        )
        val dstRect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        imageMatrix.run {
            reset()
            // FILL stretches the source tile to the view bounds, ignoring its aspect ratio.
            setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
            setImageMatrix(this)
        }
    }

    private fun setPosition(value: Long) {
        position = value
        sprites?.let {
            // A negative position, as set by setSprites, and a hidden view both skip loading.
            if (position >= 0 && visibility == View.VISIBLE) {
                val timelineIndex = findTimelineIndex(position)
                // The position becomes relative to its part's start. Without concatenated media
                // the timeline list is empty, so the offset is 0 and sprite 0 is used.
                loadTile(
                    position - (if (timelineIndex in timelineList.indices) timelineList[timelineIndex] else 0L),
                    it[timelineIndex]
                )
            }
        }
    }

    private fun setSprites(value: List<MediaSprite>?) {
        sprites = value

        // Stores -1 without loading anything. findTimelineIndex(-1) below then returns 0, so the
        // first sprite's ratio sizes the view.
        setPosition(-1)
        setImageDrawable(null)
        value?.let {
            if (it.isNotEmpty()) {
                scaleType = ImageView.ScaleType.MATRIX
                it[findTimelineIndex(position)].let { sprite ->
                    applyThumbnailRatio(sprite.height.toFloat() / sprite.width)
                }
            }
        }
    }

    //endregion

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.sprites.subscribe { sprites ->
            if (sprites.any { it.uriArray.isNotEmpty() }) {
                setSprites(sprites)
            } else {
                setSprites(null)
            }
        }
        uiContext.liveThumbnails.subscribe { thumbnails ->
            val thumbnail = thumbnails.minByOrNull { it.sizeHint }
            if (thumbnail == null) {
                controller = null
                return@subscribe
            }
            // Seeds the timestamp flag from the metadata already present, so onMetadataChanged
            // only reacts to its first appearance.
            hasTimestamp = uiContext.player?.metadata?.any { it is NmssTimestamp } ?: false
            scaleType = ImageView.ScaleType.FIT_CENTER
            controller = LiveThumbnailLoader(uiContext, thumbnail, { setImageBitmap(it) })
        }
        uiContext.liveThumbnailTrackId.subscribe {
            controller?.trackId = it
        }
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.LOADING) {
                // Each switch to LOADING resets the live loader.
                controller?.reset()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // After this, timelineList is empty and findTimelineIndex returns 0.
        this.uiContext = null
    }

    override fun onMetadataChanged(metadata: List<MetadataEntry>) {
        val controller = controller ?: return
        // Once timestamps are known, later metadata is ignored. The loader reloads only when NMSS
        // timestamps first appear.
        if (hasTimestamp) {
            return
        }
        hasTimestamp = metadata.any { it is NmssTimestamp }
        if (hasTimestamp) {
            controller.reload()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        setPosition(position.toLong())
        // The live loader gets the seek bar's pixel width together with the progress position.
        controller?.seek(seekBar.width, position, isInitial)
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        setPosition(position.toLong())
        controller?.seek(drawingSeekBar.width, position, isInitial)
    }

    override fun onStopTrackingSeekBar() {
        // Ending a drag sets the loader's timeMachineStart back to 0.
        controller?.timeMachineStart = 0
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        applyThumbnailRatio(height.toFloat() / width)
    }

    /**
     * Both sizes default to 90dp unless the layout attributes override them. The large size
     * applies only in landscape for wide content.
     */
    private var defaultSize = resources.displayMetrics.dpToPxWithMetrics(90f)
    private var largeSize = resources.displayMetrics.dpToPxWithMetrics(90f)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SeekThumbnailImageView)
        defaultSize = attributes.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_prismplayer_default_size, defaultSize)
        largeSize = attributes.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_prismplayer_large_size, largeSize)
        attributes.recycle()

        // Clips drawing to the view's outline.
        clipToOutline = true
    }
}
