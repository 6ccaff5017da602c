/*
 * A factory contract that builds an external video uploader for a given editor key.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import com.navercorp.android.fennonia.commons.EditorKey

interface ExternalVideoUploaderCreator {
    fun create(editorKey: EditorKey): AbstractExternalVideoUploader
}
