/*
 * Shows the user's saved templates in a grid and offers an add button that saves the document
 * currently being edited as a new template. On resume, the pending template request JSON is loaded
 * into an off-screen document adapter. Components the save rule rejects are removed, and the
 * resulting repository is kept. Tapping add sends an event that publishes that repository through
 * PublishController, which reports back through the EditorListener callbacks here. A successful
 * publish posts the JSON to the template repository and refreshes the list, while upload and Xcam
 * failures set flags that the upload-error path waits on before finishing the activity.
 */
package com.navercorp.android.fennonia.editor.template.view

import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import com.navercorp.android.fennonia.editor.EditorListener
import com.navercorp.android.fennonia.editor.SERepresentImageHandler
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SaveValidationRule
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.android.fennonia.editor.template.model.AddMyTemplateOverContentsLengthError
import com.navercorp.android.fennonia.editor.template.model.MyTemplateListViewModel
import com.navercorp.android.fennonia.editor.template.model.SETemplateInitializationException
import com.navercorp.android.fennonia.editor.utils.NetworkUtils
import com.navercorp.android.fennonia.editor.viewmodel.factory.SEEditorViewModelFactory
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import editor.clickcode.ClickCodes
import app.document.component.ImageComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.paging.CountDummyTemplate
import app.paging.MyTemplate
import app.paging.TemplateItem
import java.io.IOException
import com.navercorp.android.fennonia.commons.R as CommonsR

