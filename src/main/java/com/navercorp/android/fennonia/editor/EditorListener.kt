package com.navercorp.android.fennonia.editor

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

    @EditorCallbackMarker
    fun beforePublishing(key: EditorKey) = logPass()

    @EditorCallbackMarker
    fun onUploadProgress(key: EditorKey, uploadedSize: Int, totalSize: Int, uploadedCount: Int, totalCount: Int) = logPass()

    @EditorCallbackMarker
    fun onUploadComponentsSet(key: EditorKey, componentClass: Class<out Component>) = logPass()

    @EditorCallbackMarker
    fun onUploadComponentsFailed(uploadComponentExceptionList: List<Pair<Component, SEComponentUploadException>>) = logPass()

    @EditorCallbackMarker
    fun onUploadError(key: EditorKey, exception: SEComponentUploadException, uploadedCount: Int) = logPass()

    @EditorCallbackMarker
    fun onImagesFailedByXcamFilter(unsupportedImages: List<Triple<ImageComponent, Component, SEImageXcamException>>) = logPass()

    @EditorCallbackMarker
    fun onPublishableDocument(key: EditorKey, document: JsonObject, hasResult: Boolean) = logPass()

    /**
     * -1 matches UNSET_STATE, so callers cannot tell an unimplemented check from an unset state.
     */
    @EditorCallbackMarker
    fun checkDocumentState(viewModelList: List<SEBaseViewModel<*>>): Int = UNSET_STATE

    @EditorCallbackMarker
    fun onDocumentStateError(errorCode: Int) = logPass()

    companion object {
        const val UNSET_STATE = -1
    }
}
