/*
 * Gives view holders that contain editable text a default touch handler. When the item's view
 * model is a text-type model, focus moves to the SEEditText inside the touched view.
 */
package com.navercorp.android.fennonia.editor.viewholder.type

import android.view.MotionEvent
import android.view.View

import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.type.SETextTypeViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

interface SEEditTextContainingViewHolder {

    fun maybeHandleOnItemViewTouched(
        viewModel: SEBaseViewModel<*>,
        view: View,
        event: MotionEvent?,
    ) {
        if (viewModel is SETextTypeViewModel) {
            // The lookup goes by tag, so the edit text in the layout must carry exactly this tag.
            // If no such view is found, nothing gets focus.
            val editText = view.findViewWithTag<SEEditText>("SEEditText")
            editText?.requestFocus()
        }
    }

}
