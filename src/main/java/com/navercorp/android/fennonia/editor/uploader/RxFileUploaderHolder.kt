/*
 * Keeps one file uploader for each editor instance key, building an RxFileUploader on the first
 * lookup. putUploader replaces an entry, and release drops it so the next lookup builds a new one.
 */
package com.navercorp.android.fennonia.editor.uploader

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.smarteditor.editor.uploader.RxFileUploader
import app.document.component.FileComponent

internal object RxFileUploaderHolder {
    private val uploaders: MutableMap<String, RxUploader<FileComponent>> = mutableMapOf()
    operator fun get(editorKey: EditorKey):  RxUploader<FileComponent> {
        return uploaders.getOrPut(editorKey.instance) {
            RxFileUploader(editorKey = editorKey)
        }
    }
    fun putUploader(editorKey: EditorKey, uploader: RxUploader<FileComponent>) {
        uploaders[editorKey.instance] = uploader
    }
    fun release(editorKey: EditorKey) {
        uploaders.remove(editorKey.instance)
    }
}
