package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.fennonia.collab.base.SECollabViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader

/**
 * Joins an editor to its co-editing session ([collabViewModel]): the handler's steps are the
 * extension functions of this package (remote changes, selection, drag, uploads of attachments a
 * collaborator added). Registered by [SEBaseFragment] once the session's view model exists.
 */
class SECollabEventHandler(
    eventBus: SEEventBus,
    val editorKey: EditorKey,
    private val fragment: SEBaseFragment,
    val documentAdapter: SEEditorDocumentAdapter,
    val recyclerView: SEEditorDocumentView,
    val collabViewModel: SECollabViewModel,
) : SEBaseEventHandler(eventBus) {

    /** What the local user is doing that holds back remote changes. */
    enum class State { DRAGGING, UPLOADING }

    /** Changed on the main dispatcher only. */
    internal val states: MutableSet<State> = mutableSetOf()
    internal val uploadStates: MutableSet<State> = mutableSetOf()

    internal fun fragment(): SEBaseFragment = fragment

    internal fun uploader(): SEComponentUploader = SEEditorRegistry.getUploader(editorKey)

    internal fun collabViewModel(): SECollabViewModel = collabViewModel
}
