/*
 * Image view that shows the cover drawable held by the UI context. It switches to the clear cover
 * when playback finishes outside picture-in-picture, and again on unbind. Drawables are held in a
 * WeakReference, so a collected drawable reads as null and clears the image.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.CoverDrawables
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import ui.extensions.setVisibilityWithFade
import java.lang.ref.WeakReference

open class InitialCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            // Runs on every player state change. isFinished must be true and isPipEnabled exactly
            // false, so a null player leaves the cover unchanged.
            if (uiContext.player?.isFinished == true && uiContext.player?.isPipEnabled == false) {
                uiContext.initialCoverImageDrawable.value =
                    WeakReference(CoverDrawables.clearCoverDrawable)
            }
        }
        uiContext.initialCoverImageDrawable.subscribe {
            // Fades in only when going from no image to an image. Later swaps replace the drawable
            // without animation.
            if (drawable == null && it.get() != null) {
                setVisibilityWithFade(VISIBLE, 150L)
            }
            setImageDrawable(it.get())
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Resets the shared value before the context is dropped, so its subscribers receive the
        // clear cover.
        uiContext.initialCoverImageDrawable.value = WeakReference(CoverDrawables.clearCoverDrawable)
        this.uiContext = null
    }
}
