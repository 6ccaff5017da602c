package com.navercorp.fennonia.collab.base

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.fennonia.collab.base.data.AbstractRemoteChange
import com.navercorp.fennonia.collab.base.data.selection.Selection
import kotlinx.coroutines.flow.Flow

/**
 * The editor's side of a co-editing session. The collab module supplies the implementation through
 * [viewModelCreator]; [SECollabRegistry] keeps one per editor.
 */
abstract class SECollabViewModel {
    /** The session's state; publishing waits until it has passed [State.UPLOADING]. */
    abstract val state: Flow<State>

    /** True while a placeholder of a collaborator's pending change stands in the document. */
    abstract val placeholder: Flow<Boolean>

    enum class State { PAUSED, UPLOADING, IDLE }

    /** True while the client is connected to the session (SEBaseFragment connects it once). */
    abstract fun isConnected(): Boolean

    /** Connects the client; a failure carries its cause. */
    abstract suspend fun initClient(): Result<Unit>

    /** Joins the session with the editor's document. */
    abstract suspend fun attachDocument(document: Document)

    /** The collaborators' changes as they arrive, each batch with the callback that acknowledges it. */
    abstract val remoteChanges: Flow<AbstractRemoteChange<*>>

    /** The local user's selected component for the collaborators; null when none is. */
    abstract fun updateSelection(selection: Selection?)

    /** The local user's focus for the collaborators; null when the editor has lost it. */
    abstract fun updateFocus(selection: Selection?)

    /** Sends the components with [ids] as [read] gives them, with the selection after the change. */
    abstract suspend fun updateFor(ids: List<String>, read: suspend () -> Pair<List<Component>, Selection?>)

    /** Sends the whole document as [read] gives it, with the selection. */
    abstract suspend fun updateAll(read: suspend () -> Pair<List<Component>, Selection?>)

    /** Hands the editor's current components to the session. */
    abstract suspend fun attachComponents(components: List<Component>)

    /** Leaves the session (the editor is gone for good). */
    abstract fun clear()

    companion object {
        /**
         * Creates a view model for (user id, profile image, user name). Null until the collab
         * module is imported.
         */
        @JvmStatic
        var viewModelCreator: ((String, String, String) -> SECollabViewModel)? = null
    }
}