class SEMyTemplateListFragment :
    SETemplateListFragment<MyTemplate>(), EditorListener {

    /**
     * Inflated hidden in onCreateView and cleared in onDestroyView; only updateAddButtonState
     * makes it visible.
     */
    private var addMyTemplateButton: View? = null
    /**
     * Built on first access from templateViewModel.param, so that value must be ready by then.
     */
    override val templateListViewModel: MyTemplateListViewModel by viewModels {
        viewModelFactory {
            initializer { MyTemplateListViewModel(templateViewModel.param) }
        }
    }
    /**
     * Throws SETemplateInitializationException on first access if the custom specs for editorKey
     * carry no saveValidationRule.
     */
    val templateRules: SaveValidationRule by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey).saveValidationRule ?: throw SETemplateInitializationException()
    }
    /**
     * May be null; then onImagesFailedByXcamFilter calls no handler.
     */
    private val imageRules: ImageSpec? by lazy { SEEditorRegistry.getCustomSpecs(editorKey).imageRules }

    /**
     * Stays null until checkRepositoryState has loaded and filtered the document; publishDocument
     * does nothing while it is null.
     */
    private var documentRepository: SEEditorDocumentRepository? = null
    private var documentComponents: List<Component> = emptyList()
    /**
     * True means no upload-failure dialog is waiting; onUploadComponentsFailed sets it false and
     * the dialog's OK button sets it back.
     */
    private var uploadFailureConfirmed = true
    /**
     * True means no Xcam filter handling is pending; onImagesFailedByXcamFilter sets it false
     * until the handler's completion callback runs.
     */
    private var xcamFilterHandled = true

    /**
     * Shared by the add and delete coroutines so a failure still dismisses the progress dialog;
     * IOException gets the network message, anything else is logged and gets the server message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        dismissProgressDialog()
        if (e is IOException) {
            showFragmentToastRes(CommonsR.string.se_popup_message_error_network)
        } else {
            SEOneLogger.errorThrowable("SEMyTemplateListFragment", e, true)
            showFragmentToastRes(CommonsR.string.se_popup_message_error_server)
        }
    }

    override val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), resources.getInteger(R.integer.se_template_my_list_span_count))
            .apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // full-span items take the whole row
                    override fun getSpanSize(position: Int): Int {
                        // peek reads the item without triggering a page load; with a span count of
                        // 3 a CountDummyTemplate gets 3 and every other item gets 1.
                        return when (templateAdapter?.peek(position)) {
                            is CountDummyTemplate -> spanCount
                            else -> 1
                        }
                    }
                }
            }
    }

    /**
     * Uses viewLifecycleOwner, so it must first be touched while the fragment view exists; it is
     * released in onDestroyView.
     */
    private val documentAdapter: SEEditorDocumentAdapter by lazy {
        SEEditorDocumentAdapter(
            requireContext(),
            viewLifecycleOwner.lifecycleScope,
            SEEditorViewModelFactory(editorKey),
            editorKey,
            false,
        )
    }

    /**
     * Original bottom padding of the list, restored whenever the add button is hidden.
     */
    private var listPaddingBottom = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.messageText?.setText(CommonsR.string.se_text_template_no_template)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The button layout is inflated with attachToRoot true, so inflate returns the root and
        // findViewById then locates the button inside it.
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        listPaddingBottom = binding?.recycler?.paddingBottom ?: 0

        addMyTemplateButton = inflater.inflate(R.layout.se_template_fragment_add_my_template, rootView, true)
            .findViewById<View>(R.id.se_template_my_add).apply {
                visibility = View.GONE
                setOnClickListener(addMyTemplateClick)
            }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        addMyTemplateButton = null
        documentAdapter.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The span count resource is read again because it can differ between configurations.
        layoutManager.spanCount = resources.getInteger(R.integer.se_template_my_list_span_count)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume so the button also tracks network state changes made while away.
        checkRepositoryState()
    }

    /**
     * The finally block also runs on the over-length return, so the progress dialog is dismissed
     * and the list refreshed either way; the completion toast appears only after a successful add.
     */
    override fun onPublishableDocument(editorKey: EditorKey, documentJson: JsonObject, fillEmptyVideoMeta: Boolean) {
        lifecycleScope.launch(exceptionHandler) {
            try {
                templateListViewModel.repository.addMyTemplate(documentJson.toString())
            } catch (e: AddMyTemplateOverContentsLengthError) {
                // The error's own message is the toast text; checkNotNull throws if it has none.
                showFragmentToastText(checkNotNull(e.message))
                return@launch
            } finally {
                dismissProgressDialog()

                templateAdapter?.refresh()
            }

            context?.let { context ->
                showFragmentToastText(templateRules.getSaveCompleteMessage(context, documentComponents))
            }
        }
    }

    override fun onUploadComponentsFailed(failedComponents: List<Pair<Component, SEComponentUploadException>>) {
        // The dialog text includes the number of failed components.
        uploadFailureConfirmed = false

        activity?.let { activity ->
            AlertDialog.Builder(activity)
                .setMessage(getString(CommonsR.string.se_alert_upload_file_error_message, failedComponents.size))
                .setCancelable(false)
                .setPositiveButton(CommonsR.string.se_alert_btn_ok) { _, _ ->
                    uploadFailureConfirmed = true
                }
                .show()
        }
    }

    override fun onUploadError(editorKey: EditorKey, exception: SEComponentUploadException, failedCount: Int) {
        dismissProgressDialog()

        // finish once the upload failure dialog and the Xcam filter handling are both done
        lifecycleScope.launch {
            // Polls every 100 ms until both flags are true; the loop belongs to lifecycleScope and
            // ends if the fragment is destroyed.
            while (!(uploadFailureConfirmed && xcamFilterHandled)) {
                delay(100L)
            }
            activity?.finish()
        }
    }

    override fun onImagesFailedByXcamFilter(
        failedImageComponents: List<Triple<ImageComponent, Component, SEImageXcamException>>
    ) {
        xcamFilterHandled = false
        lifecycleScope.launch {
            // Waits until the fragment is resumed before the image rules show their handling UI.
            withResumed {
                imageRules?.handleImageFilteredByXcam(this@SEMyTemplateListFragment, failedImageComponents.map { it.third }) {
                    // 처리가 완료된 후 상태를 true로 변경
                    xcamFilterHandled = true
                }
            }
        }
    }

    fun publishDocument() {
        // The local copy gives a non-null value for the PublishController call.
        val documentRepository = documentRepository ?: return
        showProgressDialog()
        // Passing this makes the fragment receive the publish callbacks above.
        PublishController(
            editorKey,
            documentRepository,
            SERepresentImageHandler(editorKey, documentRepository),
        ).publish(this, false, false)
    }

    fun checkRepositoryState() {
        // The document is already loaded, so only the button state is refreshed.
        if (documentRepository != null) {
            updateAddButtonState()
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val documentJson = try {
                    templateRequestRepository.getRequest(SEDocumentRequest.Target.TEMPLATE)
                } catch (e: Throwable) {
                    // Rethrows if the coroutine was cancelled, so cancellation is neither logged
                    // nor treated as a missing request.
                    coroutineContext.ensureActive()
                    SEOneLogger.errorThrowable("SEMyTemplateListFragment.checkRepositoryState", e, true)
                    null
                }
                // With no request the repository stays null and canSave is given an empty list.
                if (documentJson == null) {
                    updateAddButtonState()
                    return@launch
                }
                documentAdapter.loadJson(documentJson)

                // 컴포넌트 저장소 업데이트
                withContext(SeDispatchers.ioDispatcher) {
                    // Full component list taken before filtering; it feeds the save-complete
                    // message.
                    documentComponents = (documentAdapter.repository as SEEditorDocumentRepository).components.toList()

                    // asDocumentComponents yields the components the rule keeps; each view model
                    // whose component is outside that set is removed by id lookup, because
                    // positions shift after every removal and -1 means it is already gone.
                    templateRules.asDocumentComponents(
                        documentAdapter.viewModels.map { it.component },
                    )
                        .toSet()
                        .let { remainIds ->
                            documentAdapter.viewModels.filter { it.component !in remainIds }.toMutableList()
                        }
                        .let { toRemoveModels ->
                            while (toRemoveModels.isNotEmpty()) {
                                val model = toRemoveModels.removeFirst()
                                val pos = documentAdapter.findPositionById(model.component.id)
                                if (pos > -1) {
                                    documentAdapter.remove(pos)
                                }
                            }
                        }

                    // Assigned only after filtering, so publishDocument never sees a partly
                    // filtered repository.
                    documentRepository = documentAdapter.repository
                }
                updateAddButtonState()
            }
        }
    }

    /**
     * Sends an event instead of publishing directly, so onTemplateEvent handles the add.
     */
    private val addMyTemplateClick: (View) -> Unit = {
        lifecycleScope.launch {
            templateEvents.send(TemplateEvent.AddMyTemplate)
        }
    }

    fun deleteMyTemplate(
        model: TemplateItem,
    ) {
        showProgressDialog()
        // On failure exceptionHandler dismisses the dialog and the list is not refreshed.
        lifecycleScope.launch(exceptionHandler) {
            templateListViewModel.repository.deleteMyTemplate(model.templateNo)
            dismissProgressDialog()
            templateAdapter?.refresh()
        }
    }

    override suspend fun onTemplateEvent(liveEvent: TemplateEvent) {
        when (liveEvent) {
            is TemplateEvent.DeleteMyTemplate -> {
                ClickCodes.sendClickLog("")
                // Only the positive button deletes; cancelling or the negative button leaves the
                // template.
                AlertDialog.Builder(requireContext())
                    .setMessage(CommonsR.string.se_popup_message_template_delete_confirm)
                    .setCancelable(true)
                    .setNegativeButton(CommonsR.string.se_alert_btn_no) { _, _ ->
                        ClickCodes.sendClickLog("")
                    }
                    .setPositiveButton(CommonsR.string.se_alert_btn_ok) { _, _ ->
                        ClickCodes.sendClickLog("")
                        deleteMyTemplate(liveEvent.template)
                    }
                    .show()
            }

            is TemplateEvent.AddMyTemplate -> {
                ClickCodes.sendClickLog("")
                publishDocument()
            }

            else -> {
                // Events not handled here go to the base class.
                super.onTemplateEvent(liveEvent)
            }
        }
    }

    fun updateAddButtonState() {
        // The button shows only when the rule accepts the loaded view models and a network is
        // connected; without a context it stays hidden.
        val isShow = templateRules.canSave(if (documentRepository != null) documentAdapter.viewModels else emptyList()) &&
            (context?.let { NetworkUtils.INSTANCE.isNetworkConnected(it) } ?: false)

        addMyTemplateButton?.visibility = if (isShow) View.VISIBLE else View.GONE

        // Adds 76.5 dp of bottom padding while the button is visible so the last row can scroll
        // clear of it.
        binding?.recycler?.let { RecyclerView ->
            RecyclerView.setPadding(
                RecyclerView.paddingLeft,
                RecyclerView.paddingTop,
                RecyclerView.paddingRight,
                if (isShow) DimensionUtils.dpToPx(76.5) else listPaddingBottom,
            )
        }
    }
}
