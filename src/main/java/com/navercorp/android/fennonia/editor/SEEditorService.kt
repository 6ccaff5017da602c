package com.navercorp.android.fennonia.editor

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.android.smarteditor.editor.event.action.EditorActionListener
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.logging.LoggingFacade
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

/**
 * One editor screen as its event handlers, toolbar and host see it: its key, bus, configs and
 * custom specs, the document view and adapter, and the steps of its start, document load and
 * end. SEBaseFragment implements it.
 */
interface SEEditorService :
    SEAutoSaveRepository.MetaDataProvider,
    SEEditorDocumentAdapter.AddComponentFailureListener,
    LoggingFacade {

    val editorKey: EditorKey
    val eventBus: SEEventBus
    val editorConfigs: EditorConfigs
    val customSpec: SEEditorCustomSpecs
    val editorLifecycleOwner: SELifecycleOwner
    val documentAdapter: SEEditorDocumentAdapter
    val documentView: SEEditorDocumentView
    val componentFocusChangedListener: EditorActionListener?

    fun getComponentCount(componentClass: Class<out Component>): Int

    /** Sets the drag helper that reorders components on long press. */
    fun setDocumentItemTouchHelper()

    /** Sets the helper that takes content dragged in from another window. */
    fun setMultiWindowDragHelper()

    fun addItemDecorator()

    /** Adds the host's own handlers; the editor registers the whole list afterwards. */
    fun addEventHandlers(eventHandlers: MutableList<SEBaseEventHandler>)

    /** True when the editor consumed the back press. */
    fun backPressedIntercept(): Boolean

    fun preparePublishController(): PublishController

    fun showKeyboard()

    fun hideKeyboard()

    fun onServiceInitialized(recreatedByAndroid: Boolean, documentRestored: Boolean)

    fun onServiceDestroyed(recreatedByAndroid: Boolean)

    suspend fun loadDocument(documentJson: JsonObject, focusPosition: Int)

    suspend fun restoreDocument(document: SEAutoSaveDocument)

    /** Holds service initialization until endRestorationProcess, for hosts restoring on their own. */
    fun startRestorationProcess()

    fun endRestorationProcess()
}
