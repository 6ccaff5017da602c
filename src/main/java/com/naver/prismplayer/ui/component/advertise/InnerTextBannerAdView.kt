/*
 * Shows a text banner ad inside the player in one of three states. When opened, the background is
 * widened to fit the ad text and the close button is shown. When folded, the background shrinks to
 * 35dp and only the fold button is shown. When closed, the view is gone. Visibility follows the
 * player overlay from PrismUiContext: the banner hides while the overlay shows and is restored
 * when the overlay hides. Width animations are posted so that measured widths are available. Only
 * one animator is kept at a time, and it is cancelled before each new transition.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import androidx.core.content.ContextCompat

import java.math.BigDecimal
import kotlin.math.abs

open class InnerTextBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextBannerAdView(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
        private const val TAG = "InnerTextBannerAdView"
        private const val defaultAnimationMs = 500
    }

    override val hidePolicy: HidePolicy = HidePolicy.FOLD

    /**
     * Holds the running width animation so cancelAnimation can stop it. show, fold and hide cancel
     * it first, and the run methods store the animator they start.
     */
    private var animator: ValueAnimator? = null
    private val closeDrawable: Drawable?
    private val linkDrawable: Drawable?
    private val openDrawable: Drawable?
    private var foldDrawable: Drawable? = null
    /**
     * Always assigned in init from the styled attribute, falling back to defaultTextColor.
     */
    private var innerTextColor: Int? = null
    private var animationMs = defaultAnimationMs
    private val defaultTextColor: Int

    // Set when opening was requested while the overlay was visible; the banner is shown once it hides.
    private var pendingRestore = false
    /**
     * Posted animations check this flag and do nothing once the view has left the window.
     */
    private var attached = false

    /**
     * These lazy lookups must not be touched before the layout is inflated in init.
     */
    private val foldButton: ImageView by lazy {
        findViewById<ImageView>(R.id.ad_btn_banner_fold_button)
    }

    private val closeButton: ImageView by lazy {
        findViewById<ImageView>(R.id.ad_btn_banner_close_button)
    }

    private val textLink: ImageView by lazy {
        findViewById<ImageView>(R.id.ad_text_link)
    }

    private val textView: TextView by lazy {
        findViewById<TextView>(R.id.ad_text_view)
    }

    private val textBody: View by lazy {
        findViewById<View>(R.id.ad_text_body)
    }

    private val clickLayout: View by lazy {
        findViewById<View>(R.id.ad_click_layout)
    }

    private val backgroundLayout: View by lazy {
        findViewById<View>(R.id.ad_background_layout)
    }

    init {
        closeDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_btn_close_nor)
        linkDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_icon_link_l)
        openDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_btn_open_nor)
        defaultTextColor = Color.parseColor("#dddddd")
        // Inflating here, before the attribute reads, lets the lazy view lookups below resolve.
        LayoutInflater.from(context)
            .inflate(R.layout.prismplayer_text_banner_ad_inner, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.InnerTextBannerAdView)

        // Without a fold drawable attribute, the fold button uses the open icon.
        foldDrawable = (array.getDrawable(R.styleable.InnerTextBannerAdView_prismplayer_text_banner_fold_drawable)
            ?: openDrawable)
        innerTextColor = array.getColor(R.styleable.InnerTextBannerAdView_prismplayer_text_banner_inner_text_color, defaultTextColor)
        animationMs = array.getInteger(R.styleable.InnerTextBannerAdView_prismplayer_text_banner_inner_animation_ms, defaultAnimationMs)

        // Drawables already set on the base class are kept, and the built-in icons only fill gaps.
        linkButtonDrawable = linkButtonDrawable ?: this.linkDrawable
        closeButtonDrawable = closeButtonDrawable ?: closeDrawable

        foldButton.setImageDrawable(foldDrawable)
        closeButton.setImageDrawable(closeButtonDrawable)
        textLink.setImageDrawable(linkButtonDrawable)
        innerTextColor?.run {
            textView.setTextColor(this)
        }
        array.recycle()
    }

    override fun canShow(context: PrismUiContext?): Boolean {
        // Shows only at a scale bias of 1.0 or more. For example, 0.5 gives false, and a null
        // context gives false.
        return context != null && context.scaleBias.value.toFloat().toBigDecimal() >= 1.0f.toBigDecimal()
    }

    private fun bindClickListeners() {
        textBody.setOnClickListener(this)
        foldButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    private fun unbindClickListeners() {
        textBody.setOnClickListener(null)
        foldButton.setOnClickListener(null)
        closeButton.setOnClickListener(null)
    }

    private fun cancelAnimation() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        // The banner is visible only while the overlay is hidden, the ad is loaded and preempted,
        // the state is not CLOSED and the stream is not an AD stream. In every other case the
        // banner is made GONE.
        uiContext.isOverlayVisible.subscribe { overlayVisible ->
            if (uiContext.textAdContext.loaded.value && preempted &&
                state != TextAdState.CLOSED && uiContext.streamType.value != StreamType.AD
            ) {
                visibility = if (!overlayVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (!overlayVisible) {
                    // A show deferred by markPreempted takes priority. Otherwise an opened banner
                    // is expanded again.
                    if (pendingRestore) {
                        show()
                        pendingRestore = false
                    } else if (preempted && state == TextAdState.OPENED) {
                        show()
                    }
                } else if (preempted && state == TextAdState.OPENED) {
                    // When the overlay appears over an opened banner, its countdown is paused
                    // rather than cancelled.
                    pauseCountdown()
                }
            } else if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
        // Listeners are attached after the overlay subscription, and unbind removes them before
        // the base class unbinds.
        bindClickListeners()
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Listeners are detached first so that no click reaches a banner that is being unbound.
        unbindClickListeners()
        super.unbind(uiContext)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onShown() {
        Logger.error(TAG, "restore : state - $state")
        when (state) {
            // Each restored state replays its own transition. OPENED goes through markPreempted so
            // the overlay check still applies, and other states do nothing.
            TextAdState.OPENED -> markPreempted()
            TextAdState.FOLDED -> fold()
            TextAdState.CLOSED -> close()
            else -> {}
        }
    }

    override fun hide() {
        Logger.error(TAG, "clear:")
        super.hide()
        // Clearing the text and the animation after super.hide leaves no stale ad text or width
        // change behind.
        textView.text = ""
        cancelAnimation()
    }

    override fun show(animate: Boolean) {
        Logger.error(TAG, "show: animate - $animate text alpha - ${textBody.alpha}  title - ${uiContext?.textAdContext?.ad?.extraInfo}")
        super.show(animate)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        cancelAnimation()
        // The banner text is the ad's extraInfo, or empty when there is no ad.
        textView.text = uiContext?.textAdContext?.ad?.extraInfo
        clickLayout.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
        foldButton.visibility = View.GONE
        // A duration of zero goes with the non-animated branch, which sets the final width
        // directly.
        val duration = if (!animate) {
            0L
        } else {
            animationMs.toLong()
        }
        // Posting waits for layout, so getExpandedLayoutWidth reads a measured textBody width.
        post {
            runExpandAnimation(this, animate, duration)
        }
    }

    override fun fold(animate: Boolean) {
        Logger.error(TAG, "fold: animate - $animate")
        super.fold(animate)
        // A null uiContext or overlay value counts as hidden, so the banner becomes visible.
        if (uiContext?.isOverlayVisible?.value != true) {
            visibility = View.VISIBLE
        }
        cancelAnimation()
        closeButton.visibility = View.GONE
        foldButton.visibility = View.VISIBLE
        val duration = if (!animate) {
            0L
        } else {
            animationMs.toLong()
        }
        post {
            runFoldAnimation(this, animate, duration)
        }
    }

    override fun close() {
        Logger.error(TAG, "close:")
        super.close()
        visibility = View.GONE
    }

    /**
     * While the overlay shows, opening is deferred. pendingRestore is set, and the overlay
     * subscription calls show when the overlay hides.
     */
    override fun markPreempted() {
        Logger.error(TAG, "open:")
        super.markPreempted()
        if (uiContext?.isOverlayVisible?.value == true) {
            pendingRestore = true
            visibility = View.GONE
        } else {
            show()
        }
    }

    override fun onClick(view: View?) {
        // Clicks are ignored while the view is unbound.
        if (uiContext == null) {
            return
        }
        if (view == textBody) {
            handleClick()
        } else if (view == closeButton) {
            close()
        } else if (view == foldButton) {
            // The fold button toggles the state: an opened banner folds, and any other state is
            // opened with animation.
            if (state == TextAdState.OPENED) {
                fold()
            } else {
                show(true)
            }
        }
    }

    private fun getExpandedLayoutWidth(): Int {
        Logger.error(TAG, "expandedLayoutWidth - text_body =${textBody.width} ")
        // The expanded width is the text body width plus the click layout's right margin and left
        // padding. For example, 200 + 8 + 12 gives 220px.
        return (textBody.width + (clickLayout.layoutParams as ConstraintLayout.LayoutParams).rightMargin + clickLayout.paddingLeft)
            .also { Logger.error(TAG, "expandedLayoutWidth - $it") }
    }

    // Shrinks the background to the folded width while fading out the click layout.
    private fun runFoldAnimation(
        view: InnerTextBannerAdView,
        animate: Boolean,
        duration: Long
    ) {
        with(view) {
            // The callback may run after detach, in which case it returns without touching layout.
            if (!attached) {
                return
            }
            var alpha: Float
            val start = backgroundLayout.width
            // The folded width is 35dp converted to pixels.
            val end = dpToPxInt(35, context)
            val maxValue = start.coerceAtLeast(end)
            val minValue = start.coerceAtMost(end)
            // The distance is unsigned, so the same formula works whether the fold shrinks or
            // grows the width.
            val distance = maxValue - minValue
            when (animate) {
                true -> {
                    ValueAnimator.ofInt(start, end).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        this.duration = duration
                        addUpdateListener {
                            val value = it.animatedValue as Int
                            backgroundLayout.layoutParams.width = value
                            backgroundLayout.requestLayout()
                            // Alpha is scaled from 0.3 at the start down to 0 at the end. For
                            // example, with distance 300 and value 100px from the end, alpha is
                            // 0.1. A zero distance gives 0.3.
                            alpha = if (distance == 0) 0.3f else abs(value - end).toFloat() / distance * 0.3f
                            Logger.error(TAG, "fold : alpha = $alpha value = $value")
                            with(clickLayout) {
                                // Any alpha above 0.1 hides the click layout and zeroes its alpha.
                                // At the start of a fold this means the text disappears
                                // immediately.
                                if (alpha.toBigDecimal() > 0.1f.toBigDecimal()) {
                                    clickLayout.visibility = View.GONE
                                    alpha = 0f
                                }
                                this.alpha = alpha
                            }
                        }
                        this.start()
                        // The animator is stored only after start, and cancelAnimation uses it.
                        animator = this
                    }
                }
                else -> {
                    // Without animation, the click layout is hidden and the width jumps to 35dp.
                    clickLayout.visibility = View.GONE
                    backgroundLayout.layoutParams.width = end
                    backgroundLayout.requestLayout()
                }
            }
        }
    }

    // Widens the background to the expanded width while fading in the click layout.
    private fun runExpandAnimation(
        view: InnerTextBannerAdView,
        animate: Boolean,
        duration: Long
    ) {
        with(view) {
            if (!attached) {
                return
            }
            var alpha: Float
            // Expanding always starts from the folded 35dp width, whatever the current width is.
            val start = dpToPxInt(35, context)
            val end = getExpandedLayoutWidth()
            val maxValue = start.coerceAtLeast(end)
            val minValue = start.coerceAtMost(end)
            val distance = maxValue - minValue
            when (animate) {
                true -> {
                    ValueAnimator.ofInt(start, end).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        this.duration = duration
                        addUpdateListener {
                            val value = it.animatedValue as Int
                            backgroundLayout.layoutParams.width = value
                            backgroundLayout.requestLayout()
                            // Alpha rises 1.2 times faster than the width, so the text is fully
                            // shown before the end. For example, at distance 200 and 150px past
                            // the start, alpha is 0.9, and at 180px it would be 1.08, which is
                            // capped to 1.
                            alpha = abs(value - start).toFloat() / distance * 1.2f
                            clickLayout.alpha = when (alpha.toBigDecimal() > 1f.toBigDecimal()) {
                                true -> 1f
                                false -> alpha
                            }
                        }
                        this.start()
                        animator = this
                    }
                }
                else -> {
                    // Without animation, the click layout becomes opaque and the width jumps to
                    // the expanded size.
                    clickLayout.alpha = 1f
                    backgroundLayout.layoutParams.width = end
                    backgroundLayout.requestLayout()
                }
            }
        }
    }
}
