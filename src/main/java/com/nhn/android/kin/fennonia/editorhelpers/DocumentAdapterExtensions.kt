package com.nhn.android.kin.fennonia.editorhelpers

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.nhn.android.kin.fennonia.publish.KinPublishStateChecker

/**
 * What the answer editor's screens (EditorActivity, FennoNiaFragment) ask of the editor's document.
 * A document has contents when it holds a body component, as KinPublishStateChecker tells a body
 * (non-blank text, or an AI image; the draft reading).
 */
internal fun SEEditorDocumentAdapter.hasContents(): Boolean =
    KinPublishStateChecker.checkDocumentPublishState(repository.getViewModels(), false) ==
        KinPublishStateChecker.PUBLISH_STATE_OK

/**
 * The position of the document's first text component, -1 when it has none.
 */
internal fun SEEditorDocumentAdapter.getFirstTextPosition(): Int =
    repository.getViewModels().indexOfFirst { it is SEEditorTextViewModel }
