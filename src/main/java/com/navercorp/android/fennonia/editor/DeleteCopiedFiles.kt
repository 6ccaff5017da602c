package com.navercorp.android.fennonia.editor

import android.content.Context
import com.navercorp.android.fennonia.commons.SeDispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Prefix match on se_dnd_file_ plus editorKey, whose text ends in ')', so no other key's files
 * match; failed deletes are ignored.
 */
internal fun Context.deleteCopiedFiles(fragment: SEBaseFragment) {
    filesDir.listFiles()?.toList()
        ?.filter { it.name.startsWith("se_dnd_file_${fragment.editorKey}") }
        ?.forEach { it.delete() }
}

@Suppress("UnusedReceiverParameter")
internal suspend fun SEBaseFragment.deleteCopiedFiles(context: Context) {
    // NonCancellable lets the deletion finish even if the caller is cancelled, and the file work
    // runs on the IO dispatcher.
    withContext(SeDispatchers.ioDispatcher + NonCancellable) {
        context.externalCacheDir
            ?.listFiles(CopiedFileNamePredicate)
            ?.asSequence()
            ?.filter(ExpiredCopiedFilePredicate)
            ?.forEach { it.delete() }
    }
}
