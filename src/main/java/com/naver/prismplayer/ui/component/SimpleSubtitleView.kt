/*
 * Shows subtitle cue text in a centered box with a translucent dark background, and hides the
 * whole view whenever the text is blank. bind applies the current orientation and subscribes to
 * the UI context. The view is hidden when the player enters LOADING, and its text is cleared when
 * a cast scan starts or a cast device is already active. If overlay translation is enabled in XML,
 * the view slides while the overlay toggles. Text size and the margins on the view's own layout
 * params follow orientation, and are recomputed at bind and on each configuration change.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import ui.extensions.animateSlide

/**
 * 기본 자막 (Cue) 표시 뷰.
 */
open class SimpleSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener, UiEventListener {

    companion object {
        const val ANIMATION_DURATION_MS = 200L
    }

    private var uiContext: PrismUiContext? = null

    // 오버레이 영역만큼 transaction
    private var translateByOverlay: Boolean = false
    /**
     * Defaults to 23dp, and the prismplayer_translate_offset attribute can override it in init. It
     * is used negated as the slide offset, so a value of 23dp passes -23dp in pixels.
     */
    private var translateOffset: Int = resources.displayMetrics.dpToPxWithMetrics(23f)
    /**
     * Inner padding of the text box. updateForOrientation declares locals with the same names for
     * the outer margins, so the two must not be confused.
     */
    private val paddingHorizontal: Int = resources.displayMetrics.dpToPxWithMetrics(6f)
    private val paddingVertical: Int = resources.displayMetrics.dpToPxWithMetrics(4f)

    val subtitleTextView = AppCompatTextView(context).apply {
        // 자막 영역 기본 세팅
        alpha = 0.9f
        setTextColor(Color.WHITE)
        textSize = 13f
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        // An ARGB string giving black at 0xCC/0xFF, about 80% opacity, drawn under the view's
        // alpha of 0.9.
        setBackgroundColor(Color.parseColor("#CC000000"))
        // Adds 4dp of extra space between lines with a multiplier of 1.0, so multi-line cues stay
        // readable against the background.
        setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            ), 1.0f
        )
        gravity = Gravity.CENTER
    }

    init {
        addView(
            subtitleTextView,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )

        // Each attribute falls back to the current field value, so an attribute left out of XML
        // keeps the initializer default. recycle must follow the reads to release the TypedArray.
        context.obtainStyledAttributes(attrs, R.styleable.SimpleSubtitleView).apply {
            translateByOverlay =
                getBoolean(
                    R.styleable.SimpleSubtitleView_prismplayer_translate_by_overlay,
                    translateByOverlay
                )
            translateOffset =
                getDimensionPixelOffset(
                    R.styleable.SimpleSubtitleView_prismplayer_translate_offset,
                    translateOffset
                )
            recycle()
        }

    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // onConfigurationChanged only reports later changes, so the orientation in effect at bind
        // time is applied here.
        updateForOrientation(resources.configuration.orientation)

        // Only hides the view; it becomes visible again only when setCueText receives non-blank
        // text.
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.LOADING) {
                visibility = GONE
            }
        }

        uiContext.castEvent.subscribe {
            if (it is CastEvent.ScanStarted) {
                setCueText("")
            }
        }

        // The ScanStarted subscription sees only future events, so a device already active at bind
        // time is handled here by clearing at once.
        if (CastManager.hasActiveDevice()) {
            setCueText("")
        }

        uiContext.isOverlayVisible.subscribe(false) {
            if (visibility == View.VISIBLE && translateByOverlay) {
                // Runs only while the subtitle is visible and translation is enabled, so a hidden
                // subtitle is not moved. isShown is the inverse of overlay visibility.
                animateSlide(
                    isShown = it.not(),
                    offset = -translateOffset.toFloat(),
                    duration = ANIMATION_DURATION_MS
                )
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = GONE
        this.uiContext = null
    }

    fun updateForOrientation(orientation: Int) {
        // 텍스트 사이즈 변경
        subtitleTextView.textSize = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 18f else 13f

        // parent layout 에 따라 규칙이 달라짐 -_-;;
        val parentLP = layoutParams
        // Outer margins of 18dp on both sides and 12dp at the bottom. These are larger than the
        // 6dp/4dp inner padding fields they shadow.
        val paddingHorizontal = resources.displayMetrics.dpToPxWithMetrics(18f)
        val paddingVertical = resources.displayMetrics.dpToPxWithMetrics(12f)
        // The same three margins are set in each branch. Any other LayoutParams type, including
        // none before attachment, passes through unchanged.
        when (parentLP) {
            is LinearLayout.LayoutParams -> {
                parentLP.apply {
                    bottomMargin = paddingVertical
                    leftMargin = paddingHorizontal
                    rightMargin = paddingHorizontal
                }
            }
            is RelativeLayout.LayoutParams -> {
                parentLP.apply {
                    bottomMargin = paddingVertical
                    leftMargin = paddingHorizontal
                    rightMargin = paddingHorizontal
                }
            }
            is FrameLayout.LayoutParams -> {
                parentLP.apply {
                    bottomMargin = paddingVertical
                    leftMargin = paddingHorizontal
                    rightMargin = paddingHorizontal
                }
            }
            is ConstraintLayout.LayoutParams -> {
                parentLP.apply {
                    bottomMargin = paddingVertical
                    leftMargin = paddingHorizontal
                    rightMargin = paddingHorizontal
                }
            }
        }
        // Reassigning the params makes the view lay out again, so the new margins take effect.
        layoutParams = parentLP
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait, which gives 13sp text.
        updateForOrientation(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }

    /**
     * 화면에 표시될 cue text 를 변경한다.
     */
    fun setCueText(text: String) {
        subtitleTextView.text = text
        // Blank covers both empty and whitespace-only text, so "" from the cast handlers and "  "
        // both hide the view.
        visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    }
}
