/*
 * Hosts the editor inside a full-screen activity by placing one SEBaseFragment in the layout's
 * fragment container under a fixed tag. On first creation it builds that fragment from the editor
 * key and optional background document read from the launch intent. It then fills the header and
 * top banner containers. Nearly every SEEditorService member forwards to the fragment looked up by
 * tag, so the activity keeps no editor state of its own. Subclasses customise it through the open
 * hooks.
 */
package com.navercorp.android.fennonia.editor

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ForService
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.databinding.SeEditorDefaultActivityBinding
import com.navercorp.android.smarteditor.editor.event.action.EditorActionListener
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import androidx.annotation.CallSuper

@Deprecated("recommended to use SEBaseFragment instead.")
abstract class SEBaseActivity : AppCompatActivity(), SEEditorService {
    /**
     * The default inflates se_default_gnb into the given container, and inflating with a parent
     * attaches the header to it. It runs on every onCreate, including recreation, because plain
     * views are not restored the way fragments are.
     */
    open fun attachGnbHeader(headerContainer: ViewGroup) {
        layoutInflater.inflate(R.layout.se_default_gnb, headerContainer)
    }
    /**
     * The default leaves the banner container empty; subclasses that need a banner fill it here.
     */
    @ForService
    open fun initTopBannerContainer(topBannerContainer: ViewGroup) {

    }

    /**
     * Subclasses may return their own fragment subclass. onCreate calls applyArguments on whatever
     * comes back, so an override does not need to set the key or background document itself.
     */
    open fun createBaseFragment(): SEBaseFragment {
        return SEBaseFragment(editorKey)
    }

    companion object {
        const val SE_FRAGMENT_TAG = "se_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SeEditorDefaultActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the earlier fragment under the same tag, so
        // skipping this block keeps that fragment and its state instead of replacing it with a
        // fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.se_fragment_container,
                    createBaseFragment().also { it.applyArguments(editorKey, backgroundTempSavedDocument) },
                    SE_FRAGMENT_TAG,
                )
                // commit only schedules the transaction. Until it runs, findFragmentByTag finds
                // nothing and seFragment cannot resolve.
                commit()
            }
        }
        attachGnbHeader(binding.editorMainGnbContainer)
        initTopBannerContainer(binding.editorTopBannerContainer)
    }

    /**
     * The cast fails if no fragment is registered under the tag, for example before the first
     * transaction has executed. Every forwarding member below goes through this getter and shares
     * that precondition.
     */
    val seFragment: SEBaseFragment
        get() = supportFragmentManager.findFragmentByTag(SE_FRAGMENT_TAG) as SEBaseFragment

    override val componentFocusChangedListener: EditorActionListener?
        get() = seFragment.componentFocusChangedListener

    override fun setDocumentItemTouchHelper() {
        seFragment.setDocumentItemTouchHelper()
    }

    override fun setMultiWindowDragHelper() {
        seFragment.setMultiWindowDragHelper()
    }

    /**
     * The final overrides keep these members bound to the fragment's values, so subclasses cannot
     * redirect them.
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
     * This makes the same call as loadDocument with the same two arguments.
     */
    open suspend fun getDocumentLoader(document: JsonObject, savedFocusPosition: Int) = seFragment.loadDocument(document, savedFocusPosition)

    final override fun preparePublishController(): PublishController {
        return seFragment.preparePublishController()
    }

    /**
     * Read on first access, which normally happens in onCreate when the fragment is built. The
     * "se_editor_key" extra is passed with a message to SEService.requireInitialized, and the
     * result is cached for the activity's lifetime.
     */
    final override val editorKey: EditorKey by lazy {
        SEService.requireInitialized(intent.getParcelableExtra<EditorKey>("se_editor_key"), "Config key is not set.")
    }

    /**
     * This is null when the intent carries no "se_bg_pub_temp_doc_key" extra, and that null is
     * passed on to applyArguments unchanged.
     */
    val backgroundTempSavedDocument by lazy {
        intent.getStringExtra("se_bg_pub_temp_doc_key")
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
     * Overrides must call super, or the fragment's internal initialisation hook never runs.
     */
    @CallSuper
    open fun onServiceInitialized() {
        seFragment.onServiceInitializedInternal()
    }
    @CallSuper
    open fun onServiceDestroyed() {
        seFragment.onServiceDestroyedInternal()
    }
    override fun onAddComponentFailed(
        failCodes: Set<AddComponentFailureCode>,
        filtered: List<Component>,
        requestedCount: Int,
    ) {
        seFragment.onAddComponentFailed(failCodes, filtered, requestedCount)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 스티커 요청은 Fragment의 스티커 컨트롤러에서 받아야 함.
        if(requestCode == 3123) {
            // Request code 3123 goes only to the sticker-controller path. The return keeps it from
            // also reaching the fragment's general onActivityResult, which receives every other
            // code.
            seFragment.deliverOnActivityResultToStickerController(requestCode, resultCode, data)
            return
        }
        seFragment.onActivityResult(requestCode, resultCode, data)
    }
}
