/*
 * Hosts the shared editor for a Kin screen and sends its document out as JSON through callback
 * properties. On service start it loads content from intent extras, registers back handling and
 * adds the temp-save toolbar items when there is no "answerNo" extra. It publishes in two modes:
 * publish() or the temp-save button sets publishMode and starts the publish controller, and the
 * controller's EditorListener callbacks read publishMode again to pick the state check and which
 * callback gets the result. A progress dialog is shown in beforePublishing, updated by upload
 * progress, and completed or dismissed on the result. On stop, when MainActivity or
 * QuestionViewActivity is the visible activity, it hands a JSON snapshot to onAutoDraft and clears
 * the auto-saved copy.
 */
package com.nhn.android.kin.fennonia

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.EditorListener
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarItemEvent
import com.navercorp.android.fennonia.editor.utils.NetworkUtils
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import com.nhn.android.kin.ActivityTracker
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.editorhelpers.fillEmptyVideoMetaTitle
import com.nhn.android.kin.fennonia.editorhelpers.getFirstTextPosition
import com.nhn.android.kin.fennonia.editorhelpers.hasContents
import com.nhn.android.kin.fennonia.event.KinToolbarTempSaveEvent
import com.nhn.android.kin.fennonia.event.KinToolbarTempSavedCountEvent
import com.nhn.android.kin.fennonia.publish.KinPublishStateChecker
import com.nhn.android.kin.fennonia.publish.PublishDialogFragment
import com.nhn.android.kin.fennonia.toolbar.KinToolbarTempSaveItem
import com.nhn.android.kin.fennonia.toolbar.KinToolbarTempSavedCountItem
import com.nhn.android.kin.fennonia.util.PreferencesUtils
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.document.component.ImageComponent
import kotlinx.coroutines.launch

/**
 * Implements EditorListener, so the publish and upload callbacks below fire on this fragment. The
 * editorKey constructor argument is why Factory exists.
 */
