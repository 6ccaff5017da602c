/*
 * Sizes a layout around the video to the rendered video's height, or makes it fill its parent with
 * top and bottom padding once the video is as tall as the usable screen. bind stores the UI
 * context, subscribes to its render size and posts a size update only when the height changes.
 * Configuration changes pick the offset for the new orientation and repost the last known size.
 * The offset, read from XML attributes, also shrinks the screen height that the video height is
 * compared against, and overlay visibility turns that padding on or off.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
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

/**
 * 비디오 영역을 감싸는 레이아웃
 *
 * 비디오의 사이즈가 결정될 때 해당 사이즈에 맞춰서 ui layout의 높이를 조정한다
 * VideoView의 높이가 기기의 높이와 동일할 때는 UI의 높이를 조정하고 자식 UI들이 비디오의 상하단 밖으로 나갈 수 있도록 padding을 조절해준다
 */
open class VideoAreaLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent, UiEventListener, EventListener {

    /**
     * Held between bind and unbind so posted updates can read overlay visibility; null after
     * unbind.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * Last render size seen as (width, height); only the height is compared, and clearing it on
     * unbind makes the first size after the next bind always apply.
     */
    private var renderSize: Pair<Int, Int>? = null

    private var verticalOffset: Int = 0
    private var screenHeight: Int = getScreenPoint(context).y
    var portraitVerticalOffset: Int = 0
    var landscapeVerticalOffset: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VideoAreaLayout).apply {
            portraitVerticalOffset = getDimension(
                R.styleable.VideoAreaLayout_prismplayer_portrait_vertical_offset,
                0f
            ).toInt()
            landscapeVerticalOffset = getDimension(
                R.styleable.VideoAreaLayout_prismplayer_landscape_vertical_offset,
                0f
            ).toInt()
            recycle()
        }
    }

    private fun setVerticalOffset(offset: Int) {
        verticalOffset = offset
        // The threshold loses the offset at both edges: a 2000 px screen with a 100 px offset
        // gives 1800.
        screenHeight = getScreenPoint(context).y - (offset * 2)
    }

    // 렌더 뷰의 높이에 맞춰 레이아웃 높이와 padding을 조정한다
    private fun postSizeUpdate(size: Pair<Int, Int>) {
        // Posted, so the change runs later on the UI thread and reads the offset and overlay state
        // as they are at that time.
        post {
            // A video shorter than the threshold gets its exact height and no padding; a 600 px
            // video against 1800 px takes this branch.
            if (size.second < screenHeight) {
                if (paddingBottom != 0 && paddingTop != 0) {
                    setPadding(0, 0, 0, 0)
                }
                layoutParams.height = size.second
            } else {
                // A video at or above the threshold fills the parent, and padding is set only when
                // neither edge already equals the offset.
                if (paddingBottom != verticalOffset && paddingTop != verticalOffset) {
                    if (uiContext?.isOverlayVisible?.readValue() == true) {
                        //overlay visibility에 따라 margin/padding 설정이 되는 레이아웃의 경우 overlay visibility 상태와 조절되는 padding값의 설정이 일치해야 한다
                        //즉 overlay visible이 셋팅된 상태에서만 padding값을 설정하고, overlay invisible 상태에서는 padding 값을 설정하지 않아야 한다
                        setPadding(0, verticalOffset, 0, verticalOffset)
                    } else {
                        setPadding(0, 0, 0, 0)
                    }
                }
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Needed because layoutParams.height was changed in place, not through
            // setLayoutParams.
            requestLayout()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.renderViewSize.subscribe { videoSize ->
            if (renderSize?.second == videoSize.second) {
                //레이아웃 사이즈가 바뀌지 않으면 layout과 padding을 건드리지 않는다
                return@subscribe
            }

            // Only a changed height reaches here, so width-only changes cause no re-layout.
            this.renderSize = videoSize
            postSizeUpdate(videoSize)
        }
        // Applies the current orientation's offset at bind time, since onConfigurationChanged
        // reports only later changes.
        applyOrientation(resources.configuration.orientation)
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.renderSize = null
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // A null configuration is treated as portrait.
        val orientation = newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        applyOrientation(orientation)

        // Without a known render size there is nothing to lay out again yet.
        val videoSize = renderSize ?: return
        postSizeUpdate(videoSize)
    }

    private fun applyOrientation(orientation: Int) {
        // Any orientation other than landscape, including undefined, uses the portrait offset.
        setVerticalOffset(when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                landscapeVerticalOffset
            }
            else -> {
                portraitVerticalOffset
            }
        })
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Showing the overlay adds padding only when an offset exists and the layout is in
            // full-height mode; hiding it always clears the padding.
            if (verticalOffset > 0 && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                setPadding(0, verticalOffset, 0, verticalOffset)
            }
        } else {
            setPadding(0, 0, 0, 0)
        }
    }
}
