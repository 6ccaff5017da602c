/*
 * Lets a view holder record which sub-view of an item was touched. The touch coordinates go
 * through getTouchedViewId, and the result is stored on a split-touched-area view model.
 */
package com.navercorp.android.fennonia.editor.viewholder.type

import android.view.MotionEvent

import com.navercorp.android.fennonia.editor.viewmodel.type.SESplitTouchedAreaViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

interface SESplitTouchedAreaViewHolder {

    /**
     * By default this returns 0 for every point. An implementer overrides it to map item-local x
     * and y to a view id.
     */
    fun getTouchedViewId(x: Float, y: Float): Int = 0

    fun maybeHandleOnItemViewTouched(
        viewModel: SEBaseViewModel<*>,
        event: MotionEvent?,
    ) {
        // A null event, or any other view model type, leaves touchedViewId unchanged.
        if (viewModel is SESplitTouchedAreaViewModel && event != null) {
            viewModel.touchedViewId = getTouchedViewId(event.x, event.y)
        }
    }
}
