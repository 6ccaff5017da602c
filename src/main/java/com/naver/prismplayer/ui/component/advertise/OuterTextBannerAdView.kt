/*
 * Shows a text ad banner outside the player, inflating its own layout and starting hidden until
 * markPreempted makes it visible and shows it. Each show fills the body from the bound ad's
 * extraInfo and reveals the click area and close button, and hide empties the body again. onShown
 * restores the saved state: OPENED reopens, while FOLDED and CLOSED close. Click and touch
 * listeners are attached in bind and removed in unbind. onClick sends taps on the click area to
 * handleClick and taps on the close button to close.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import androidx.core.content.ContextCompat
import ui.extensions.containsPoint

class OuterTextBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextBannerAdView(context, attrs, defStyle),
    View.OnClickListener {

    override val hidePolicy: HidePolicy
        get() = HidePolicy.CLOSE

    /**
     * Fallback icons, used in init only when the base class's closeButtonDrawable or
     * linkButtonDrawable is null.
     */
    val closeButtonDrawable2 = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_btn_close_nor)
    var linkButtonDrawable2 = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_icon_link_l)
    /**
     * Default body colour when the layout gives no prismplayer_text_banner_outer_text_color
     * attribute.
     */
    var outerTextColor = Color.parseColor("#dddddd")

    /**
     * These lookups are resolved on first use, so nothing may read them before init inflates the
     * layout, or a null result would be cached.
     */
    private val adBtnBannerCloseOuterButton by lazy {
        findViewById<ImageView>(R.id.ad_btn_banner_close_outer_button)
    }
    private val adLinkOuterButton by lazy {
        findViewById<ImageView>(R.id.ad_link_outer_button)
    }
    private val adTextOuterBody by lazy {
        findViewById<TextView>(R.id.ad_text_outer_body)
    }
    private val adClickOuterLayout by lazy {
        findViewById<View>(R.id.ad_click_outer_layout)
    }

    // Dims the view while pressed and restores it on release, cancel or leaving its bounds.
    val pressEffectedTouchListener: (View, MotionEvent) -> Boolean = { view, motionEvent ->
        when (motionEvent.action) {
            // The lambda returns false for every action, so the touch is never consumed and the
            // click listener on the same view still fires.
            MotionEvent.ACTION_DOWN -> {
                view.alpha = 0.5F
            }
            MotionEvent.ACTION_UP -> {
                view.alpha = 1F
            }
            MotionEvent.ACTION_CANCEL -> {
                view.alpha = 1F
            }
            // The coordinates are relative to the view, so a drag that leaves its bounds restores
            // full opacity without waiting for the release.
            MotionEvent.ACTION_MOVE -> {
                val x = motionEvent.x.toInt()
                val y = motionEvent.y.toInt()

                if (!view.containsPoint(x, y)) view.alpha = 1F
            }
        }
        false
    }

    init {
        // Inflation must come before any lazy child lookup below.
        LayoutInflater.from(context).inflate(R.layout.prismplayer_text_banner_ad_outer, this)
        // The typed array is only read for the text colour and must be recycled after that read.
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.OuterTextBannerAdView)

        adBtnBannerCloseOuterButton.setImageDrawable(closeButtonDrawable ?: closeButtonDrawable2)
        adLinkOuterButton.setImageDrawable(linkButtonDrawable ?: linkButtonDrawable2)

        adTextOuterBody.setTextColor(
            styleable.getColor(
                R.styleable.OuterTextBannerAdView_prismplayer_text_banner_outer_text_color,
                outerTextColor
            )
        )

        styleable.recycle()

        // The banner stays gone until markPreempted sets it visible.
        visibility = View.GONE
    }

    override fun close() {
        Logger.error(TAG, "close:")
        super.close()
    }

    override fun markPreempted() {
        Logger.error(TAG, "open:")
        visibility = View.VISIBLE
        show()
    }

    override fun canShow(uiContext: PrismUiContext?): Boolean {
        // Compares the string forms as BigDecimal, so a scale bias of 0.8 gives 0.8 < 1.0, which
        // is true, while 1.0 is not less and gives false. A null context always gives false.
        return (uiContext != null && uiContext.scaleBias.readValue().toString().toBigDecimal() < 1F.toString().toBigDecimal())
    }

    override fun onShown() {
        Logger.error(TAG, "restore : state - $state")
        // Any other state leaves the view as it is.
        when (state) {
            TextAdState.OPENED -> {
                Logger.error(TAG, "restore : opened")
                markPreempted()
            }
            TextAdState.FOLDED, TextAdState.CLOSED -> {
                Logger.error(TAG, "restore : folded or closed")
                this.close()
            }
            else -> {}
        }
    }

    override fun show(visible: Boolean) {
        Logger.error(
            TAG,
            "show: title = ${uiContext?.textAdContext?.ad?.extraInfo} visibility = $visibility"
        )
        // The body text is set after the base show, replacing whatever text was there before.
        super.show(visible)
        // If any link in the chain is null, the text becomes null and the TextView shows it as
        // empty.
        adTextOuterBody.text = uiContext?.textAdContext?.ad?.extraInfo
        adClickOuterLayout.setVisibility(View.VISIBLE)
        adBtnBannerCloseOuterButton.setVisibility(View.VISIBLE)
    }

    fun attachListeners() {
        adClickOuterLayout.setOnClickListener(this)
        adClickOuterLayout.setOnTouchListener(pressEffectedTouchListener)
        adBtnBannerCloseOuterButton.setOnClickListener(this)
    }

    fun detachListeners() {
        adClickOuterLayout.setOnClickListener(null)
        adClickOuterLayout.setOnTouchListener(null)
        adBtnBannerCloseOuterButton.setOnClickListener(null)
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        // Listeners are attached after super.bind so that onClick finds a bound uiContext.
        attachListeners()
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Listeners are removed before the base unbinds, so no click reaches onClick during
        // teardown.
        detachListeners()
        super.unbind(uiContext)
    }

    override fun onClick(view: View?) {
        // Clicks are ignored while nothing is bound, and clicks from any other view fall through
        // the when.
        if (uiContext == null) return
        when (view) {
            adClickOuterLayout -> handleClick()
            adBtnBannerCloseOuterButton -> {
                close()
            }
        }
    }

    override fun hide() {
        Logger.error(TAG, "clear:")
        super.hide()
        adTextOuterBody.text = ""
    }

    companion object {
        private const val TAG = "OuterTextBannerAdView"
    }
}
