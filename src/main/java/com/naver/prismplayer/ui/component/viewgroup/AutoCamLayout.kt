package com.naver.prismplayer.ui.component.viewgroup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.video.GlRenderView
import com.naver.prismplayer.video.MultiView2

/**
 * An overlay laid over the player's render view for the auto-cam sprites of a [MultiView2].
 */
internal class AutoCamLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /** Runs once, after the named sprites were cleared. */
    var restoreCallback: (() -> Unit)? = null

    /** Auto-cam sprites carry the camera name; the base layer has none. */
    fun isNamedSprite(sprite: GlRenderView.GlVideoSprite): Boolean = sprite.name.isNotEmpty()

    /** One camera's place on the overlay; holds the animator moving its sprite while it runs. */
    class AutoCamSlot {
        var animator: Animator? = null
    }

    /**
     * Clears the target of the matching sprites and runs the pending restore callback once the animation ends.
     */
    class SpriteClearListener(private val multiView: MultiView2,
                              private val layout: AutoCamLayout) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            multiView.glVideoSprites.forEach {
                if (layout.isNamedSprite(it)) {
                    it.target.setEmpty()
                }
            }
            // Cleared targets are synced once, after the whole loop.
            multiView.syncGlObjects()
            layout.restoreCallback?.let {
                // The callback is cleared before it is invoked, so it runs at most once, even if
                // the invocation sets a new callback.
                layout.restoreCallback = null
                it.invoke()
            }
        }
    }

    class SpriteNameComparator(private val name: String) : Comparator<GlRenderView.GlVideoSprite> {
        override fun compare(o1: GlRenderView.GlVideoSprite, o2: GlRenderView.GlVideoSprite): Int {
            // Booleans sort false before true, so sprites with the matching name sort last.
            return compareValues(o1.name == name, o2.name == name)
        }
    }

    class TargetResetListener(private val slot: AutoCamSlot) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Drops the slot's animator reference once the animation finishes.
            slot.animator = null
        }
    }
}
