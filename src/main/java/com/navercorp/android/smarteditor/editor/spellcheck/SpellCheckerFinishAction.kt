package com.navercorp.android.smarteditor.editor.spellcheck

/**
 * Callable that finishes the activity; instances compare equal by the wrapped activity.
 */
internal data class SpellCheckerFinishAction @JvmOverloads constructor(
    private val activity: SpellCheckerActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
