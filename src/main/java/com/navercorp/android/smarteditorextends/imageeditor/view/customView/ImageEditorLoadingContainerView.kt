/*
 * Shows a loading view from SELoadingViewProvider inside a FrameLayout and passes the container's
 * own visibility on to the provider's state handler. On the first attach to a window it inflates
 * the provider's layout, centres it and keeps it, so later attaches reuse the same view. Each
 * attach and each setVisibility call sends the current visibility to updateLoadingVisibility.
 * VISIBLE triggers onVisible, and any other value triggers onGone.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.navercorp.android.fennonia.commons.configs.SELoadingViewProvider

/**
 * 로딩 화면을 표시하는 커스텀 FrameLayout.
 */
class ImageEditorLoadingContainerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    @get:LayoutRes
    private val loadingLayout: Int
        /**
         * 로딩 화면 레이아웃 ID를 반환한다.
         */
        get() = SELoadingViewProvider.layout

    /**
     * This is read from the provider on every update, so a null handler makes each update do
     * nothing.
     */
    private val stateHandler: SELoadingViewProvider.StateHandler<View>?
        /**
         * 로딩 화면 가시성 핸들러를 반환한다.
         */
        get() = SELoadingViewProvider.stateHandler

    /**
     * Null until the first attach. It is kept across detach and reattach, so the layout is
     * inflated at most once per instance.
     */
    private var loadingView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var loadingView = loadingView
        if (loadingView == null) {
            // The root is passed with attachToRoot false, so the view gets layout params generated
            // by this FrameLayout, and the cast to LayoutParams below relies on that.
            loadingView =
                LayoutInflater.from(context).inflate(loadingLayout, this, false)

            addView(loadingView)

            // 중앙 배치
            val params = loadingView.layoutParams as LayoutParams
            params.gravity = Gravity.CENTER
            loadingView.layoutParams = params

            this.loadingView = loadingView
        }
        // A container that was already visible before it was attached starts the handler right
        // away.
        updateLoadingVisibility(getVisibility())
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        updateLoadingVisibility(visibility)
    }

    /**
     * Before the first attach there is no loading view, so this returns without telling the
     * handler.
     */
    fun updateLoadingVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            val loadingHandler = stateHandler
            if (loadingHandler != null) {
                loadingHandler.onVisible((loadingView ?: return))
            }
        } else {
            val loadingHandler = stateHandler
            if (loadingHandler != null) {
                loadingHandler.onGone((loadingView ?: return))
            }
        }
    }
}
