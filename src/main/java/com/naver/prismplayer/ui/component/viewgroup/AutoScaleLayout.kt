package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.VideoView

/**
 * FrameLayout that picks scale mode 0 or 2 for the UI context by comparing its own aspect ratio
 * with the video's. The choice is applied on the main thread after a debounce.
 */
class AutoScaleLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener {
    companion object {
        const val DEFAULT_SCALE_THRESHOLD = 0.22f
        const val DEFAULT_DEBOUNCE_INTERVAL = 150L
        private const val MSG_UPDATE_SCALE = 1
    }

    /**
     * This also acts as the on/off switch: zero or a negative value disables auto scaling
     * entirely.
     */
    var scaleThreshold: Float = DEFAULT_SCALE_THRESHOLD
        set(value) {
            if (field == value) return
            field = value
            lastDiffRatio = 0f
            lastScaleRatio = 0f
            updateScale("scaleThreshold")
        }
    /**
     * A new interval only affects later updates. A message that is already pending keeps its old
     * delay.
     */
    var scaleDebounceInterval: Long = DEFAULT_DEBOUNCE_INTERVAL

    private var uiContext: PrismUiContext? = null
    private var videoView: VideoView? = null
    private var videoAspectRatio: Float = 0f
    private var lastDiffRatio: Float = 0f
    private var lastScaleRatio: Float = 0f
    private var scaleHandler: Handler? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleLayout)
        // uiContext is still null here, so the setter's updateScale call returns early and only
        // the field is stored.
        scaleThreshold = typedArray.getFloat(R.styleable.AutoScaleLayout_prismplayer_autoscale_threshold, DEFAULT_SCALE_THRESHOLD)
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // This handler uses the main looper, so debounced modes are applied on the UI thread.
        // Returning true marks the message as consumed.
        scaleHandler = Handler(Looper.getMainLooper()) { message ->
            handleScaleMessage(message)
            true
        }
        // The search looks inside this layout first, then anywhere under the enclosing
        // PrismPlayerView.
        videoView = findView(VideoView::class.java) ?: (findAncestor {
            it is PrismPlayerView
        })?.let {
            it.findView(VideoView::class.java)
        }
        // The ratio stays 0 while the video size is unknown, and updateScale does nothing until a
        // positive size arrives.
        videoAspectRatio =
                videoView?.let { videoView -> if (videoView.videoWidth > 0 && videoView.videoHeight > 0) videoView.videoWidth.toFloat() / videoView.videoHeight else 0f }
                        ?: 0f
        updateScale("bind")
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Pending messages are dropped so that a debounced mode is not applied after detach.
        scaleHandler?.removeCallbacksAndMessages(null)
        scaleHandler = null
        this.uiContext = null
        videoView = null
        lastDiffRatio = 0f
        lastScaleRatio = 0f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateScale("onSizeChanged")
    }

    override fun onRenderedFirstFrame() {
        // The update is posted to the view's queue, so it runs after the current callback returns
        // rather than inside it.
        post {
            updateScaleAfterFirstFrame()
        }
    }

    private fun updateScaleAfterFirstFrame() {
        updateScale("onRenderedFirstFrame")
    }

    /**
     * Updates the scale mode of the UI context from the difference between the layout and video aspect ratios.
     *
     * If the aspect ratio difference is greater than the threshold, scale mode 0 is requested, otherwise 2.
     *
     * @param reason A string indicating the reason for the scale update.
     */
    private fun updateScale(reason: String) {
        if (!isScaleEnabled()) {
            return
        }

        // If the uiContext is null, do nothing.
        uiContext ?: return

        // If the video aspect ratio is not set, do nothing.
        if (videoAspectRatio <= 0f) {
            return
        }

        // If the view is not measured, do nothing.
        val layoutWidth = width
        if (layoutWidth <= 0) {
            return
        }
        val layoutHeight = height
        if (layoutHeight <= 0) {
            return
        }

        val aspectRatio = layoutWidth.toFloat() / layoutHeight
        // If the aspect ratio is the same as the video aspect ratio, do nothing.
        if (aspectRatio == videoAspectRatio) {
            return
        }

        val scaleRatio: Float
        val diffRatio: Float
        // The larger ratio is always divided by the smaller, so both values are positive. For a
        // 16:9 layout (1.778) with 4:3 video (1.333), scaleRatio = 0.25 and diffRatio = 0.333,
        // which is above 0.22, so mode 0. For 16:9 video in a 1.6 layout, diffRatio = 0.111, so
        // mode 2.
        if (aspectRatio > videoAspectRatio) {
            scaleRatio = 1f - (videoAspectRatio / aspectRatio)
            diffRatio = (aspectRatio / videoAspectRatio) - 1f
        } else {
            scaleRatio = 1f - (aspectRatio / videoAspectRatio)
            diffRatio = (videoAspectRatio / aspectRatio) - 1f
        }

        // If the ratios have not changed, do nothing.
        if (lastDiffRatio == diffRatio && lastScaleRatio == scaleRatio) {
            return
        }
        lastDiffRatio = diffRatio
        lastScaleRatio = scaleRatio

        // Scale mode value handed to the UI context
        val scaleMode = if (diffRatio > scaleThreshold) {
            0
        } else {
            2
        }
        // Each call replaces the pending message, so only the last mode within the interval is
        // applied.
        if (scaleDebounceInterval <= 0L) {
            applyScaleMode(scaleMode)
        } else {
            scaleHandler?.apply {
                removeMessages(MSG_UPDATE_SCALE)
                sendMessageDelayed(
                    obtainMessage(MSG_UPDATE_SCALE, scaleMode, 0),
                    scaleDebounceInterval
                )
            }
        }
    }

    // 자동 스케일 기능이 활성화되어 있는지 확인합니다.
    private fun isScaleEnabled(): Boolean {
        // Disabled when scaleThreshold is 0 or negative.
        return scaleThreshold > 0f
    }

    private fun handleScaleMessage(message: Message) {
        when (message.what) {
            MSG_UPDATE_SCALE -> {
                applyScaleMode(message.arg1)
            }
        }
    }

    /**
     * This is checked again because the threshold or the attachment may have changed while the
     * message was delayed.
     */
    private fun applyScaleMode(scaleMode: Int) {
        if (!isScaleEnabled()) {
            return
        }

        // If the uiContext is null, do nothing.
        val uiContext = uiContext ?: return

        // scaleMode가 변경되었을 때만 적용합니다.
        if (uiContext.scaleMode?.value != scaleMode) {
            uiContext.scaleMode?.value = scaleMode
        }
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        updateScale("onDimensionChanged")
    }

    /**
     * Only the raw width and height are used. Rotation and pixel aspect ratio are ignored.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        videoAspectRatio =
                if (width > 0 && height > 0) width.toFloat() / height else 0f
        updateScale("onVideoSizeChanged")
    }
}
