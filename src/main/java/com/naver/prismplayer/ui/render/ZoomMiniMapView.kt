/*
 * A zoom minimap: a frame sized to the video's aspect ratio holds an inner view that is shrunk by
 * the inverse of the video's zoom, marking the visible part of the frame. The map shows only while
 * zooming and while the overlay is hidden. onVideoSizeChanged sets the layout sizes that
 * syncWithVideoView later reads to place the pivot, so it should run first.
 */
package com.naver.prismplayer.ui.render

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.video.VideoView
import androidx.core.content.ContextCompat
import ui.extensions.setVisibilityWithFade
import kotlin.ranges.coerceAtMost

/**
 * 줌 미니맵
 */
class ZoomMiniMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener,
    UiEventListener {

    /**
     * Defaults to 72dp on the longer side; the prismplayer_map_size attribute in init overrides
     * it.
     */
    private var mapSize = dpToPxInt(72, context)
    private var innerBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.prismplayer_zoom_minimap_inner_background)

    private val innerView = View(context)

    private var ui: PrismUiContext? = null

    companion object {
        const val animationDuration = 250L
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ZoomMiniMapView)
        mapSize = array.getDimensionPixelSize(
            R.styleable.ZoomMiniMapView_prismplayer_map_size,
            mapSize
        )
        if (array.hasValue(R.styleable.ZoomMiniMapView_prismplayer_inner_background)) {
            innerBackground = array.getDrawable(R.styleable.ZoomMiniMapView_prismplayer_inner_background)
        }
        array.recycle()

        // The inner view fills the frame at scale 1; shrinking it later marks the zoomed region.
        innerView.background = innerBackground
        addView(innerView)
    }

    override fun bind(uiContext: PrismUiContext) {
        ui = uiContext

        // Sets visibility directly with no fade, for example when zooming starts or stops.
        uiContext.isZooming.subscribe { isZooming ->
            visibility = if (isZooming && !uiContext.isOverlayVisible.readValue()) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        ui = null
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // Like bind, this only fades while zooming, so nothing fades when unbound.
        if (ui?.isZooming?.readValue() == true) {
            // The minimap is the inverse of the overlay: it shows when the overlay hides and hides
            // when the overlay shows.
            setVisibilityWithFade(if (!visible) View.VISIBLE else View.GONE, animationDuration)
        }
    }

    fun syncWithVideoView(targetVideoView: VideoView) {
        innerView.apply {
            // Maps the video's pivot onto the minimap at the same fraction, e.g. pivot 960 of
            // width 1920 on a 128px map gives 64.
            pivotX = targetVideoView.pivotX / targetVideoView.width * layoutParams.width
            pivotY = targetVideoView.pivotY / targetVideoView.height * layoutParams.height
            // A 2x zoom gives 0.5; a zoom below 1x, such as 0.5, would give 2, so the value is
            // capped at 1 and the box never grows past the frame.
            scaleX = (1 / targetVideoView.scaleX).coerceAtMost(1f)
            scaleY = (1 / targetVideoView.scaleY).coerceAtMost(1f)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // For 1920x1080 the ratio is 0.5625, so the video is not portrait; with mapSize 144 the
        // map becomes 256x144, and 1080x1920 gives 144x256.
        val videoRatio = height / width.toFloat()
        val isPortraitVideo = videoRatio > 1f

        when {
            !isPortraitVideo -> {
                layoutParams.height = mapSize
                layoutParams.width = (layoutParams.height / videoRatio).toInt()
            }
            isPortraitVideo -> {
                layoutParams.width = mapSize
                layoutParams.height = (layoutParams.width * videoRatio).toInt()
            }
        }
        // Keeps the inner view the same size as the frame so that sync scales from the full map.
        innerView.layoutParams.height = layoutParams.height
        innerView.layoutParams.width = layoutParams.width
    }
}
