package com.navercorp.android.fennonia.editor

import android.content.Context

/**
 * Prefix match on se_dnd_file_ plus editorKey, so key 1 also matches key 12's files; failed
 * deletes are ignored.
 */
internal fun Context.deleteCopiedFiles(fragment: SEBaseFragment) {
    filesDir.listFiles()?.toList()
        ?.filter { it.name.startsWith("se_dnd_file_${fragment.editorKey}") }
        ?.forEach { it.delete() }
}
