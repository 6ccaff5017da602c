/*
 * Provides the same editor service as the activity host, but shown as a dialog. It inflates the
 * shared editor layout and places one SEBaseFragment in it through the child fragment manager. The
 * editor key and optional background document come from the fragment's arguments bundle rather
 * than an intent. Almost every service member forwards to the inner fragment found by the activity
 * host's tag. Unlike the activity, it adds no header or banner and offers no factory hook for the
 * inner fragment.
 */
package com.navercorp.android.fennonia.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ForService
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.smarteditor.editor.event.action.EditorActionListener
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import androidx.annotation.CallSuper

@ForService
abstract class SEBaseDialogFragment : DialogFragment(), SEEditorService {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.se_editor_default_activity, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the inner fragment, so it is added
        // only on first creation. Using the child manager ties the inner fragment to this dialog's
        // lifecycle and view.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                // The inner fragment is always a plain SEBaseFragment. Its tag is
                // SEBaseActivity.SE_FRAGMENT_TAG, the same constant seFragment searches for.
                replace(
                    R.id.se_fragment_container,
                    SEBaseFragment(editorKey).also { it.applyArguments(editorKey, backgroundTempSavedDocument) },
                    SEBaseActivity.SE_FRAGMENT_TAG,
                )
                commit()
            }
        }
    }
    /**
     * requireArguments throws if the dialog was created without an arguments bundle, so callers
     * must supply one containing "se_editor_key" before the view is created.
     */
    final override val editorKey: EditorKey by lazy {
        SEService.requireInitialized(requireArguments().getParcelable<EditorKey>("se_editor_key"), "Config key is not set.")
    }

    /**
     * This is null when the bundle has no "se_bg_pub_temp_doc_key" entry.
     */
    val backgroundTempSavedDocument: String? by lazy {
        requireArguments().getString("se_bg_pub_temp_doc_key")
    }

    companion object {
        const val SE_FRAGMENT_TAG = "se_fragment"
    }
    /**
     * This getter is private, unlike the activity's. The cast fails until the committed
     * transaction has executed and the fragment exists under the tag.
     */
    private val seFragment: SEBaseFragment
        get() = childFragmentManager.findFragmentByTag(SEBaseActivity.SE_FRAGMENT_TAG) as SEBaseFragment

    override val componentFocusChangedListener: EditorActionListener?
        get() = seFragment.componentFocusChangedListener

    override fun setDocumentItemTouchHelper() {
        seFragment.setDocumentItemTouchHelper()
    }

    override fun setMultiWindowDragHelper() {
        seFragment.setMultiWindowDragHelper()
    }

    /**
     * These overrides are final, so subclasses cannot change where they read from.
     */
    final override val editorLifecycleOwner: SELifecycleOwner
        get() = seFragment.editorLifecycleOwner

    override suspend fun loadDocument(documentJson: JsonObject, focusPosition: Int) {
        seFragment.loadDocument(documentJson, focusPosition)
    }

    override suspend fun restoreDocument(document: SEAutoSaveDocument) {
        seFragment.restoreDocument(document)
    }

    final override fun startRestorationProcess() {
        seFragment.startRestorationProcess()
    }

    final override fun endRestorationProcess() {
        seFragment.endRestorationProcess()
    }

    open fun getToolbarEventHandler(toolbarController: SEToolbarController): SEBaseEventHandler {
        return seFragment.getToolbarEventHandlerInternal(toolbarController)
    }

    override fun saveMetaDataOnAutoSave(): JsonObject? {
        return seFragment.saveMetaDataOnAutoSave()
    }

    final override fun showKeyboard() {
        return seFragment.showKeyboard()
    }

    final override fun hideKeyboard() {
        return seFragment.hideKeyboard()
    }

    /**
     * This makes the same call as loadDocument with the same arguments.
     */
    open suspend fun getDocumentLoader(document: JsonObject, savedFocusPosition: Int) = seFragment.loadDocument(document, savedFocusPosition)

    final override fun preparePublishController(): PublishController {
        return seFragment.preparePublishController()
    }

    final override val editorConfigs: EditorConfigs
        get() = seFragment.editorConfigs

    final override val documentView: SEEditorDocumentView
        get() = seFragment.documentView

    final override val documentAdapter: SEEditorDocumentAdapter
        get() = seFragment.documentAdapter

    final override fun getComponentCount(componentClass: Class<out Component>): Int {
        return seFragment.getComponentCount(componentClass)
    }

    override fun backPressedIntercept(): Boolean {
        return seFragment.backPressedIntercept()
    }

    override fun addEventHandlers(handlers: MutableList<SEBaseEventHandler>) {
        seFragment.addEventHandlers(handlers)
    }

    final override val customSpec: SEEditorCustomSpecs
        get() = seFragment.customSpec

    override fun addItemDecorator() {
        seFragment.addItemDecorator()
    }

    final override val eventBus: SEEventBus
        get() = seFragment.eventBus

    fun cancelUpload() {
        seFragment.cancelUpload()
    }

    open fun onAfterCreateToolbarController(toolbarController: SEToolbarController) {
        seFragment.onAfterCreateToolbarControllerInternal(toolbarController)
    }

    open val shouldUseDefaultToolbar: Boolean
        get() = seFragment.shouldUseDefaultToolbar
    /**
     * Overrides must call super, or the inner fragment's internal hook never runs.
     */
    @CallSuper
    open fun onServiceInitialized() {
        seFragment.onServiceInitializedInternal()
    }

    @CallSuper
    open fun onServiceDestroyed() {
        seFragment.onServiceDestroyedInternal()
    }
    /**
     * The failure codes, filtered components and requested count are passed on unchanged.
     */
    override fun onAddComponentFailed(
        failCodes: Set<AddComponentFailureCode>,
        filtered: List<Component>,
        requestedCount: Int,
    ) {
        seFragment.onAddComponentFailed(failCodes, filtered, requestedCount)
    }
}
