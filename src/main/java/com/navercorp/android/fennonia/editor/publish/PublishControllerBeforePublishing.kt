package com.navercorp.android.fennonia.editor.publish

private suspend fun PublishController.beforePublishing() {
    // Nothing happens when no listener is attached.
    listener?.beforePublishing(editorKey)
}
