/*
 * A FrameLayout for non-linear ads that tracks whether it is fully transparent and tells a
 * listener when that state flips through setAlpha. It also relays UI visibility and scale-bias
 * values to optional listeners and caches child lookups by id.
 */
package com.naver.prismplayer.videoadvertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.math.BigDecimal

class NonLinearAdContainer @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private const val TAG = "NonLinearAdContainer"

        /**
         * Float.toString(0f) yields "0.0", which matches this value's scale for the equality check
         * in init.
         */
        private val HIDDEN_ALPHA = BigDecimal("0.0")
    }

    var disappearance: Boolean

    var changeUiVisibilityChangeListener: UiVisibilityChangeListener? = null

    var changeScaleBiasListener: ScaleBiasChangeListener? = null

    var disappearanceChangeListener: DisappearanceChangeListener? = null

    private var viewCache: HashMap<Int, View>? = null

    init {
        val alpha = alpha
        // Seeds the state from the alpha the View constructor applied, so the first setAlpha only
        // notifies on a real change.
        disappearance = BigDecimal(alpha.toString()) == HIDDEN_ALPHA
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A miss stores null, so that id is searched again next time; found views stay cached until
     * clearViewCache.
     */
    fun findCachedView(id: Int): View? {
        val views = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }

        return views[id] ?: findViewById<View>(id).also {
            views[id] = it
        }
    }

    fun dispatchUiVisibility(visible: Boolean) {
        changeUiVisibilityChangeListener?.onUiVisibilityChanged(visible)
    }

    fun dispatchScaleBias(scaleBias: Float) {
        changeScaleBiasListener?.onScaleBiasChanged(scaleBias)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Only this listener is dropped on detach; the scale-bias and disappearance listeners
        // remain set.
        changeUiVisibilityChangeListener = null
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)

        // Any alpha at or below zero counts as hidden; 1.0 to 0.5 notifies nothing, 0.5 to 0.0
        // notifies true.
        val disappearance = BigDecimal(alpha.toString()) <= HIDDEN_ALPHA
        if (this.disappearance != disappearance) {
            this.disappearance = disappearance
            disappearanceChangeListener?.onDisappearanceChanged(disappearance)
        }
    }
}
