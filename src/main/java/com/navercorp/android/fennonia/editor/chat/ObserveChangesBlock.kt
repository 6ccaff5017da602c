/*
 * Launches writer and guide change observation as two separate coroutines in the receiver scope,
 * so they run concurrently.
 */
package com.navercorp.android.fennonia.editor.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeChangesBlock(activity: ChatEditorActivity) {
    launch {
        activity.observeWriterChanges()
    }
    launch {
        activity.observeGuideChanges()
    }
}
