/*
 * Inflates the layout given by the prismplayer_layoutId attribute off the main thread, adds the
 * result as its only child, and runs actions that callers hand to runOrQueue. Those actions wait
 * until both laidOut, set once inflation completes, and windowAttached, set on window attach, are
 * true; whichever of the two comes last drains the queue. The attached flag, toggled by bind and
 * unbind, decides whether the inflated views get bound to the enclosing PrismPlayerView.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.forEachView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

/**
 * A [FrameLayout] that inflates the layout given by `prismplayer_layoutId` through [AsyncLayoutInflater]
 * and runs queued actions once the content has been added and the view is attached to a window.
 */
class AsyncLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), UiComponent {

    /**
     * Follows bind and unbind; it is read only at the moment the inflated content arrives.
     */
    private var attached = false
    private var laidOut = false
    /**
     * Cleared on detach, so actions queued while detached wait for the next attach; laidOut is
     * never reset once set.
     */
    private var windowAttached = false
    private val pendingActions = mutableListOf<() -> Unit>()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AsyncLayout)
        // Without this attribute nothing is inflated, laidOut stays false and queued actions are
        // held without running.
        if (ta.hasValue(R.styleable.AsyncLayout_prismplayer_layoutId)) {
            // We were asked to inflate a view, create an AsyncLayoutInflater and do that asynchronously
            val asyncViewInflater = AsyncLayoutInflater(context)
            asyncViewInflater.inflate(ta.getResourceId(
                R.styleable.AsyncLayout_prismplayer_layoutId, 0),
                this) { child, parentThreadId, parent ->
                onLayoutInflated(this, child, parentThreadId, parent)
            }
        }
        ta.recycle()
    }


    override fun bind(uiContext: PrismUiContext) {
        this.attached = true
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.attached = false
    }

    fun isReady() = laidOut && windowAttached

    fun clearPending() {
        pendingActions.clear()
    }

    /**
     * Runs the actions in the order they were queued, then empties the queue so none runs twice.
     */
    fun runPending() {
        if (isReady()) {
            pendingActions.forEach { it() }
            pendingActions.clear()
        }
    }

    fun runOrQueue(action: () -> Unit) {
        if (isReady()) {
            action()
        } else {
            pendingActions += action
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        windowAttached = true
        runPending()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        windowAttached = false
    }

    companion object {
        /**
         * Calls the callback's parent and parentThreadId are not used; the child is always added
         * to the given layout.
         */
        private fun onLayoutInflated(layout: AsyncLayout, child: View, parentThreadId: Int, parent: ViewGroup?) {
            val pv = layout.findParent(PrismPlayerView::class.java)
            // Views inflated before bind are not bound here.
            if (layout.attached) {
                child.forEachView { pv?.bindView(it) }
            }
            // laidOut is set only after addView, so pending actions find the inflated child
            // already in place.
            layout.addView(child)
            layout.laidOut = true
            layout.runPending()
        }
    }
}
