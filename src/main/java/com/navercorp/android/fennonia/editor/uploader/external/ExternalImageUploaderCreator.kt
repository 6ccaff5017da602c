/*
 * Builds an external image uploader bound to the given editor key.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import com.navercorp.android.fennonia.commons.EditorKey

interface ExternalImageUploaderCreator {
    fun create(editorKey: EditorKey): AbstractExternalImageUploader
}
