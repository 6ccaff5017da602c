/*
 * Fills this constraint layout with one of two child layouts: the live layout when the isLive
 * stream emits true, the VOD layout otherwise. It swaps them whenever that value changes. Both
 * layout ids can be overridden by XML attributes and otherwise keep their built-in defaults. After
 * each inflation every inflated view is passed to the nearest PrismPlayerView's bindView.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PlayerContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.utils.forEachView

/**
 * LIVE / VOD 에 따라 레이아웃을 전환합니다.
 */
class MediaTypeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    private var liveLayout =
        R.layout.prismplayer_default_pip_live_top_layout
    private var vodLayout =
        R.layout.prismplayer_default_pip_vod_top_layout
    /**
     * -1 means nothing has been inflated yet; when the same id is emitted again, the current
     * children are kept.
     */
    private var currentLayout = -1

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MediaTypeLayout).let {
            liveLayout = it.getResourceId(
                R.styleable.MediaTypeLayout_prismplayer_live_layout,
                liveLayout
            )
            vodLayout = it.getResourceId(
                R.styleable.MediaTypeLayout_prismplayer_vod_layout,
                vodLayout
            )
            it.recycle()
        }
    }

    /**
     * Looked up on every access. A PrismPlayerView parent wins; otherwise the PlayerContainer
     * ancestor found by findAncestor is searched for one. If neither exists the result is null and
     * inflated views are left unbound.
     */
    private val prismPlayerView: PrismPlayerView?
        get() {
            var prismPlayerView = findParent(PrismPlayerView::class.java)
            if (prismPlayerView != null) {
                return prismPlayerView
            }
            findAncestor {
                it is PlayerContainer
            }?.let {
                prismPlayerView = it.findView(PrismPlayerView::class.java)
            }
            return prismPlayerView
        }

    override fun bind(uiContext: PrismUiContext) {
        // Resetting makes the first emission after each bind inflate again, even for the layout
        // already shown.
        currentLayout = -1
        uiContext.isLive.subscribe {
            val newLayout = if (it) liveLayout else vodLayout
            // Inflation is skipped if either id is -1 or the wanted layout is already shown.
            if (liveLayout != -1 && vodLayout != -1 && currentLayout != newLayout) {
                removeAllViews()
                LayoutInflater.from(context).inflate(newLayout, this).apply {
                    forEachView {
                        prismPlayerView?.bindView(it)
                    }
                }
                currentLayout = newLayout
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) = Unit
}
