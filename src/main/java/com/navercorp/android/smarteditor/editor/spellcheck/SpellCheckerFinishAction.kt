/*
 * Adapts an activity into a no-argument callback that finishes the activity each time it is
 * invoked.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity

internal data class SpellCheckerFinishAction @JvmOverloads constructor(
    private val activity: SpellCheckerActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
