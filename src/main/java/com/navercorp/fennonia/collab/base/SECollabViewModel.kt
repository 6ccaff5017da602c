package com.navercorp.fennonia.collab.base

/**
 * The editor's side of a co-editing session. The collab module supplies the implementation through
 * [viewModelCreator]; [SECollabRegistry] keeps one per editor.
 */
abstract class SECollabViewModel {
    companion object {
        /**
         * Creates a view model for (user id, profile image, user name). Null until the collab
         * module is imported.
         */
        @JvmStatic
        var viewModelCreator: ((String, String, String) -> SECollabViewModel)? = null
    }
}
