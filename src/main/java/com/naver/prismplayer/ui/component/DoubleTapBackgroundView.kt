package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent

/**
 * 더블탭 백그라운드뷰
 *
 * ### 지원되는 기능
 * - [PrismPlayer]의 비디오 비율에 따라 배경을 변경해주는 기능을 지원한다.
 * - ex) 세로형 비디오의 경우 세로형 사이즈에 맞는 배경을, 가로형 비디오의 경우 가로형 사이즈에 맞는 배경을 갖는다.
 *
 * ### 사용할 수 있는 속성
 * - prismplayer_portrait_video_background_drawable : 세로형 비디오 일 경우의 배경
 */
class DoubleTapBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent,
    EventListener {
    /**
     * Starts as the XML src image. bind reads drawable again, so an image set after construction
     * becomes the landscape one.
     */
    private var landscapeDrawable: Drawable? = drawable
    private var portraitDrawable: Drawable = drawable
    private var uiContext: PrismUiContext? = null

    private fun updateDrawable(portraitVideo: Boolean) {
        setImageDrawable(if (portraitVideo) portraitDrawable else landscapeDrawable)
    }

    init {
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.DoubleTapBackgroundView)
            .apply {
                // Without the portrait attribute, portrait videos show the same src image as
                // landscape ones.
                portraitDrawable =
                    getDrawable(ResourceIds.styleable.DoubleTapBackgroundView_prismplayer_portrait_video_background_drawable)
                        ?: drawable
                recycle()
            }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        this.landscapeDrawable = drawable
        // With no player, the image stays unchanged until the first onVideoSizeChanged.
        uiContext.player?.let { player ->
            updateDrawable(
                (player.videoHeight ?: 0) > (player.videoWidth
                    ?: 0)
            )
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // A square video (height == width) counts as landscape.
        updateDrawable(height > width)
    }

}
