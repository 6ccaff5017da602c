/*
 * Binds itself to a PrismPlayerView on every window attach, but only when that view's uiContext
 * reports attached, and unbinds on every detach. The player view is searched again on each access,
 * first among its parents, then inside the nearest PlayerContainer ancestor.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PlayerContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView

/**
 * A [FrameLayout] that is automatically bound and unbound.
 */
class AutoBindFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BindStateAware {
    override var bindStateChangeListener: UiContextAttachable? = null

    private val prismPlayerView: PrismPlayerView?
        get() {
            var pv = findParent(PrismPlayerView::class.java)
            // Covers layouts that sit beside the player view under a shared PlayerContainer rather
            // than inside it.
            if (pv == null) {
                val ancestor = findAncestor { it is PlayerContainer }
                pv = ancestor?.let { it.findView(PrismPlayerView::class.java) }
            }
            return pv
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        prismPlayerView?.let {
            if (it.uiContext?.attached == true) {
                prismPlayerView?.bindView(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        prismPlayerView?.apply { unbindView(this@AutoBindFrameLayout) }
    }
}
