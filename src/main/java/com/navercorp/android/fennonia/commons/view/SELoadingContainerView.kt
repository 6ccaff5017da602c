/*
 * Frame container that inflates a loading indicator and reports its visibility to a state handler.
 * The seLoadingType attribute, read once in init, decides whether loadingLayout and stateHandler
 * use SELoadingViewProvider's default or secondary entries. The indicator is inflated and centered
 * only on the first attach. After that, each attach and each setVisibility call sends onVisible
 * for VISIBLE and onGone for any other value.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.configs.SELoadingViewProvider

class SELoadingContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 로딩바 타입
     */
    @LoadingType
    private val type: Int

    /**
     * 로딩 컴포넌트
     */
    private var loadingView: View? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SELoadingContainerView,
            0,
            0
        )
        // The finally block recycles the typed array even if getInt throws.
        type = try {
            typedArray.getInt(R.styleable.SELoadingContainerView_seLoadingType, TYPE_DEFAULT)
        } finally {
            typedArray.recycle()
        }
    }

    @get:LayoutRes
    private val loadingLayout get() = when (type) {
        // Any value other than TYPE_DEFAULT, including unknown ones, falls to the secondary
        // entries.
        TYPE_DEFAULT -> SELoadingViewProvider.layout
        else -> SELoadingViewProvider.secondaryLayout
    }

    private val stateHandler get() = when(type) {
        TYPE_DEFAULT -> SELoadingViewProvider.stateHandler
        else -> SELoadingViewProvider.secondaryStateHandler
    }

    /**
     * Does nothing if no handler is configured or the indicator is not inflated yet, so a
     * visibility change before attach is only applied at the next attach. INVISIBLE is handled the
     * same as GONE.
     */
    private fun applyVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                stateHandler?.apply {
                    val view = loadingView ?: return
                    onVisible(view)
                }
            }
            else -> {
                stateHandler?.apply {
                    val view = loadingView ?: return
                    onGone(view)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps reattaching from inflating and adding a second indicator.
        if (loadingView == null) {
            // Inflated with this as parent but not attached, so it gets FrameLayout params, and
            // then it is added explicitly.
            loadingView = LayoutInflater.from(context)
                .inflate(
                    loadingLayout,
                    this,
                    false
                )
                .apply {
                    addView(this)

                    // center alignment
                    (layoutParams as LayoutParams).apply {
                        gravity = Gravity.CENTER
                        layoutParams = this
                    }
                }
        }

        // Sends the current visibility so the handler matches the state seen at attach.
        applyVisibility(visibility)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        applyVisibility(visibility)
    }

    companion object {
        /**
         * FennoNia Default Style Loading View
         */
        const val TYPE_DEFAULT = 0

        /**
         * FennoNia alternate style Loading View
         * - It's make same applying other icon layout
         */
        const val TYPE_ALTERNATE = 1

        @IntDef(value = [TYPE_DEFAULT, TYPE_ALTERNATE])
        @Retention(AnnotationRetention.SOURCE)
        annotation class LoadingType
    }
}
