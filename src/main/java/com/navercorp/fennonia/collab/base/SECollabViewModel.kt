package com.navercorp.fennonia.collab.base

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

    companion object {
        /**
         * Creates a view model for (user id, profile image, user name). Null until the collab
         * module is imported.
         */
        @JvmStatic
        var viewModelCreator: ((String, String, String) -> SECollabViewModel)? = null
    }
}
