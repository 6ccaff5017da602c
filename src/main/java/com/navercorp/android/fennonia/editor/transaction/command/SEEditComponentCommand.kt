/*
 * A contract for an edit applied through a fragment and the document adapter, as run by
 * SEEditComponentTransaction.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter

interface SEEditComponentCommand {
    fun execute(fragment: Fragment, documentAdapter: SEEditorDocumentAdapter)
}
