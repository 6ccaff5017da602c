/*
 * Keeps one image uploader per editor instance key. get creates an RxImageUploader the first time
 * a key is seen, putUploader replaces the entry for a key, and release drops it so the next get
 * builds a fresh one.
 */
package com.navercorp.android.fennonia.editor.uploader

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ImageComponent

internal object RxImageUploaderHolder {

    private val uploaders = mutableMapOf<String, RxUploader<ImageComponent>>()

    operator fun get(editorKey: EditorKey): RxUploader<ImageComponent> {
        val instance = editorKey.instance

        // Repeated lookups for the same instance return the same uploader until release removes
        // it.
        return uploaders[instance] ?: RxImageUploader(editorKey).also {
            uploaders[instance] = it
        }
    }

    fun putUploader(editorKey: EditorKey, uploader: RxUploader<ImageComponent>) {
        val instance = editorKey.instance
        uploaders[instance] = uploader
    }

    fun release(editorKey: EditorKey) {
        val instance = editorKey.instance
        uploaders.remove(instance)
    }
}
