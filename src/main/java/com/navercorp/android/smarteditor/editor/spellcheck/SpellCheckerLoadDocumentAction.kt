/*
 * A no-argument callback that runs runSpellCheck on the view models it reads from the document
 * adapter's repository. The cast throws if that repository is not an SEEditorDocumentRepository.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity

internal data class SpellCheckerLoadDocumentAction @JvmOverloads constructor(
    private val activity: SpellCheckerActivity,
) : () -> Unit {

    override fun invoke() {
        activity.runSpellCheck(
            (activity.documentAdapter.repository as SEEditorDocumentRepository).getViewModels(),
        )
    }
}
