/*
 * Adapts a FragmentActivity into a no-argument callback that calls its increaseProgress extension
 * on every invocation; as a data class, its equality follows the wrapped activity.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.editor.spellcheck.increaseProgress

internal data class SpellCheckerIncreaseProgressAction @JvmOverloads constructor(
    private val activity: FragmentActivity,
) : () -> Unit {

    override fun invoke() {
        activity.increaseProgress()
    }
}
