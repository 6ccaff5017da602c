/*
 * Shows a one-time "new feature" tooltip pinned to an anchor view inside an editor
 * ConstraintLayout, positioned by two guidelines that follow the anchor. A companion factory
 * checks a preference flag, configures an instance, attaches draw and global-layout listeners to
 * the anchor's view tree, and returns a callback that dismisses it. The first draw with a
 * non-empty, changed anchor rect inflates the layout for the chosen gravity, marks the feature as
 * shown, reveals a full-screen touch overlay and schedules a fade-out; later draws only move the
 * guidelines. Touch, fade end, the anchor leaving its window and the returned callback all end in
 * detachTooltip.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import com.navercorp.android.fennonia.commons.extfunc.findActivity
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.newfeature.newFeaturePref
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

/**
 * Built only through the companion functions, which set text before attach because inflate reads
 * that lateinit property.
 */
class SENewFeatureTooltip private constructor(private val featureKey: String,
                                       private val anchorView: View)
    : ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnGlobalLayoutListener {

    var drawableRes: Int? = null
    @IdRes var rootConstraintLayoutId: Int = R.id.editor_base_container
    /**
     * Resolved against layout direction to pick the layout file, while its vertical part alone
     * decides whether the horizontal guideline sits on the anchor's top or bottom edge.
     */
    var gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.TOP
    /**
     * Milliseconds between inflating the tooltip and starting its fade-out.
     */
    var timeOut: Long = TOOLTIP_TIMEOUT

    private var tooltipView: TextView? = null
    private var guideHorizontal: Guideline? = null
    private var guideVertical: Guideline? = null
    /**
     * Last anchor rect applied to the guidelines, so onDraw can skip frames where the anchor has
     * not moved.
     */
    private val lastPosition = Rect()
    /**
     * Reused scratch rect holding the anchor's bounds in the root layout's coordinates.
     */
    private val anchorPosition = Rect()
    private var firstTime = true
    private var touchInterceptor: View? = null
    /**
     * Set when the fade animation starts, so the delayed fade runnable does not start a second
     * animation.
     */
    private var isDetaching: Boolean = false

    private fun attach() {
        // The draw listener is registered only above API 24; on API 24 and below, onGlobalLayout
        // calls onDraw instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            anchorView.viewTreeObserver.addOnDrawListener(this)
        }
        anchorView.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Full-screen overlay that dismisses the tooltip on touch; shown once the tooltip is inflated
        touchInterceptor = SETooltipTouchInterceptor(context = anchorView.context) {
            detachTooltip()
        }.apply {
            visibility = View.GONE
        }
        // Added full size to the activity's decor view; if no activity is found, no overlay is
        // added.
        getRootView()?.addView(touchInterceptor, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private fun detachTooltip() {
        // Clearing firstTime stops a later draw from inflating a tooltip that was dismissed
        // before its first inflate.
        firstTime = false

        removeListeners()
        tooltipView?.removeFromParent()
        guideHorizontal?.removeFromParent()
        guideVertical?.removeFromParent()
        tooltipView = null
        guideVertical = null
        guideHorizontal = null

        touchInterceptor?.also {
            getRootView()?.removeView(it)
        }
        touchInterceptor = null
    }

    /**
     * After the delay, fades only while the tooltip is still attached; the start action drops the
     * layout listener and the end action drops the draw listener before the full detach.
     */
    private fun fadeOut(delay: Long = 0) {
        val view: View = tooltipView ?: return
        view.postDelayed({
            if (view.parent != null && !isDetaching) {
                view.animate()
                    .alpha(0f)
                    .withEndAction {
                        anchorView.viewTreeObserver.removeOnDrawListener(this)
                        detachTooltip()
                    }
                    .withStartAction {
                        anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        isDetaching = true
                    }
                    .start()
            }
        }, delay)
    }

    private fun getRootView(): ViewGroup? {
        val activity = anchorView.context.findActivity()
        return activity?.window?.decorView as? ViewGroup
    }

    @SuppressLint("RtlHardcoded")
    private fun inflate(editorLayout: ConstraintLayout) {
        // For example, START or TOP in a right-to-left layout becomes RIGHT or TOP and selects the
        // top-right layout.
        val absoluteGravity = GravityCompat.getAbsoluteGravity(
            gravity,
            editorLayout.layoutDirection
        )

        val xmlRes = when (absoluteGravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.LEFT -> R.layout.se_new_feature_tooltip_top_left
                    Gravity.RIGHT -> R.layout.se_new_feature_tooltip_top_right
                    else -> R.layout.se_new_feature_tooltip_top
                }
            }
            Gravity.BOTTOM -> R.layout.se_new_feature_tooltip_bottom
            Gravity.CENTER_VERTICAL -> TODO("center_vertical is not supported")
            else -> TODO("center_vertical is not supported")
        }

        // Inflating with editorLayout as parent attaches the views and returns editorLayout, so
        // the lookups below search the whole editor layout.
        val root = LayoutInflater.from(anchorView.context)
            .inflate(xmlRes, editorLayout)

        // If the layout has no tooltip_text view, tooltipView stays null, no text is set and the
        // shown flag is not written.
        tooltipView = root.findViewById<TextView>(R.id.tooltip_text)?.also {
            it.text = text
            drawableRes?.also { resId ->
                it.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(it.context, resId), null, null, null
                )
            }
            // Remember that this feature's tooltip has been shown
            it.context.newFeaturePref
                .edit {
                    // The factories test only whether this key exists, so any stored value marks
                    // the feature as shown.
                    putBoolean(combinedKey(featureKey), true)
                }
            it.tag = this
        }

        guideHorizontal = root.findViewById(R.id.guide_horizontal)
        guideVertical = root.findViewById(R.id.guide_vertical)

        fadeOut(timeOut)
    }

    private fun removeListeners() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            anchorView.viewTreeObserver.removeOnDrawListener(this)
        }
        anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private fun updateTooltipGuide(v: Guideline, h: Guideline) {
        // For example, an anchor spanning x from 100 to 200 in root coordinates puts the vertical
        // guideline at 150.
        v.setGuidelineBegin(anchorPosition.centerX())

        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> h.setGuidelineBegin(anchorPosition.top)
            Gravity.BOTTOM -> h.setGuidelineBegin(anchorPosition.bottom)
            Gravity.CENTER_VERTICAL -> TODO("center_vertical is not supported")
            else -> TODO("center_vertical is not supported")
        }
    }

    override fun onDraw() {
        val root = anchorView.rootView
                ?.findViewById<ConstraintLayout?>(rootConstraintLayoutId)
                ?: return

        // Takes the anchor's drawing rect in its own coordinates and converts it to the root's,
        // which requires the anchor to be a descendant of root.
        anchorView.getDrawingRect(anchorPosition)
        root.offsetDescendantRectToMyCoords(anchorView, anchorPosition)

        // Empty rects, such as those of anchors not yet laid out, and unchanged positions leave
        // the tooltip as it is.
        if (anchorPosition.isEmpty || lastPosition == anchorPosition) {
            return
        }

        // Inflating happens once; after that, every change only updates the guideline positions.
        if (firstTime) {
            touchInterceptor?.visibility = View.VISIBLE
            firstTime = false
            inflate(root)
        }

        lastPosition.set(anchorPosition)
        // Returns when the guidelines are gone, as after a detach.
        updateTooltipGuide(guideVertical ?: return, guideHorizontal ?: return)
    }

    override fun onGlobalLayout() {
        // A detached anchor dismisses the tooltip; on older APIs, layout passes on a visible
        // anchor stand in for draw callbacks.
        if (anchorView.isAttachedToWindow) {
            if (anchorView.isShown && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                onDraw()
            }
        } else {
            detachTooltip()
        }
    }

    lateinit var text: String

    companion object {
        const val TOOLTIP_TIMEOUT = 3_000L
        private const val KEY_TOOLTIP = "se_new_feature_key_tooltip"

        /**
         * For example, featureKey "abc" gives "se_new_feature_key_tooltip_abc".
         */
        private fun combinedKey(key: String): String {
            return "${KEY_TOOLTIP}_${key}"
        }

        fun showNewFeatureTooltip(
            anchorView: View,
            featureKey: String,
            block: SENewFeatureTooltip.() -> Unit
        ): () -> Unit {
            // A feature already marked as shown gets a no-op dismiss callback and no tooltip.
            val hasShown = anchorView.context.newFeaturePref
                    .contains(combinedKey(featureKey))
            if (hasShown) {
                return {}
            }
            // The block configures the instance before attach registers its listeners; the
            // returned bound reference dismisses it at any time.
            return SENewFeatureTooltip(featureKey, anchorView)
                .also(block)
                .also { it.attach() }
                .let { it::detachTooltip }
        }

        internal fun showToolbarItemTooltip(
            item: SEToolbarBaseItem<out ToolbarEvent>,
            tooltipConfig: SEToolbarItemTooltip
        ): () -> Unit {
            // Without a toolbar item view there is nothing to anchor to, so a no-op is returned.
            val toolbarItemView = item.toolbarItemView ?: return {}

            if (toolbarItemView.context.newFeaturePref.contains(combinedKey(tooltipConfig.featureKey))) {
                return {}
            }

            return SENewFeatureTooltip(
                featureKey = tooltipConfig.featureKey,
                anchorView = toolbarItemView,
            ).also {
                it.text = toolbarItemView.context.getString(tooltipConfig.text)
                // A conditional gravity, when present and non-null for this item, overrides the
                // static gravity.
                it.gravity = tooltipConfig.conditionalGravity?.invoke(item)
                    ?: tooltipConfig.gravity
                it.drawableRes = tooltipConfig.drawableRes
                it.timeOut = tooltipConfig.timeOut
            }.also {
                it.attach()
            }.let { it::detachTooltip }
        }
    }
}
