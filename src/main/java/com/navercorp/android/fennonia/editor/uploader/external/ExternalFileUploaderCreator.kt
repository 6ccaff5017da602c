/*
 * Builds an external file uploader bound to the given editor key.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import com.navercorp.android.fennonia.commons.EditorKey

interface ExternalFileUploaderCreator {
    fun create(editorKey: EditorKey): AbstractExternalFileUploader
}
