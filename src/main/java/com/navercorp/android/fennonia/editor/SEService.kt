/*
 * Declares what an editor service must offer: document loading and restoring, autosave metadata,
 * keyboard control, publishing, event handling, and access to its key, configs, specs and event
 * bus. The blocking loads wrap the suspending loadDocument in runBlocking. The companion adds a
 * shared upload size limit and a null check that turns missing setup into
 * SEInitializationException.
 */
package com.navercorp.android.fennonia.editor

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.smarteditor.editor.event.action.EditorActionListener
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.exceptions.SEInitializationException
import com.navercorp.fennonia.core.logging.LoggingFacade
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import annotations.BlockingApi
import kotlinx.coroutines.runBlocking

interface SEService: SEAutoSaveRepository.MetaDataProvider, SEEditorDocumentAdapter.AddComponentFailureListener, LoggingFacade {
    val editorLifecycleOwner: SELifecycleOwner
    fun addEventHandlers(eventHandlers: List<SEBaseEventHandler>)
    fun getComponentFocusChangedListener(): EditorActionListener?
    fun startRestorationProcess()
    fun endRestorationProcess()
    fun onServiceInitialized(startOpen: Boolean, finishAtStartUpLoadFailure: Boolean)
    fun onServiceDestroyed(autoSaveWhenDestroy: Boolean)
    fun backPressedIntercept(): Boolean
    fun getCustomSpec(): SEEditorCustomSpecs
    fun preparePublishController(): PublishController

    @BlockingApi
    @Throws(InterruptedException::class)
    fun loadDocumentBlocking(document: JsonObject) {
        // A focus position of -1 matches loadDocument's default.
        loadDocumentBlocking(document, -1)
    }

    @BlockingApi
    @Throws(InterruptedException::class)
    fun loadDocumentBlocking(document: JsonObject, savedFocusPosition: Int) {
        // Blocks the calling thread until loadDocument completes, and rethrows any exception it
        // ends with.
        runBlocking {
            loadDocument(document, savedFocusPosition)
        }
    }

    suspend fun loadDocument(document: JsonObject, focusPosition: Int = -1)
    suspend fun restoreDocument(document: SEAutoSaveDocument)
    override fun saveMetaDataOnAutoSave(): JsonObject?
    fun showKeyboard()
    fun hideKeyboard()
    fun getEditorConfigs(): EditorConfigs
    fun getEditorKey(): EditorKey
    fun getComponentCount(componentClassName: Class<out Component>): Int
    fun getEventBus(): SEEventBus

    companion object {
        /**
         * 5242880 is 5 × 1024 × 1024 bytes.
         */
        const val MAX_UPLOAD_SIZE_BYTES = 5242880 // 5MB

        /**
         * Returns value when non-null; otherwise throws, so requireInitialized(null, "x") throws
         * SEInitializationException("x").
         */
        fun <T> requireInitialized(value: T?, message: String): T {
            return value ?: throw SEInitializationException(message)
        }
    }
}
