/*
 * Hosts one child view, built for the player's current media, that lays out the multi-view tracks
 * as a grid or a list. bind and onLoaded both rebuild that child through updateMediaView, and the
 * layout is hidden whenever no child could be built. A rebuild needs an enclosing PrismPlayerView
 * and a bound uiContext with media. The previous child is unbound from the player view and removed
 * before the new one is added and bound in its place.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.video.MultiView

open class MultiViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EventListener, UiComponent, MultiView.MultiViewCallback {

    enum class Type {
        GRID,
        LIST,
    }

    private var uiContext: PrismUiContext? = null
    private var layoutType: Type? = null
    private var mediaView: View? = null

    init {
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.MultiViewLayout).apply {
            if (hasValue(ResourceIds.styleable.MultiViewLayout_prismplayer_multiview_layout_type)) {
                // The stored integer is used as an ordinal of Type, so 0 selects GRID and 1
                // selects LIST; without the attribute layoutType stays null and createMediaLayout
                // decides per media.
                layoutType = Type.values()[this.getInt(ResourceIds.styleable.MultiViewLayout_prismplayer_multiview_layout_type, 0)]
            }
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateVisibility()
    }

    override fun unbind(uiContext: PrismUiContext) {
        // The current child stays attached and bound; with uiContext cleared, a later
        // updateMediaView returns false until bind runs again.
        this.uiContext = null
    }

    override fun onLoaded() {
        updateVisibility()
    }

    private fun updateVisibility() {
        visibility = if (updateMediaView()) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the current multi-view layout with a new one for the player's media.
     * Returns false when there is no enclosing player view or no media yet.
     */
    fun updateMediaView(): Boolean {
        val view = findParent(PrismPlayerView::class.java) ?: return false
        val media = uiContext?.player?.media ?: return false

        // The old child is unbound before removal so the player view keeps only the current child
        // bound.
        mediaView?.let {
            view.unbindView(it)
            removeView(it)
        }

        createMediaLayout(context, media).also {
            // Index 0 puts the new child beneath any other children of this layout, since
            // FrameLayout draws later children on top.
            addView(it, 0)
            view.bindView(it)
            mediaView = it
        }
        return true
    }

    open fun createMediaLayout(context: Context, media: Media): View {
        return when (layoutType) {
            Type.GRID -> GridMultiViewLayout(context)
            Type.LIST -> ListMultiViewLayout(context)
            else -> {
                // For example, media with 7 tracks gets a grid, while 6 tracks or a null
                // multiTrackSet gets a list.
                val tracks = media.multiTrackSet?.tracks
                if (tracks != null && tracks.size == GRID_ITEM_COUNT) {
                    GridMultiViewLayout(context)
                } else {
                    ListMultiViewLayout(context)
                }
            }
        }
    }

    companion object {
        const val GRID_ITEM_COUNT = 7
    }
}
