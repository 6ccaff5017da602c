/*
 * Shows the ad-break notice with a fade and keeps it from overlapping the player overlay. bind
 * stores the UI context and unbind clears it. Both showNotice and onOverlayVisibilityChanged read
 * that context, so before bind or after unbind they change nothing.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismUiContext
import ui.extensions.setVisibilityWithFade

class FadeAdBreakLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdBreakLayout(context, attrs, defStyleAttr) {

    private var prismUiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        prismUiContext = uiContext
        super.bind(uiContext)
    }

    override fun unbind(uiContext: PrismUiContext) {
        prismUiContext = null
        super.unbind(uiContext)
    }

    override fun showNotice() {
        val overlayVisible = prismUiContext?.isOverlayVisible?.value
        // Comparing with false skips the fade both when the overlay is showing and when no context
        // is bound, since the value is then null.
        if (overlayVisible == false) {
            setVisibilityWithFade(View.VISIBLE, 1000L)
        }
        prismUiContext?.isAdBreakNoticeVisible?.value = true
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // Toggles only after showNotice has flagged the notice as visible, so the overlay showing
        // hides the notice (GONE) and the overlay hiding brings it back (VISIBLE).
        if (prismUiContext?.isAdBreakNoticeVisible?.value == true) {
            setVisibilityWithFade(
                if (visible) View.GONE else View.VISIBLE,
                FADE_DURATION_MS
            )
        }
    }

    companion object {
        private const val FADE_DURATION_MS = 200L
    }

}
