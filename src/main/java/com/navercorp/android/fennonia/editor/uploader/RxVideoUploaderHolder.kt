/*
 * Keeps one video uploader per editor instance and creates an RxVideoUploader on first lookup.
 * putUploader replaces the stored uploader, and release drops it so the next lookup creates a new
 * one.
 */
package com.navercorp.android.fennonia.editor.uploader

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.smarteditor.editor.uploader.RxVideoUploader

object RxVideoUploaderHolder {
    private val uploaders = mutableMapOf<String, SEBaseVideoUploader>()

    operator fun get(editorKey: EditorKey): SEBaseVideoUploader = uploaders.getOrPut(editorKey.instance) { RxVideoUploader(editorKey) }

    fun putUploader(editorKey: EditorKey, uploader: SEBaseVideoUploader) {
        uploaders[editorKey.instance] = uploader
    }

    fun release(editorKey: EditorKey) {
        uploaders.remove(editorKey.instance)
    }
}
