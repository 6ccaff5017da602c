/*
 * Editor text holder that, on each touch, runs the edit-text handling from
 * SEEditTextContainingViewHolder with the bound view model before the base class's own touch
 * handling.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.MotionEvent
import android.view.View
import com.navercorp.android.fennonia.editor.viewholder.type.SEEditTextContainingViewHolder
import com.navercorp.fennonia.core.viewholder.SETextViewHolder

class SEEditorTextViewHolder(
    itemView: View,
) : SETextViewHolder(itemView), SEEditTextContainingViewHolder {
    override fun onTouchAction(view: View, event: MotionEvent?) {
        maybeHandleOnItemViewTouched(viewModel, view, event)
        super.onTouchAction(view, event)
    }
}
