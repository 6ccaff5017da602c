/*
 * Declares the callbacks an editor makes to its host around publishing: upload progress and
 * failures, images the Xcam filter rejected, the publishable document and the document-state check
 * with its error. A host overrides only the calls it needs. Each other default calls logPass,
 * which calls pass with no message, so in practice nothing is logged.
 */
package com.navercorp.android.fennonia.editor

import annotations.EditorCallback
import annotations.EditorCallbackMarker
import app.document.component.ImageComponent
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException

/**
 * Editor callbacks. Every default only logs a pass and ignores its arguments, except
 * checkDocumentState, which answers [UNSET_STATE] (no state error).
 */
interface EditorListener {

    @EditorCallback
    @EditorCallbackMarker
    fun beforePublishing(key: EditorKey) = logPass()

    /**
     * The two pairs come together: size so far against total size, and count so far against total
     * count.
     */
    @EditorCallback
    @EditorCallbackMarker
    fun onUploadProgress(key: EditorKey, uploadedSize: Int, totalSize: Int, uploadedCount: Int, totalCount: Int) = logPass()

    @EditorCallback
    @EditorCallbackMarker
    fun onUploadComponentsSet(key: EditorKey, componentClass: Class<out Component>) = logPass()

    /**
     * Each pair holds a component with the upload exception raised for it. Unlike the keyed
     * callbacks, this one takes no EditorKey.
     */
    @EditorCallback
    @EditorCallbackMarker
    fun onUploadComponentsFailed(uploadComponentExceptionList: List<Pair<Component, SEComponentUploadException>>) = logPass()

    @EditorCallback
    @EditorCallbackMarker
    fun onUploadError(key: EditorKey, exception: SEComponentUploadException, uploadedCount: Int) = logPass()

    /**
     * Each triple joins an image, a component and the Xcam exception raised for that image.
     */
    @EditorCallback
    @EditorCallbackMarker
    fun onImagesFailedByXcamFilter(unsupportedImages: List<Triple<ImageComponent, Component, SEImageXcamException>>) = logPass()

    @EditorCallback
    @EditorCallbackMarker
    fun onPublishableDocument(key: EditorKey, document: JsonObject, hasResult: Boolean) = logPass()

    @EditorCallback
    @EditorCallbackMarker
    fun checkDocumentState(viewModelList: List<SEBaseViewModel<*>>): Int = UNSET_STATE

    @EditorCallback
    @EditorCallbackMarker
    fun onDocumentStateError(errorCode: Int) = logPass()

    companion object {
        const val UNSET_STATE = -1

        /** Kept equal to UNSET_STATE and to checkDocumentState's default; change all three together. */
        const val UNSET_CODE = -1

        /** The constants object itself, not an int state code. */
        val NO_STATE get() = this
    }
}
