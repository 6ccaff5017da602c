/*
 * Caches one RxAudioUploader per editorKey.instance. get creates it on first request and returns
 * the same one afterwards, even if the config differs, until release removes it.
 */
package com.navercorp.android.smarteditor.editor.uploader

import com.navercorp.android.fennonia.commons.EditorKey

object RxAudioUploaderHolder {
    private val uploaders = mutableMapOf<String, RxAudioUploader>()

    operator fun get(editorKey: EditorKey): RxAudioUploader {
        return uploaders.getOrPut(editorKey.instance) {
            RxAudioUploader(editorKey)
        }
    }

    fun release(editorKey: EditorKey) {
        uploaders.remove(editorKey.instance)
    }
}
