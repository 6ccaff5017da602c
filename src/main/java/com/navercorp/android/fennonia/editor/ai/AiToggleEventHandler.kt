/*
 * Decides when to show the AI toggle tooltip for a focused image component. A focus event passes
 * through several checks: the document rules must allow AI content, the controller must not be
 * suppressed, the component must be one of three image view model types, its item view must be
 * laid out, every image target found must meet the minimum size, and the toggle must not be
 * explicitly off. When all checks pass, the toggle text view is posted on the bus as a
 * TooltipAnchor.
 */
package com.navercorp.android.fennonia.editor.ai

import android.view.View
import android.widget.TextView
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.R as CoreR
import com.navercorp.fennonia.core.ai.AiToggleTooltipEventHandler
import com.navercorp.fennonia.core.ai.TooltipAnchor
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent

internal class AiToggleEventHandler(
    fragment: SEBaseFragment,
    view: View,
    private val controller: AiToggleTooltipViewModel,
    bus: SEEventBus,
) : AiToggleTooltipEventHandler(view, controller, bus) {

    /**
     * These three values are read from the fragment once, when the handler is built, so later
     * replacements on the fragment are not seen here.
     */
    private val documentAdapter: SEEditorDocumentAdapter = fragment.documentAdapter
    private val documentView: SEEditorDocumentView = fragment.documentView
    private val documentRules: SEEditorDocumentRules = fragment.customSpec.documentRules

    @Subscribe(targetEvent = SEComponentFocusChangedEvent::class)
    fun onComponentFocusChanged(event: SEComponentFocusChangedEvent) {
        val component = event.target
        // This rule is checked first for every focus event, so nothing else runs while AI content
        // is disabled.
        if (!documentRules.aiContentEnabled) return

        // Losing focus, or focus on any other component type, does nothing.
        if (event.hasFocus
            && !controller.isSuppressed
            && (component is SEEditorImageViewModel || component is SEEditorImageGroupViewModel || component is SEEditorImageStripViewModel)
        ) {
            val position = documentAdapter.getPosition(component)
            // Nothing happens when findViewHolderForAdapterPosition gives no holder for the position.
            val view = documentView.findViewHolderForAdapterPosition(position)?.itemView ?: return
            // Any of these lookups may return null, and a null target is skipped by the size check
            // below. An item with none of the three targets therefore passes.
            val targets = listOf(
                view.findViewById<View>(CoreR.id.group_image),
                view.findViewById<View>(CoreR.id.images),
                view.findViewWithTag<View>("image_target"),
            )

            // Every present image target has to be large enough to host the toggle.
            val minWidthPx =
                view.resources.getDimensionPixelSize(R.dimen.se_ai_toggle_min_width)
            val minHeightPx =
                view.resources.getDimensionPixelSize(R.dimen.se_ai_toggle_min_height)
            // For example, with a 100x80 px minimum, a 120x60 target fails on height and the
            // handler returns early.
            val isValidSize = targets.all {
                it == null || !(it.height < minHeightPx || it.width < minWidthPx)
            }
            if (!isValidSize) return

            // Only an explicit false stops here; an unset value still shows the tooltip.
            val checkValue = (component as ToggleViewModel).checkedObservable.get()
            if (checkValue == false) {
                return
            }

            // If the item has no ai_toggle_text view, the elvis return leaves before anything is
            // posted, and the lines after it do not run.
            eventBus.post(
                TooltipAnchor(
                    view.findViewById<TextView>(R.id.ai_toggle_text)
                        ?: return,
                )
            )

            controller.shownPreferences
        }
    }

    /**
     * This runs whenever an AiToggleTooltipHolder is posted, independent of focus events.
     */
    @Subscribe(targetEvent = AiToggleTooltipHolder::class)
    fun onVideoToggleTooltipShown(holder: AiToggleTooltipHolder) {
        controller.dismissedPreferences
    }
}
