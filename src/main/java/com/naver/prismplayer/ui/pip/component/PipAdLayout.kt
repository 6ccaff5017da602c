/*
 * Sets up the picture-in-picture ad layout and controls when its non-linear ad shows. On bind, it
 * finds the shared AdBreakLayout and BlackOutContainer under the nearest player container and
 * passes them, with this layout's own ad containers, to the player as its ad display setup. It
 * also sets a new ad rendering option. The non-linear ad is hidden whenever the scale bias drops
 * below 1, and an overlay change shows it only when the scale is at least 1.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PlayerContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.advertise.AdBreakLayout
import com.naver.prismplayer.ui.component.advertise.AdLayout
import com.naver.prismplayer.ui.component.advertise.BlackOutContainer
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.videoadvertise.AdDisplayContainerImpl
import com.naver.prismplayer.videoadvertise.AdRenderingOption

class PipAdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdLayout(context, attrs, defStyleAttr) {
    /**
     * Kept so overlay callbacks can read the current scale. It is null before bind and after
     * unbind.
     */
    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Searches under the nearest PlayerContainer ancestor, falling back to PrismPlayerView. If
        // neither or no AdBreakLayout is found, null is passed to the player.
        val adBreakLayout = (findAncestor { it is PlayerContainer } ?: findAncestor { it is PrismPlayerView })
            ?.findDescendant { it is AdBreakLayout } as? AdBreakLayout

        val blackOutContainer = (findAncestor { it is PlayerContainer } ?: findAncestor { it is PrismPlayerView })
            ?.findDescendant { it is BlackOutContainer } as? BlackOutContainer

        // With no player on the context, no ad setup is applied.
        uiContext.player?.setAdConfig(
            AdDisplayContainerImpl(
                adContainer = adUiContainer,
                nonLinearAdContainer = nonLinearAdUiContainer,
                adBreakLayout = adBreakLayout,
                blackOutContainer = blackOutContainer
            )
        )

        // adRenderingSetting itself is changed in place with a newly created option before being
        // passed on.
        uiContext.player?.setAdvertiseStatus(adRenderingSetting.apply {
            ads = AdRenderingOption.create()
        })

        // 스케일이 1 보다 작으면 비선형 광고 UI 를 숨깁니다
        uiContext.scaleBias.subscribe { scale ->
            if (scale.toBigDecimal() < 1.0f.toBigDecimal()) nonLinearAdUiContainer.dispatchUiVisibility(
                false
            )
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        super.unbind(uiContext)
        this.uiContext = null
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // Overlay changes arriving outside a bind are ignored.
        val uiContext = uiContext ?: return
        // Scales are compared as BigDecimal; a scale of 0.5 keeps the non-linear ad hidden even
        // with the overlay shown.
        if (visible && uiContext.scaleBias.readValue().toBigDecimal() >= 1.0f.toBigDecimal()) {
            nonLinearAdUiContainer.dispatchUiVisibility(true)
        } else {
            nonLinearAdUiContainer.dispatchUiVisibility(false)
        }
    }
}
