package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.EditorKey

/**
 * Manages a collection of SERepresentImageManager objects. This manager stores and retrieves
 * representative image managers based on the associated editor keys.
 *
 * This object serves as a centralized repository to hold and manage SERepresentImageManager
 * instances, enabling access to their functionality across different parts of the editor.
 */
object SERepresentImageManagerHolder {
    /**
     * One manager per editor key. putManager under an existing key replaces the old one, and
     * getManager returns null before any put or after removeManager.
     */
    private val managers = mutableMapOf<EditorKey, SERepresentImageManager>()

    internal fun getManager(editorKey: EditorKey) = managers[editorKey]

    internal fun putManager(editorKey: EditorKey, manager: SERepresentImageManager) {
        managers[editorKey] = manager
    }

    internal fun removeManager(editorKey: EditorKey) {
        managers.remove(editorKey)
    }
}
