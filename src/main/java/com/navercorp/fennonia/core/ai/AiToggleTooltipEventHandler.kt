/*
 * Underlines a toggle's text view when a TooltipAnchor event arrives, works out where the tooltip
 * should sit inside the container targetView, and passes that offset to the view model. On a hide
 * event it walks the container's view tree and clears the underline from every view with the
 * toggle text id. The two handlers share only targetView, so the hide path clears all matching
 * views rather than tracking which one was marked.
 */
package com.navercorp.fennonia.core.ai

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import androidx.compose.ui.unit.IntOffset
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

open class AiToggleTooltipEventHandler(
    val targetView: View,
    private val viewModel: SEAiToggleTooltipViewModel,
    bus: SEEventBus,
): SEBaseEventHandler(bus) {

    /**
     * Depth-first search over the tree. The root itself is included if its id matches, and the
     * result is an empty list if nothing matches.
     */
    private fun collectToggleTextViews(view: View): List<View> {
        val results = mutableListOf<View>()
        if (view.id == R.id.ai_toggle_text) {
            results.add(view)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                results.addAll(collectToggleTextViews(child))
            }
        }
        return results
    }

    private fun setStrikethrough(view: View, isStrikethrough: Boolean) {
        // Throws ClassCastException if the view is not a TextView. Only the underline bit is
        // changed, and all other paint flags are kept.
        view as TextView
        view.paintFlags = if (isStrikethrough) {
            (view.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        } else {
            (view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
        }
    }

    @Subscribe(AiToggleHideTooltipEvent::class)
    fun onHideToggleTooltip(event: AiToggleHideTooltipEvent) {
        val toggleTextViews = collectToggleTextViews(targetView)
        toggleTextViews.forEach { view ->
            setStrikethrough(view, isStrikethrough = false)
        }
    }

    @Subscribe(TooltipAnchor::class)
    fun onShowToggleTooltip(target: TooltipAnchor) {
        setStrikethrough(target.view, true)
        // The parent's top edge is used for y. This cast throws if the parent is not a View.
        val targetViewParent = target.view.parent as View
        val targetLocation = IntArray(2)
        val parentLocation = IntArray(2)
        val containerLocation = IntArray(2)
        target.view.getLocationInWindow(targetLocation)
        targetViewParent.getLocationInWindow(parentLocation)
        targetView.getLocationInWindow(containerLocation)
        // Tooltip anchor relative to the container: end of the toggle text, top of its parent.
        val offset = IntOffset(
            x = targetLocation[0] + target.view.width - target.view.paddingEnd - containerLocation[0],
            y = parentLocation[1] - containerLocation[1],
        )
        viewModel.show(offset)
    }
}
