/*
 * Shows a seek preview thumbnail that follows the seek bar thumb, drawn either from tiled sprite
 * sheets or from a live thumbnail loader. bind stores the PrismUiContext and subscribes to its
 * streams. These streams pick the image source, enable or disable the view, and hide it during
 * ads, ad notices, finished playback or picture-in-picture. Each progress callback first updates
 * the image for the new position, then moves the view over the thumb and clamps it inside the
 * parent's margins. Visibility changes go through animateVisibility, whose scale animation leaves
 * the final hide to VisibilityAnimationListener.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import androidx.core.content.ContextCompat
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class Preview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiComponent,
    UiEventListener,
    EventListener {
    companion object {
        const val TAG = "Preview"

        /**
         * Length in dp of the thumbnail's shorter side; updateAspectRatio derives the other side
         * from the aspect ratio.
         */
        const val THUMBNAIL_SIZE_DP = 81f
        const val DEFAULT_ANIMATE_DURATION_MS = 150L
    }

    /**
     * Set in bind only when live thumbnails exist, and used as the image source whenever sprites
     * is null.
     */
    private var thumbnailController: LiveThumbnailLoader? = null
    private var uiContext: PrismUiContext? = null
    private var sprites: List<MediaSprite>? = null
    /**
     * Last position passed to setPosition; setSprites resets it to -1, so no frame loads until the
     * next progress event.
     */
    private var position: Long = 0
    /**
     * Holds a strong reference to the latest Picasso target, since Picasso keeps targets only
     * weakly and an unreferenced one could be collected before its bitmap arrives.
     */
    private var spriteTarget: Target? = null
    var animateDurationMs: Long = DEFAULT_ANIMATE_DURATION_MS
    var horizontalMargin: Float = 0f
    private var includeBottomOverlayHeight = false
    var portraitBottomMargin: Int = 0
    var landscapeBottomMargin: Int = 0

    private val previewThumbnail: ImageView by lazy {
        findViewById<ImageView>(R.id.previewThumbnail)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.prismplayer_preview, this, true)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        // Each attribute falls back to the field's current value, so missing attributes keep the
        // defaults; recycle must run after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.Preview).apply {
            animateDurationMs = getInt(
                R.styleable.Preview_prismplayer_animate_durationMs,
                DEFAULT_ANIMATE_DURATION_MS.toInt()
            ).toLong()
            horizontalMargin =
                getDimension(R.styleable.Preview_prismplayer_horizontal_margin, horizontalMargin)
            includeBottomOverlayHeight = getBoolean(
                R.styleable.Preview_prismplayer_include_for_bottom_overlay_height,
                includeBottomOverlayHeight
            )
            portraitBottomMargin = getDimensionPixelSize(
                R.styleable.Preview_prismplayer_portrait_margin_bottom,
                portraitBottomMargin
            )
            landscapeBottomMargin = getDimensionPixelSize(
                R.styleable.Preview_prismplayer_landscape_margin_bottom,
                landscapeBottomMargin
            )
            recycle()
        }

        // Starts hidden; only animateVisibility, called from the progress callbacks, makes it
        // visible.
        visibility = View.GONE
    }

    private fun updateBottomMargin(orientation: Int) {
        var bottomMargin = 0
        val layoutParams = layoutParams

        // Without the flag the margin stays 0. With it, a zero in either orientation margin
        // switches to the live bottom overlay height; only when both are nonzero does the
        // orientation choose between them.
        if (includeBottomOverlayHeight) {
            if (portraitBottomMargin == 0 || landscapeBottomMargin == 0) {
                uiContext?.bottomOverlayHeight?.let {
                    bottomMargin = it.readValue().toInt()
                }
            } else {
                bottomMargin = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    portraitBottomMargin
                } else {
                    landscapeBottomMargin
                }
            }
        }

        // bottomMargin lives on the margin-capable params types, so each is matched explicitly;
        // any other params type keeps its margin unchanged.
        when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
            is RelativeLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
            is FrameLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
            is ConstraintLayout.LayoutParams -> layoutParams.bottomMargin = bottomMargin
        }

        setLayoutParams(layoutParams)
    }

    /**
     * Only hides the view and never shows it, so once the blocking condition clears the preview
     * reappears on the next progress event.
     */
    private fun updateVisibility() {
        uiContext?.run {
            if (streamType.readValue() == StreamType.AD ||
                isAdBreakNoticeVisible.readValue() == true ||
                playerState.readValue() == PrismPlayer.State.FINISHED ||
                isInPictureInPictureMode.readValue() == true
            ) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Start time of each concatenated part, indexed like the sprites list; empty when there is no
     * media.
     */
    private val timelineList: List<Long>
        get() = uiContext?.player?.media?.concatenatedStartTimes ?: emptyList()

    private fun setPosition(position: Long) {
        this.position = position
        sprites?.let { s ->
            if (position >= 0 && visibility == View.VISIBLE) {
                // Reached only with sprites set, a non-negative position and a visible view, so no
                // sheet is fetched while the preview is hidden or right after setSprites resets
                // the position.
                val index = findSpriteIndex(position)
                val timelines = timelineList
                // The frame time is relative to its part: with part starts [0, 60000] and position
                // 90000, index is 1 and the frame is looked up at 30000; a missing start falls
                // back to 0.
                val timelineStart = when (index) {
                    in 0..timelines.lastIndex -> timelines[index]
                    else -> 0L
                }
                val sprite = s[index]
                loadSpriteFrame(position - timelineStart, sprite)
            }
        }
    }

    private fun setSprites(sprites: List<MediaSprite>?) {
        this.sprites = sprites
        setPosition(-1L)
        previewThumbnail.setImageDrawable(null)
        sprites?.apply {
            if (isNotEmpty()) {
                // MATRIX scale type is needed for updateTile's imageMatrix to crop one tile out of
                // the sheet.
                previewThumbnail.scaleType = ImageView.ScaleType.MATRIX

                // position is -1 here, so findSpriteIndex returns 0 and the first sprite sets the
                // initial aspect ratio.
                val sprite = this[findSpriteIndex(position)]
                updateAspectRatio(sprite.height.toFloat() / sprite.width)
            }
        }
    }

    /**
     * Scans part starts from last to first and returns the first whose start is strictly below
     * position: with starts [0, 60000, 120000], 90000 gives 1 and exactly 60000 gives 0. Without
     * concatenated media, or for a position of 0 or less, the result is 0.
     */
    fun findSpriteIndex(position: Long): Int {
        uiContext?.player?.media?.concatenatedMedia?.let {
            if (position > 0) {
                val timelines = timelineList
                for (i in timelines.size - 1 downTo 0) {
                    if (position > timelines[i]) return i
                }
            }
        }
        return 0
    }

    /**
     * animateDurationMs 동안 크기 변화 애니메이션으로 보이거나 숨김 처리
     */
    fun animateVisibility(visibility: Int, animateDurationMs: Long) {
        // The old listener is detached before cancelling so the cancelled animation cannot apply a
        // stale visibility when it ends.
        animation?.setAnimationListener(null)
        animation?.cancel()
        clearAnimation()
        // Animates only for a positive duration and when rich animation is enabled or no context
        // is bound; otherwise visibility is set at once.
        if (animateDurationMs > 0 && (uiContext == null || uiContext!!.isRichAnimationEnabled)) {
            val scale = if (visibility == View.VISIBLE) {
                // Showing makes the view visible first so the growing animation can be seen, while
                // hiding keeps it visible until VisibilityAnimationListener applies the value at
                // the end.
                this.visibility = visibility
                // The pivot is x plus half the layout width horizontally and the view's bottom
                // edge vertically, so the view grows from and shrinks toward its bottom.
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.ABSOLUTE,
                    x + layoutParams.width / 2,
                    Animation.RELATIVE_TO_SELF,
                    1.0f
                )
            } else {
                ScaleAnimation(
                    1.0f,
                    0.0f,
                    1.0f,
                    0.0f,
                    Animation.ABSOLUTE,
                    x + layoutParams.width / 2,
                    Animation.RELATIVE_TO_SELF,
                    1.0f
                )
            }
            scale.duration = animateDurationMs
            scale.setAnimationListener(VisibilityAnimationListener(visibility, this))
            startAnimation(scale)
        } else {
            this.visibility = visibility
        }
    }

    fun loadSpriteFrame(sourceTime: Long, sprite: MediaSprite) {
        // A part without a sprite sheet keeps the current image.
        if (sprite.uriArray.isEmpty()) return
        // pos is the frame number, and each sheet page holds rows × columns frames: with 5 × 5
        // tiles, pos 30 falls on page 1 as tile 5.
        val pos = (sourceTime / sprite.intervalSeconds).toInt()
        val page = pos / (sprite.rows * sprite.columns)
        // A frame past the last sheet is logged and skipped, leaving the previous image.
        if (page >= sprite.uriArray.size) {
            Logger.warn(TAG, "page >= sprite.uris.size")
            return
        }
        val imageUri = sprite.uriArray[page]

        // The tag remembers the sheet last requested, so moving within the same sheet only
        // re-crops the tile without another load.
        if (previewThumbnail.tag != imageUri) {
            Logger.error(TAG, "prepare image = $imageUri")
            previewThumbnail.tag = imageUri.toString()
            Picasso.get().load(imageUri).into(object : Target {
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (bitmap != null) {
                        previewThumbnail.setImageBitmap(bitmap)
                        // pos and page are captured when the request starts, so the tile shown is
                        // the one for the position that asked for this sheet.
                        updateTile(pos - page * sprite.rows * sprite.columns, sprite)
                    }
                }

                override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                }
            }.also { spriteTarget = it })
        } else {
            updateTile(pos - page * sprite.rows * sprite.columns, sprite)
        }
    }

    fun updateAspectRatio(aspectRatio: Float) {
        val layout = getLayoutParams()
        val metrics = resources.displayMetrics
        // aspectRatio is height / width. At or below 1 the height is fixed at 81 dp and the width
        // widened: 16:9 gives 0.5625, so a 162 px height yields a 288 px width. Taller content
        // fixes the width instead.
        if (aspectRatio <= 1) {
            layout.height = metrics.dpToPxWithMetrics(THUMBNAIL_SIZE_DP)
            layout.width = (layout.height / aspectRatio).toInt()
        } else {
            layout.width = metrics.dpToPxWithMetrics(THUMBNAIL_SIZE_DP)
            layout.height = (layout.width * aspectRatio).toInt()
        }
        setLayoutParams(layout)
    }

    /**
     * Reused for every tile update instead of allocating a new Matrix each time.
     */
    private val matrix = Matrix()

    fun updateTile(tileIndex: Int, sprite: MediaSprite) {
        Logger.error(TAG, "updateTile: tileIndex = $tileIndex")
        updateAspectRatio(sprite.height.toFloat() / sprite.width)
        // Tiles run row by row: with 5 columns and 160 × 90 tiles, index 7 is row 1, column 2, so
        // the source rectangle starts at (320, 90).
        val top = (tileIndex / sprite.columns).toFloat() * sprite.height
        val left = (tileIndex % sprite.columns).toFloat() * sprite.width
        val src = RectF(left, top, left + sprite.width, top + sprite.height)
        matrix.apply {
            reset()
            // FILL stretches that tile over the view's current width and height.
            setRectToRect(
                src,
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.FILL
            )
        }
        previewThumbnail.imageMatrix = matrix
    }

    override fun bind(uiContext: PrismUiContext): Unit = with(uiContext) {
        this@Preview.uiContext = uiContext
        updateBottomMargin(resources.configuration.orientation)

        // Reruns when either sprites or live thumbnails change. Sprites are used only if at least
        // one has sheet URIs. The view is disabled when neither source has content, and the live
        // thumbnail with the smallest sizeHint drives the loader.
        sprites.combineSubscribe(liveThumbnails) { (sprites, thumbnails) ->
            when {
                sprites.any { it.uriArray.isNotEmpty() } -> setSprites(sprites)
                else -> setSprites(null)
            }
            isEnabled =
                !(sprites.all { it.uriArray.isEmpty() } && thumbnails.isEmpty())
            val thumbnail = thumbnails.minByOrNull { it.sizeHint }
            thumbnailController = if (thumbnail == null) {
                null
            } else {
                // FIT_CENTER shows the whole live bitmap, unlike the cropped matrix of the sprite
                // path.
                previewThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                LiveThumbnailLoader(this, thumbnail) { bitmap ->
                    previewThumbnail.setImageBitmap(bitmap)
                }
            }
        }

        playerState.subscribe { state ->
            updateVisibility()
            // Entering LOADING resets the live thumbnail loader.
            if (state == PrismPlayer.State.LOADING) {
                thumbnailController?.reset()
            }
        }
        isAdBreakNoticeVisible.subscribe {
            updateVisibility()
        }
        streamType.subscribe {
            updateVisibility()
        }
        isInPictureInPictureMode.subscribe {
            updateVisibility()
        }
        bottomOverlayHeight.subscribe {
            updateBottomMargin(resources.configuration.orientation)
        }


    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE
        this.uiContext = null
    }

    /**
     * An enabled preview hides with the animation and a disabled one is hidden directly;
     * timeMachineStart is then reset to 0.
     */
    override fun onStopTrackingSeekBar() {
        if (isEnabled) {
            animateVisibility(View.GONE, animateDurationMs)
        } else {
            visibility = View.GONE
        }
        thumbnailController?.timeMachineStart = 0
    }

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
        seeking: Boolean
    ) {
        // A sprite list takes precedence; the live loader is asked only when sprites is null, with
        // the bar's width and the progress.
        if (sprites != null) {
            setPosition(progress.toLong())
        } else {
            thumbnailController?.seek(seekBar.width, progress, seeking)
        }
        val minX = seekBar.left
        val maxX = seekBar.right
        // The thumb center is the bar's left plus the center of the thumb bounds, capped at the
        // bar's right; subtracting half the preview width centres the preview over it.
        val x: Float = ((minX +
            seekBar.thumb.bounds.right -
            seekBar.thumb.bounds.width() / 2)
            .coerceAtMost(maxX) -
            layoutParams.width / 2).toFloat()
        // The result is shifted by the parent's x and clamped between horizontalMargin and parent
        // width minus view width minus horizontalMargin: a 1080 px parent, 288 px view and 16 px
        // margin allow 16 to 776. If the view is too wide, the upper bound wins.
        this.x = (x - (parent as ViewGroup).x)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width - width - horizontalMargin)
        // The preview is shown only from callbacks with seeking false and only while enabled.
        if (!seeking && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        progress: Int,
        seeking: Boolean
    ) {
        if (sprites != null) {
            setPosition(progress.toLong())
        } else {
            thumbnailController?.seek(drawingSeekBar.width, progress, seeking)
        }
        // Same placement as the SeekBar overload, but this bar reports its thumb center directly.
        val x: Float = (drawingSeekBar.thumbCenterX - layoutParams.width / 2).toFloat()
        this.x = (x - (parent as ViewGroup).x)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width - width - horizontalMargin)
        if (!seeking && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateBottomMargin(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Keeps the preview at the video's aspect ratio whenever the video size changes.
        updateAspectRatio(height.toFloat() / width)
    }

}
