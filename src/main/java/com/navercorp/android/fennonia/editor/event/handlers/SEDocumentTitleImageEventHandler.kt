package com.navercorp.android.fennonia.editor.event.handlers

import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.document.component.ImageComponent
import app.editor.state.MenuLiterals
import app.editor.state.ScrollLiterals
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.ExtensionFilter
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.event.handlers.viewmodels.SEDocumentTitleImageEventHandlerViewModel
import com.navercorp.android.fennonia.editor.event.handlers.viewmodels.SEDocumentTitleImageEventHandlerViewModel.ExtractState
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent
import com.navercorp.android.fennonia.editor.exceptions.ImageAttachException
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.utils.CustomSpecRuleKt.isCustomSpecEnabled
import com.navercorp.android.fennonia.editor.utils.startImageEditorDelegator
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.editor.validator.DefaultAddComponentFailureCode
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.dialog.ImageAttachingProgressDialogFragment
import com.navercorp.fennonia.gallerypicker.ui.launchWithStoragePermission
import com.navercorp.fennonia.uploader.SEUploadStrategy
import editor.state.StateHolder
import editor.state.ToolbarEntry
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles image-related events for the document title section.
 *
 * This class manages interactions with the document title's background image, including:
 * - Gallery picker for selecting/replacing images via [GalleryPickerResultContract]
 * - Image editing via the image editor launcher
 * - Image extraction progress tracking and validation
 * - Applying extracted image components to the title view model
 */
class SEDocumentTitleImageEventHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val editorKey: EditorKey,
    bus: SEEventBus
) : SEBaseEventHandler(bus) {
    private val editorSpecs = SEEditorRegistry.getEditorConfigs(editorKey)
    private val customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
    private val uploader = SEEditorRegistry.getUploader(editorKey)
    private val xcamWarningValidators = SEEditorRegistry.getXcamWarningCheckers(editorKey)

    private val imagePolicy: AttachmentLimits = documentAdapter.attachmentLimits

    /**
     * Null when no image editor contract is configured. startImageEditor then does nothing.
     */
    private val imageEditorLauncher = customSpecs.basePickerContract?.let {
        fragment.registerForActivityResultWithState(it, callback = ::handleEditDocumentTitleImageResult)
    }

    /**
     * Null when no file rules are configured. It is built from the same rules that
     * onImageComponentToolbarEventInvoked requires.
     */
    private val galleryPickerLauncher = customSpecs.documentTitleRules.galleryContract?.let {
        fragment.registerForActivityResultWithState(it) { result ->
            handleGalleryResult(result)
        }
    }

    private fun handleGalleryResult(result: GalleryPickerResultContract.Result?) {
        result ?: return

        handlerViewModel.extractImage(result)
    }

    /**
     * The view model is owned by the fragment, so its extraction state outlives this handler's
     * callbacks. It is created lazily, on first access from init.
     */
    private val handlerViewModel: SEDocumentTitleImageEventHandlerViewModel by fragment.viewModels(
        ownerProducer = { fragment },
        factoryProducer = {
            viewModelFactory {
                initializer { SEDocumentTitleImageEventHandlerViewModel(editorKey = editorKey) }
            }
        }
    )

    init {
        observeImageExtraction()
    }

    /**
     * Applies a state transformation to the document title view model.
     *
     * If the function returns `true`, the adapter item at the current position is notified
     * and the title view model is bound to the fragment.
     */
    private fun applyToTitleViewModel(function: (SEEditorDocumentTitleViewModel) -> Boolean) {
        // Acts only when the current item is the title. Otherwise the function is never called.
        val titleViewModel = documentAdapter.currentViewModel as? SEEditorDocumentTitleViewModel
        if (titleViewModel?.let(function) == true) {
            documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
            bindFragmentViewModel(fragment, titleViewModel)
        }
    }

    /**
     * Checks whether the title can accept another image.
     *
     * Allows adding if the document has fewer than [AttachmentLimits.maxImageCount] images, or if the
     * existing title image is removable.
     */
    private fun canAddMoreImages(): Boolean = !(
        documentAdapter.imageCount >= imagePolicy.maxImageCount &&
            findTitleViewModel().let { it?.isRemovable } != true
        )

    /**
     * Applies the result of adding or removing an image component.
     *
     * If [failureCode] is null, delegates to [setDocumentTitleBackground]; otherwise notifies the fragment
     * via [SEBaseFragment.onAddComponentFailed].
     */
    fun applyImageComponentResult(image: ImageComponent?, failureCode: DefaultAddComponentFailureCode?) {
        when (failureCode) {
            // A null image with no failure clears the title background.
            null -> setDocumentTitleBackground(image)
            else -> fragment.onAddComponentFailed(setOf(failureCode), emptyList(), 1)
        }
    }

    /**
     * Collects the extraction state of the view model while the editor lifecycle is active.
     */
    private fun observeImageExtraction() {
        // flowWithLifecycle collects only while the editor lifecycle is at least STARTED. It
        // cancels the collection below that and starts a new one on return.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            handlerViewModel.uiState
                .flowWithLifecycle(fragment.editorLifecycleOwner.lifecycle)
                .collect(ImageExtractionStateCollector())
        }
    }

    private inner class ImageExtractionStateCollector : FlowCollector<ExtractState> {
        override suspend fun emit(value: ExtractState) {
            handleExtractionState(value)
        }

        /**
         * Written as an expression so every ExtractState must be covered.
         */
        private fun handleExtractionState(state: ExtractState) = when (state) {
            is ExtractState.None -> {
                findOrCreateProgressDialog(false)?.dismiss()
            }

            is ExtractState.InProgress -> {
                val progressDialog = requireNotNull(findOrCreateProgressDialog(true))
                // A dialog already found by tag is not added twice. The listener and mode are
                // still set on every InProgress, including for that existing dialog.
                if (!progressDialog.isAdded) {
                    fragment.childFragmentManager.commit {
                        add(progressDialog, IMAGE_EXTRACTION_DIALOG_TAG)
                    }
                }
                progressDialog.listener = ImageExtractionDialogListener()
                progressDialog.arguments?.putInt(ImageAttachingProgressDialogFragment.IMAGE_COUNT_ARG, 1)
            }

            is ExtractState.Successful -> {
                // Reset before acting so this terminal state is handled once, even if collection
                // restarts when the lifecycle comes back to STARTED.
                handlerViewModel.reset()
                findOrCreateProgressDialog(false)?.dismiss()
                val image = state.image
                val errorCode = if (!isSupportedExtension(image)) {
                    DefaultAddComponentFailureCode.IMAGE_NOT_SUPPORTED_EXTENSION
                } else {
                    null
                }
                applyImageComponentResult(image, errorCode)
            }

            is ExtractState.Failure -> {
                handlerViewModel.reset()
                findOrCreateProgressDialog(false)?.dismiss()
                fragment.showFragmentToastRes(
                    CommonResources.string.se_alert_message_upload_image_general_error_android,
                )
                eventBus.post(MenuLiterals())
            }

            is ExtractState.Cancelled -> {
                handlerViewModel.reset()
                findOrCreateProgressDialog(false)?.dismiss()
                eventBus.post(MenuLiterals())
            }
        }
    }

    private inner class ImageExtractionDialogListener : DialogListener {
        override fun onNegativeButtonClicked() {
            handlerViewModel.cancelExtraction()
        }
    }

    /**
     * Sets or clears the title background image.
     *
     * Calls [uploader]'s cancelComponent when [image] differs from the current background image.
     * When [image] is null, resets the title background; otherwise sets it as the background image
     * and uploads it eagerly if the document rules ask for instant upload.
     */
    private fun setDocumentTitleBackground(image: ImageComponent?) {
        // Looks up the title anywhere in the adapter, not just at the current position. Without
        // one, nothing changes and nothing is cancelled or uploaded.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            val titleViewModel = findTitleViewModel() ?: return@launch
            // Also true when clearing (image null). The current component's upload is cancelled
            // only when the background really changes, so an in-flight upload of the same image
            // continues.
            val imageChanged = titleViewModel.background?.image != image
            if (imageChanged) {
                uploader.cancelComponent(titleViewModel.component)
            }
            if (image == null) {
                titleViewModel.resetBackground()
            } else {
                if (xcamWarningValidators.any { it.containsWarnedType(listOf(image)) }) {
                    fragment.showFragmentToastRes(CommonResources.string.se_popup_message_xcam_warning)
                }
                titleViewModel.setBackgroundImage(image)
            }
            // Runs after the background is set, so the upload uses the component that already
            // holds the new image. Clearing never uploads.
            if (customSpecs.documentRules.shouldUploadInstantly() && image != null) {
                uploader.enqueueComponent(titleViewModel.component, SEUploadStrategy.EAGERLY)
            }
        }
    }

    /**
     * Launches the image editor for the current title image through [imageEditorLauncher].
     */
    private fun startImageEditor() {
        val launcher = imageEditorLauncher ?: return
        val contract = customSpecs.basePickerContract ?: return
        // Both branches return false, so the adapter is never notified here. The edited image
        // arrives through handleEditDocumentTitleImageResult.
        applyToTitleViewModel { titleViewModel ->
            if (!titleViewModel.isImageEditable()) {
                fragment.showFragmentToastRes(CommonResources.string.gp_popup_message_not_edit_not_cellular_store)
                return@applyToTitleViewModel false
            }
            startImageEditorDelegator(
                fragment,
                imageDown = {
                    listOf(titleViewModel.downloadImage())
                },
                startImageEditor = { params ->
                    launcher.launch(contract.makeParam(params, 0))
                },
            )
            // we handle the background image update in the callback,
            // rather than on here
            return@applyToTitleViewModel false
        }
    }

    /**
     * Returns the [SEEditorDocumentTitleViewModel] in the document adapter.
     *
     * Searches through all view models for the first instance of [SEEditorDocumentTitleViewModel].
     */
    private fun findTitleViewModel(): SEEditorDocumentTitleViewModel? = documentAdapter.viewModels.filterIsInstance<SEEditorDocumentTitleViewModel>().firstOrNull()

    /**
     * Validates whether the image has a supported file extension.
     *
     * Checks the image against the list of supported extensions configured in [AttachmentLimits.supportedImageExtensions].
     */
    fun isSupportedExtension(image: ImageComponent?) = imagePolicy.supportedImageExtensions.let { supportedExts ->
        ExtensionFilter.instance.filterByExtensions(supportedExts, listOf(image)).isNotEmpty()
    }

    /**
     * Handles state changes from the [StateHolder] containing a new image component.
     *
     * Validates the image against:
     * - Excluded components list
     * - File size limits
     * - Supported extensions
     * - Image count limits
     *
     * Calls [applyImageComponentResult] with the appropriate error code or null if valid.
     */
    @Subscribe(StateHolder::class)
    fun onDocumentTitleChangeImage(stateHolder: StateHolder) {
        val image = stateHolder.state
        // The first matching branch wins, so an image that is both oversized and of an unsupported
        // type reports IMAGE_SIZE_OVERFLOW. A null state yields no error and clears the
        // background.
        val errorCode = when {
            image == null -> null
            editorSpecs.getExcludedCtypes(editorKey).contains("image") ->
                DefaultAddComponentFailureCode.CONTAINS_EXCLUDED_COMPONENT

            // One file over maxImageFileSize rejects the whole image.
            image.imageFileSizes.any { fileSize -> fileSize > imagePolicy.maxImageFileSize } ->
                DefaultAddComponentFailureCode.IMAGE_SIZE_OVERFLOW

            !isSupportedExtension(image) ->
                DefaultAddComponentFailureCode.IMAGE_NOT_SUPPORTED_EXTENSION

            !canAddMoreImages() ->
                DefaultAddComponentFailureCode.IMAGE_COUNT_OVERFLOW

            else -> null
        }
        applyImageComponentResult(image, errorCode)
    }

    /**
     * Handles image-related events from the toolbar.
     *
     * Supports two actions:
     * - REPLACE_IMAGE: Opens gallery picker to select a new image
     * - EDIT_IMAGE: Launches the image editor
     *
     * Validates editability and the image count limit before proceeding.
     */
    @Subscribe(SEToolbarDocumentTitleImageEvent::class)
    fun onImageComponentToolbarEventInvoked(event: SEToolbarDocumentTitleImageEvent) {
        // Without file rules the whole event is ignored, including EDIT_IMAGE.
        val fileRules = customSpecs.documentTitleRules.galleryContract ?: return
        val currentViewModel = documentAdapter.currentViewModel
        // Only REPLACE_IMAGE may run on an unchecked title. Every other action needs the title
        // checked.
        if (currentViewModel is SEEditorDocumentTitleViewModel &&
            event.btnType != SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE &&
            !currentViewModel.isChecked()
        ) {
            fragment.showFragmentToastRes(CommonResources.string.se_alert_message_attachment_cannot_be_edited)
            return
        }

        // The count limit applies to EDIT_IMAGE as well as REPLACE_IMAGE.
        if (!canAddMoreImages()) {
            fragment.showFragmentToastText(
                fragment.getString(CommonResources.string.gp_popup_message_image_count_exceed, imagePolicy.maxImageCount),
            )
            return
        }

        when (event.btnType) {
            SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE -> {
                val param = fileRules.createParam(editorKey.config)
                galleryPickerLauncher?.launchWithStoragePermission(
                    fragment.requireContext(),
                    fragment.viewLifecycleOwner.lifecycle,
                    isCustomSpecEnabled(editorKey),
                    param,
                )
            }

            SEToolbarDocumentTitleImageEvent.ButtonType.EDIT_IMAGE -> {
                startImageEditor()
            }
            else -> {}
        }
    }

    /**
     * Finds or creates the image extraction progress dialog.
     *
     * @param doCreate If true, creates a new dialog instance if not found
     * @return The progress dialog, or null if not found and [doCreate] is false
     */
    fun findOrCreateProgressDialog(doCreate: Boolean): ImageAttachingProgressDialogFragment? = fragment.childFragmentManager.findFragmentByTag(
            IMAGE_EXTRACTION_DIALOG_TAG,
        ) as? ImageAttachingProgressDialogFragment
            ?: if (doCreate) {
                ImageAttachingProgressDialogFragment.newInstance(1)
            } else {
                null
            }

    /**
     * Handles the result of the image editor launched by [startImageEditor].
     *
     * Creates a new [ImageComponent] from the first edited image path and sets it as the title background.
     * Displays an error toast if image creation fails.
     */
    private fun handleEditDocumentTitleImageResult(result: List<String>?) {
        // A null or empty result is ignored. Only the first path is used.
        val imagePath = result?.firstOrNull() ?: return
        try {
            // getOrThrow rethrows the factory's failure. Only ImageAttachException is caught
            // below; any other exception propagates.
            val image = SEImageComponentFactory.createFromPath(imagePath, editorKey).getOrThrow().also {
                it.setXcamWarningTarget(false)
            }
            setDocumentTitleBackground(image)
        } catch (e: ImageAttachException) {
            fragment.showFragmentToastRes(
                CommonResources.string.se_alert_message_upload_image_general_error_android,
            )
            SEOneLogger.debugThrowable("SEDocumentTitleImageEventHandler", e, true)
        }
    }

    /**
     * Handles [ToolbarEntry] event to reset the document title background.
     */
    @Subscribe(ToolbarEntry::class)
    fun onDocumentTitleChangeImage(toolbarEntry: ToolbarEntry) {
        (documentAdapter.currentViewModel as? SEEditorDocumentTitleViewModel)?.let {
            // Only the title item is reset; for any other current item the scroll event is not
            // posted either.
            it.resetBackground()
            eventBus.post(ScrollLiterals())
        }
    }

    companion object {
        /**
         * Used both to add the dialog and to find it again, so the two must stay the same.
         */
        const val IMAGE_EXTRACTION_DIALOG_TAG = "image_extraction_dialog"
    }
}
