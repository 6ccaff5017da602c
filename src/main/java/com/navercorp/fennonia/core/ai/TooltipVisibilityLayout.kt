/*
 * A ConstraintLayout whose visibility depends on the size of image views among its parent's
 * children, with subclasses supplying the minimum width and height. While attached, a global
 * layout listener rechecks the sizes after every layout pass. It sets the layout INVISIBLE or
 * VISIBLE, so the layout keeps its space either way.
 */
package com.navercorp.fennonia.core.ai

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.fennonia.core.R

abstract class TooltipVisibilityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    abstract val minWidthPx: Int
    abstract val minHeightPx: Int

    /**
     * Kept in a field so the same listener instance can be removed on detach.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    // Hidden while any image view of the parent is smaller than the minimum size.
    private fun updateVisibility() {
        // Throws if the parent is not a ViewGroup.
        val parentView = parent as ViewGroup
        val images = listOf(
            parentView.findViewById<View>(R.id.group_image),
            parentView.findViewById<View>(R.id.images),
            parentView.findViewWithTag("image_target")
        )
        if (images.any {
            // Views that are not found are skipped. Example: with a 100x100 minimum, an image 120
            // wide and 80 high hides the layout.
            it != null && (it.height < minHeightPx || it.width < minWidthPx)
        }) {
            visibility = INVISIBLE
        } else {
            visibility = VISIBLE
        }
    }
}
