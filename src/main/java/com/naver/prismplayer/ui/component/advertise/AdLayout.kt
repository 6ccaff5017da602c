/*
 * A frame layout that hosts ad UI: a wrap-size container pinned top-end for non-linear ads and a
 * full-size container for other ad views. On bind it finds the banner, ad-break and black-out
 * views under the nearest Advertisement or PrismPlayerView ancestor. It hands them to the player
 * as one display container, together with its state observable. Overlay visibility and scale bias
 * are then forwarded to the non-linear container, and unbind clears the player's ad config.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.naver.prismplayer.ui.Advertisement
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.videoadvertise.AdDisplayContainerImpl
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.NonLinearAdContainer
import kotlin.jvm.JvmOverloads

open class AdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, UiEventListener {


    val adRenderingSetting = AdStateObservable()
    val nonLinearAdUiContainer = NonLinearAdContainer(context)
    val adUiContainer = FrameLayout(context)

    init {
        // FrameLayout draws later children on top, so adUiContainer, added second, covers the
        // non-linear container where they overlap.
        addView(
            nonLinearAdUiContainer,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.END
            })
        addView(
            adUiContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
    }

    override fun bind(uiContext: PrismUiContext) {
        // Advertisement -> PrismPlayerView -> AdFrameLayout
        val topLayout = findAncestor { it is Advertisement }
            ?: findAncestor { it is PrismPlayerView }
        // With no Advertisement ancestor the search starts from PrismPlayerView. If neither
        // ancestor is found, or no match exists below it, the view is null and is passed to the
        // display container as null.
        val multiTextBanner = topLayout?.findDescendant { it is AdFrameLayout } as? AdFrameLayout

        // find AdBreak Layout
        val adBreakLayout = (findAncestor { it is Advertisement }
            ?: findAncestor { it is PrismPlayerView })?.findDescendant { it is AdBreakLayout } as? AdBreakLayout

        // find black out container
        val blackOutContainer = (findAncestor { it is Advertisement }
            ?: findAncestor { it is PrismPlayerView })?.findDescendant { it is BlackOutContainer } as? BlackOutContainer

        // Nothing is configured when the context has no player.
        uiContext.player?.setAdConfig(
            AdDisplayContainerImpl(
                adUiContainer,
                nonLinearAdUiContainer,
                multiTextBanner,
                adBreakLayout,
                blackOutContainer
            )
        )
        uiContext.player?.setAdvertiseStatus(adRenderingSetting)
        // Pushes the current overlay state at once, since onOverlayVisibilityChanged only reports
        // later changes.
        nonLinearAdUiContainer.dispatchUiVisibility(uiContext.isOverlayVisible.readValue())
        uiContext.scaleBias.subscribe {
            nonLinearAdUiContainer.dispatchScaleBias(it)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Passes null in place of the container set in bind.
        uiContext.player?.setAdConfig(null)
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        nonLinearAdUiContainer.dispatchUiVisibility(visible)
    }
}
