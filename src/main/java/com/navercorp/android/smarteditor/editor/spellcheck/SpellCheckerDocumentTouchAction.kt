/*
 * Wraps a view model as a (View) -> Unit callback that calls its onTouchDown on every invocation
 * and ignores the view it is given.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import android.view.View
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel

internal data class SpellCheckerDocumentTouchAction @JvmOverloads constructor(
    private val viewModel: SpellCheckerViewModel,
) : (View) -> Unit {

    override fun invoke(view: View) {
        viewModel.onTouchDown()
    }
}
