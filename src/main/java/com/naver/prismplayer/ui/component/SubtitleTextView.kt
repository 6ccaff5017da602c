/*
 * Shows subtitle cue text in a view that hides itself when the text is blank, limits its width by
 * screen orientation and raises its bottom margin above a bottom overlay. bind stores the UI
 * context, sets the width and subscribes to player state and cast events. LOADING hides the view
 * and resets the margin, and a cast scan start or an already active cast device clears the text.
 * Configuration changes reapply the width, overlay changes recompute the margin, and unbind hides
 * the view and drops the context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

class SubtitleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, EventListener,
    UiEventListener {

    /**
     * Read by updateBottomMargin for bottomOverlayHeight; while null the height counts as 0, so
     * the margin falls to 15dp.
     */
    var uiContext: PrismUiContext? = null

    /**
     * Orientation에 따라 적절한 maxWidth 값을 지정
     */
    private fun setMaxWidthForOrientation(orientation: Int) {
        val displayMetrics = resources.displayMetrics
        // Landscape gets 350dp; portrait, undefined or any other orientation value gets 260dp.
        val maxWidth = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> displayMetrics.dpToPxWithMetrics(350f)
            else -> displayMetrics.dpToPxWithMetrics(260f)
        }
        setMaxWidth(maxWidth)
    }

    private fun updateBottomMargin(visible: Boolean) {
        val params = layoutParams
        val displayMetrics = resources.displayMetrics
        // 40dp only when the overlay is visible and its height is above zero, so a visible overlay
        // with height 0 still gives 15dp.
        val bottomDp = if (visible && (uiContext?.bottomOverlayHeight?.value ?: 0) > 0) {
            40f
        } else {
            15f
        }
        val bottomPx = displayMetrics.dpToPxWithMetrics(bottomDp)
        // Only these four layout param types take the margin; any other type keeps its current
        // margin.
        when (params) {
            is LinearLayout.LayoutParams -> params.bottomMargin = bottomPx
            is RelativeLayout.LayoutParams -> params.bottomMargin = bottomPx
            is FrameLayout.LayoutParams -> params.bottomMargin = bottomPx
            is ConstraintLayout.LayoutParams -> params.bottomMargin = bottomPx
        }

        // Assigning layoutParams again makes the view lay out anew, so the changed margin takes
        // effect.
        layoutParams = params
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        val orientation = resources.configuration.orientation
        setMaxWidthForOrientation(orientation)
        // LOADING 상태가 되면 visibility를 gone으로 초기화
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.LOADING) {
                visibility = View.GONE
                updateBottomMargin(false)
            }
        }
        uiContext.castEvent.subscribe {
            if (it is CastEvent.ScanStarted) {
                setCueText("")
            }
        }
        if (CastManager.hasActiveDevice()) {
            setCueText("")
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE
        updateBottomMargin(false)
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls back to portrait, giving 260dp.
        setMaxWidthForOrientation(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onOverlayVisibilityChanged(overlayVisible: Boolean) {
        updateBottomMargin(overlayVisible)
    }

    fun setCueText(text: String) {
        this.text = text
        // Whitespace-only text also counts as blank, so clearing with "" hides the view as well.
        visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }
}