class FennoNiaFragment(editorKey: EditorKey): SEBaseFragment(editorKey),
        EditorListener {
    /**
     * PUBLISH runs the state check with onlyTextImage set to true and checks the network. DRAFT
     * passes false to the state check and skips the network check.
     */
    enum class PublishMode { PUBLISH, DRAFT }

    /**
     * Must be set before startPublishing, because checkDocumentState and onPublishableDocument
     * read it later, during that run.
     */
    internal var publishMode = PublishMode.PUBLISH
    /**
     * Built on first access, so onServiceDestroyed creates it even when nothing was ever
     * published.
     */
    internal val publishController by lazy { this.preparePublishController() }
    /**
     * Set by every SEDataChangedEvent and cleared when publish() starts. Together with hasContents
     * it decides isDocumentModified.
     */
    private var isEditing: Boolean = false
    /**
     * Holds the last dialog shown, even after dismissal, so hide and finish act on that instance.
     */
    private var publishingProgressDialog: PublishDialogFragment? = null

    /**
     * Gets the string of {"document": <editor JSON>} built in onStop.
     */
    var onAutoDraft: ((String) -> Unit)? = null
    /**
     * Invoked when the saved-count toolbar item posts its event.
     */
    var onDraft: (() -> Unit)? = null
    var onPublished: ((String) -> Unit)? = null
    var onPublishedDraft: ((String) -> Unit)? = null

    /**
     * A separate subscriber object, registered in addEventHandlers, so the toolbar events reach
     * these methods with the throttle settings given in the annotations.
     */
    private val customToolbarItemSubscriber = object {
        @Subscribe(targetEvent = KinToolbarTempSavedCountEvent::class, throttleOn = 1000,throttleType = Subscribe.ThrottleType.FIRST)
        fun onEventToolbarSavedCount(event: KinToolbarTempSavedCountEvent) {
            this@FennoNiaFragment.onDraft?.invoke()
        }

        @Subscribe(targetEvent = KinToolbarTempSaveEvent::class, throttleOn = 1000,throttleType = Subscribe.ThrottleType.FIRST)
        fun onEventToolbarTempSave(event: KinToolbarTempSaveEvent) {
            // Goes through saveDraft, which refuses an empty document.
            this@FennoNiaFragment.saveDraft()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists. It relies on documentAdapter and the activity intent
        // already being reachable.
        hideHintIfNeeds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseContainer = view.findViewById<View>(com.navercorp.android.fennonia.editor.R.id.editor_base_container)
        // The cast requires the container's layout params to be MarginLayoutParams.
        val params = baseContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        baseContainer.layoutParams = params
    }

    override fun addEventHandlers(handlers: MutableList<SEBaseEventHandler>) {
        super.addEventHandlers(handlers)
        // Both the subscriber object and this fragment are registered, so onDocumentDataChanged
        // receives SEDataChangedEvent.
        eventBus.register(customToolbarItemSubscriber)
        eventBus.register(this)
    }

    override fun onServiceInitialized(recreatedByAndroid: Boolean, documentRestored: Boolean) {
        super.onServiceInitialized(recreatedByAndroid, documentRestored)
        if (isAdded) {
            // The callback is bound to viewLifecycleOwner and goes away with the view. The
            // activity finishes only when backPressedIntercept() returns false.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (!backPressedIntercept()) {
                    activity?.finish()
                }
            }
        }
        // Stores the config and instance of the current editorKey in shared preferences.
        PreferencesUtils.putSharedPreference(this.requireContext(), "smart.editor.last.key.config", editorKey.config)
        PreferencesUtils.putSharedPreference(this.requireContext(), "smart.editor.last.key.instance", editorKey.instance)

        // A restored document is kept, and intent content is loaded only when no document was
        // restored.
        if (!documentRestored) {
            loadDraftDocumentIfNeeded()
        }

        addSaveToolbarItems()

        // notify to activity
        if (activity is FennoNiaActivity) {
            (activity as FennoNiaActivity).onServiceInitialized()
        }
    }

    override fun onServiceDestroyed(destroyedByAndroid: Boolean) {
        super.onServiceDestroyed(destroyedByAndroid)
        publishController.cancel()
        publishController.reset()
    }

    override fun onStop() {
        super.onStop()
        // Only leaving the editor for these two activities triggers the snapshot and the clearing
        // of the auto-save.
        val visibleActivity: Activity? = ActivityTracker.currentActivity
        if (visibleActivity is MainActivity || visibleActivity is QuestionViewActivity) {
            // No snapshot while the fragment is being removed or the activity is finishing. The
            // auto-save is still cleared in those cases.
            if(!isRemoving) {
                activity?.let {
                    if (!it.isFinishing) {
                        val documentJson = documentAdapter.repository.toJson()
                        val newDocument = JsonObject()
                        newDocument.add("document", documentJson)
                        onAutoDraft?.invoke(newDocument.toString())
                    }
                }
            }
            // 자동저장된 내용을 삭제한다.
            SEAutoSaveRepository.clearAutoSaved(requireContext(), editorKey)
        }
    }

    //region document loading
    override suspend fun loadDocument(document: JsonObject, savedFocusPosition: Int) {
        // Once the base class has loaded the document, showHint lays out the first text component
        // again.
        super.loadDocument(document, savedFocusPosition)
        showHint()
    }

    private fun loadDraftDocumentIfNeeded() {
        // Priority order is documentJson, then draftJson, then template. For example, with both
        // documentJson and draftJson present, only documentJson is loaded.
        val existDocumentJson = activity?.intent?.getStringExtra("documentJson") ?: ""
        if (existDocumentJson.isNotEmpty()) {
            val existDocument = Gson().fromJson(existDocumentJson, JsonObject::class.java)
            loadDraft(existDocument)
            return
        }

        val draftJson = activity?.intent?.getStringExtra("draftJson") ?: ""
        if (draftJson.isNotEmpty()) {
            val draft = Gson().fromJson(draftJson, JsonObject::class.java)
            // The draft wraps the document under "document". Without that key nothing loads, yet
            // the return still skips the template.
            draft["document"]?.let {
                loadDraft(it.asJsonObject)
            }
            return
        }

        val eValue = activity?.intent?.getStringExtra("template")
        // Template text is added as a text component only when it is non-empty and the fragment is
        // attached.
        if(!eValue.isNullOrEmpty() && isAdded) EditorAddComponentTransaction(requireActivity(), documentAdapter, editorKey)
                .addText(eValue)
    }

    fun loadDraft(document: JsonObject) {
        // loadDocument suspends, so it runs on the editor lifecycle scope, with -1 as the saved
        // focus position.
        editorLifecycleOwner.lifecycleScope.launch {
            loadDocument(document, -1)
        }
    }

    private fun addSaveToolbarItems() {
        // getLongExtra returns -1 when the extra is missing. The value is null only when there is
        // no activity.
        val answerNo = activity?.intent?.getLongExtra("answerNo", -1)
        val toolbarBaseItems = toolbarController.toolbarItems

        if (answerNo != null && answerNo == -1L) {
            // Checks the existing items first, so a second call does not add duplicates.
            val hasTempSaveItem = toolbarBaseItems.any { toolbarBaseItem -> toolbarBaseItem is KinToolbarTempSaveItem }
            if (!hasTempSaveItem) {
                // Items are added by posting ToolbarItemEvent on the bus, not by changing the list
                // directly.
                eventBus.post(
                    ToolbarItemEvent(
                        KinToolbarTempSaveItem()
                    )
                )
            }

            val hasTempSaveCntItem = toolbarBaseItems.any { toolbarBaseItem -> toolbarBaseItem is KinToolbarTempSavedCountItem }
            if (!hasTempSaveCntItem) {
                eventBus.post(
                    ToolbarItemEvent(
                        KinToolbarTempSavedCountItem()
                    )
                )
            }
        }
    }

    /**
     * Computed again from the adapter on every read.
     */
    private val hasContents: Boolean
        get() = documentAdapter.hasContents()

    private fun saveDraft() {
        // While the fragment is attached, an empty document shows a toast instead of being saved.
        if (!hasContents && isAdded) {
            ToastUtils.showResourceFor(requireActivity(), R.string.se_draft_empty_document)
            return
        }

        this.publishMode = PublishMode.DRAFT
        publishController.startPublishing(this)
    }

    fun updateDraftCount(count: Int) {
        // Returns early when there is no toolbar controller.
        if(toolbarController == null)
            return

        // Every saved-count item in the toolbar gets the same count.
        toolbarController.toolbarItems.filterIsInstance<KinToolbarTempSavedCountItem>().forEach {
            it.setCount(count)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showHint() {
        // Uses the view model at the first text position. If that is not a text view model,
        // nothing happens.
        val textCompo = documentAdapter.getViewModel(documentAdapter.getFirstTextPosition()) as? SEEditorTextViewModel
        textCompo ?: return
        editorLifecycleOwner.lifecycleScope.launch {
            if (isAdded) {
                // Passes true as the second argument, where hideHintIfNeeds passes false.
                // notifyDataSetChanged then redraws every row.
                textCompo.updateLayout(requireActivity(), true, false)
                documentAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun hideHintIfNeeds() {
        val answerNo = activity?.intent?.getLongExtra("answerNo", -1)
        // The hint is hidden only when an answerNo extra is given. For example, answerNo 42 goes
        // on, while a missing extra gives -1 and returns.
        if (answerNo != null && answerNo == -1L) return

        val textCompo = documentAdapter.getViewModel(documentAdapter.getFirstTextPosition()) as? SEEditorTextViewModel
        textCompo ?: return
        editorLifecycleOwner.lifecycleScope.launch {
            if (isAdded) {
                textCompo.updateLayout(requireActivity(), false, false)
            }
        }
    }
    //endregion

    //region document state
    override fun checkDocumentState(components: List<SEBaseViewModel<*>>): Int {
        // The PUBLISH check is limited to text and image components, while a draft passes false.
        val onlyTextImage = publishMode == PublishMode.PUBLISH
        return KinPublishStateChecker.checkDocumentPublishState(components, onlyTextImage)
    }

    override fun onDocumentStateError(state: Int) {
        // 본문 에러 처리
        hidePublishingProgressDialog()
        // -2 means an empty document, and only that state gets a toast here, after the dialog is
        // hidden.
        if (state == -2) {
            if (isAdded) ToastUtils.showResourceFor(requireActivity(), R.string.se_popup_message_empty_document)
        }
    }
    //endregion

    //region publishing
    fun publish() {
        this.publishMode = PublishMode.PUBLISH
        if (!this.checkedPublish()) return

        // Clearing the flag makes isDocumentModified false until the next data change.
        this.isEditing = false
        publishController.startPublishing(this)
    }

    private fun checkedPublish(): Boolean {
        // -1 means publishable and -2 means empty. Any other value, say 3, shows the
        // temporaryError message.
        val stateError = checkDocumentState(documentAdapter.viewModels)
        if (stateError == -1) return true

        val message = if (stateError == -2) {
            getString(R.string.se_popup_message_empty_document)
        } else {
            getString(R.string.temporaryError)
        }
        if (isAdded) ToastUtils.showMessageFor(requireActivity(), message)
        return false
    }

    override fun onPublishableDocument(editorKey: EditorKey, documentJson: JsonObject, fillEmptyVideoMeta: Boolean) {
        // Marks the dialog complete before the mode decides where the JSON goes.
        finishPublishingProgressDialog()
        val response = JsonObject()
        response.add("document", documentJson)

        when (publishMode) {
            PublishMode.PUBLISH -> {
                // Skips the network check when the fragment is detached. When offline, it hides
                // the dialog and shows a toast instead of calling onPublished.
                if (isAdded && !NetworkUtils.INSTANCE.isNetworkConnected(requireContext())) {
                    hidePublishingProgressDialog()
                    ToastUtils.showMessageFor(requireActivity(), getString(R.string.se_register_answer_failed))
                    return
                }
                // When a "title" extra is present, it fills empty video meta titles inside the
                // same document object that response holds, before serializing.
                val title = activity?.intent?.getStringExtra("title")
                if(title != null){
                    val content = response.getAsJsonObject("document")
                    content.fillEmptyVideoMetaTitle(title, editorKey)
                }
                onPublished?.invoke(response.toString())
            }
            // A draft goes straight to its callback, with no network check and no title step.
            PublishMode.DRAFT -> onPublishedDraft?.invoke(response.toString())
        }
    }

    override fun onUploadComponentsFailed(
        failedComponents: List<Pair<Component, SEComponentUploadException>>
    ) {
        // not used. see onUploadError.
    }

    override fun onUploadComponentsSet(editorKey: EditorKey, target: Class<out Component>) {
    }

    override fun onUploadProgress(editorKey: EditorKey, started: Int, total: Int, failedCount: Int, successCount: Int) {
        // The started count is shown as the current progress.
        updatePublishingProgressDialog(started, total)
    }

    override fun onUploadError(editorKey: EditorKey, exception: SEComponentUploadException, failedCount: Int) {
        // ui 처리
        hidePublishingProgressDialog()
        if (isAdded) ToastUtils.showResourceFor(requireActivity(), R.string.se_register_answer_failed)
    }

    override fun beforePublishing(editorKey: EditorKey) {
        // Returns early when detached, so no dialog is shown.
        if (!isAdded) return
        val layout = View.inflate(requireActivity(), R.layout.se_dialog_publish_progress, null)
        (layout.findViewById<ImageView>(R.id.se_publish_dialog_progress).background as AnimationDrawable).start()
        showPublishingProgressDialog()
    }
    //endregion

    //region Image Xcam filter
    override fun onImagesFailedByXcamFilter(failedImageComponents: List<Triple<ImageComponent, Component, SEImageXcamException>>) {
        editorLifecycleOwner.lifecycleScope.launch {
            // Does nothing when the spec has no image rules. Otherwise it passes the exception,
            // the third value of each triple, to the rule handler.
            customSpec.imageRules?.let { imageSpec ->
                val xcamExceptions = mutableListOf<SEImageXcamException>()
                failedImageComponents.forEach { xcamExceptions.add(it.third) }
                imageSpec.handleImageFilteredByXcam(
                    this@FennoNiaFragment,
                    xcamExceptions,
                    null
                )
            }
        }
    }
    //endregion

    //region Publishing progress dialog
    private fun showPublishingProgressDialog() {
        val dialogFragment = PublishDialogFragment()
        // Canceling dismisses the dialog and stops the controller. Only a canceled draft shows the
        // cancel toast.
        dialogFragment.setUploadCancelListener {
            dialogFragment.dismiss()
            publishController.cancel()
            if (publishMode != PublishMode.PUBLISH) {
                if (dialogFragment.isAdded) {
                    ToastUtils.showResourceFor(dialogFragment.requireActivity(), R.string.cancel)
                }
            }
        }

        publishingProgressDialog = dialogFragment
        // commitAllowingStateLoss lets the dialog be added even after state has been saved. The
        // dialog uses the tag "publish".
        if (isAdded) requireActivity().supportFragmentManager.beginTransaction().add(dialogFragment, "publish").commitAllowingStateLoss()
    }

    private fun updatePublishingProgressDialog(current: Int, total: Int) {
        publishingProgressDialog?.updateUploadProgress(current, total)
    }

    fun hidePublishingProgressDialog() {
        if (publishingProgressDialog != null) {
            publishingProgressDialog?.dismiss()
        }
    }

    private fun finishPublishingProgressDialog() {
        publishingProgressDialog?.uploadComplete()
    }
    //endregion

    fun isDocumentModified(): Boolean {
        // True only when there is content and it has changed since the last publish() began.
        return hasContents && isEditing
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(SEDataChangedEvent::class)
    fun onDocumentDataChanged(event: SEDataChangedEvent) {
        isEditing = true
    }

    class Factory(private val editorKey: EditorKey) : FragmentFactory() {
        /**
         * Needed because the fragment takes a constructor argument. Any other class name falls
         * back to the default instantiation.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            if (className == FennoNiaFragment::class.java.name) {
                return FennoNiaFragment(editorKey)
            }
            return super.instantiate(classLoader, className)
        }
    }
}
