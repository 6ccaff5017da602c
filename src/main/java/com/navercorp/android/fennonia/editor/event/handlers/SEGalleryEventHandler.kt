/*
 * Runs the editor's gallery flow. A toolbar event becomes a picker request shaped by the custom
 * specs, the attachment limits and the excluded content types, and it opens either the add picker
 * or the replace picker. Picker results go to a fragment-scoped view model for extraction. The
 * handler collects that view model's state to show or dismiss a remote-copy progress dialog. When
 * extraction finishes, it reports failures and then either posts new components, optionally after
 * a video meta screen, or swaps the image at a saved position. After a finished or cancelled state
 * it calls resetState on the view model.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import com.navercorp.android.fennonia.commons.image.exceedsMaxSize
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.handlers.viewmodels.SEGalleryEventHandlerViewModel
import com.navercorp.android.fennonia.editor.videometa.VideoMetaResultContract
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarGalleryEvent
import com.navercorp.android.fennonia.editor.utils.CustomSpecRuleKt.isCustomSpecEnabled
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.ImageViewModel
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.launchWithStoragePermission
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.dialog.ImageAttachingProgressDialogFragment
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import kotlinx.coroutines.launch
import app.editor.state.ComponentData
import app.editor.state.ImageErrorState
import app.editor.state.MenuLiterals
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import app.document.component.ImageComponent

open class SEGalleryEventHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val editorKey: EditorKey,
    private val focusAction: SEFocusAction,
) : SEBaseEventHandler(EventBusRegistry.getEventBus(editorKey)) {

    /**
     * Supplies the image and video rules, their picker contracts and the attachment limits read on
     * every toolbar event.
     */
    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
    /**
     * Despite the name this holds the editor configs; only getExcludedCtypes is used from it, once
     * per toolbar event.
     */
    private val contentTypeExclusions = SEEditorRegistry.getEditorConfigs(editorKey)

    /**
     * Scoped to the fragment and built with this editorKey. It is first accessed in init, which
     * starts the state collection.
     */
    private val viewModel by fragment.viewModels<SEGalleryEventHandlerViewModel>(
        factoryProducer = {
            viewModelFactory { initializer { SEGalleryEventHandlerViewModel(editorKey) } }
        },
    )

    /**
     * Only needed when extraction reports that media meta is required. Its result returns through
     * onMediaMetaResult into the view model.
     */
    private val videoMetaLauncher: ActivityResultLauncher<VideoMetaResultContract.Param> =
        fragment.registerForActivityResultWithState(VideoMetaResultContract()) { result ->
            onMediaMetaResult(result)
        }

    /**
     * Null when neither the image rules nor the video rules supply a contract; the toolbar handler
     * then returns before launching.
     */
    private val imageGalleryLauncher: ActivityResultLauncher<GalleryPickerResultContract.Param>? =
        (customSpecs.imageRules?.galleryResultContract ?: customSpecs.videoRules?.galleryResultContract)?.let {
            fragment.registerForActivityResultWithState(it) { result ->
                handleAttachMediaResult(result)
            }
        }

    /**
     * Built only from the image rules. When only the video rules supply a contract this stays null,
     * and image events then open no picker.
     */
    private val replaceImageLauncher: ActivityResultLauncher<GalleryPickerResultContract.Param>? =
        customSpecs.imageRules?.galleryResultContract?.let {
            fragment.registerForActivityResultWithState(it) { result ->
                handleReplaceImageResult(result)
            }
        }

    companion object {
        /**
         * One tag serves both lookup and add. Repeated progress states therefore update a single
         * dialog, and dismissal finds it again.
         */
        const val remoteCopyDialogTag = "remote_copy_dialog"
    }

    init {
        // flowWithLifecycle stops collection while the editor lifecycle is below STARTED and
        // restarts it when the lifecycle returns there.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(fragment.editorLifecycleOwner.lifecycle)
                .collect { handleExtractionStatus(it) }
        }
    }

    /**
     * A null result from the meta screen is dropped, and nothing is posted.
     */
    private fun onMediaMetaResult(result: VideoMetaResultContract.Result?) {
        result ?: return
        viewModel.handleMediaMetaResult(result)
    }

    /**
     * Uses only the first extracted component, and only when it is an ImageComponent and the
     * target position holds an SEEditorImageViewModel; otherwise it returns silently. Copying with
     * the old component's id keeps the replaced item's identity. The focus-changed event is posted
     * from onChangeApplied, after the adapter has applied the new component, and reads the view
     * model at that position at that moment.
     */
    private fun replaceMedias(medias: List<Component>, position: Int) {
        if (medias.isEmpty()) {
            return
        }
        val imageEditorViewModel = (documentAdapter.getViewModel(position) as? SEEditorImageViewModel) ?: return
        val imageComponent = (medias.firstOrNull() as? ImageComponent) ?: return
        val imageData = imageComponent.copy(id = imageEditorViewModel.component.id)
        imageEditorViewModel.applyToData(imageData, false)
        documentAdapter.set(pos = position, component = imageData, onChangeApplied = {
            eventBus.post(SEComponentFocusChangedEvent(false, true, documentAdapter.getViewModel(position)))
        })
    }

    /**
     * Subscribed with a 1000 throttle of type FIRST on toolbar gallery events. The contract lookup
     * mirrors imageGalleryLauncher: image rules first, then video rules.
     */
    @Subscribe(targetEvent = SEToolbarGalleryEvent::class, throttleOn = 1000, throttleType = Subscribe.ThrottleType.FIRST)
    fun onSEToolbarGalleryEventReceived(event: SEToolbarGalleryEvent) {
        // With neither rule set offering a contract, the event does nothing; not even the keyboard
        // is hidden.
        val galleryResultContract = customSpecs.imageRules?.galleryResultContract ?: customSpecs.videoRules?.galleryResultContract ?: return
        val limits = customSpecs.attachmentLimits
        val maxImageCount = limits.maxImageCount
        val maxVideoCount = limits.maxVideoCount
        val currentImageCount = documentAdapter.imageCount
        val currentVideoCount = documentAdapter.videoCount

        // Only adding is blocked here, and only when both image and video counts are at their
        // limits. Replace events go to the replace launcher, which swaps an existing component
        // instead of adding one.
        if (!event.isReplace && currentImageCount >= maxImageCount && currentVideoCount >= maxVideoCount) {
            // Example: with limits of 10 images and 2 videos, counts of 10 and 2 show this toast,
            // while counts of 10 and 1 go on to the picker. The picker receives the counts through
            // MediaAttachRequirements.
            fragment.showFragmentToastText(fragment.getString(R.string.gp_popup_message_media_attach_count_overflow, maxImageCount, maxVideoCount))
            return
        }

        val params = MediaAttachRequirements(
            event.isReplace, currentImageCount, currentVideoCount, maxImageCount, maxVideoCount
        )

        // The strings "image", "video" and "imageGroup" are matched exactly against the excluded
        // content types for this editor key.
        val excludedCtypes = contentTypeExclusions.getExcludedCtypes(editorKey)
        val isImageExcluded = excludedCtypes.contains("image")
        val isVideoExcluded = excludedCtypes.contains("video")
        val isMultiImageExcluded = excludedCtypes.contains("imageGroup")
        // Takes the editor config, the counts and limits, the requested attach count, the replace
        // flag and the supported image extensions. The when below only narrows the resulting
        // param.
        var param = galleryResultContract.makeParam(
            editorKey.config,
            params,
            event.attachCount,
            event.isReplace,
            limits.supportedImageExtensions
        )
        // Image exclusion is checked first, so when both image and video are excluded only the
        // image branch applies and the picker is limited to video. Every branch sets multiple
        // picking (the group image picker) from the imageGroup exclusion alone.
        param = when {
            // Removing image also drops the photo external picker, the image camera option and the
            // GIF picker, and loads videos only.
            isImageExcluded -> param.copy(
                externalPickers = param.externalPickers - setOf(ExternalPicker.MYBOX_PHOTO),
                cameraOptions = param.cameraOptions - CameraOption.IMAGE,
                galleryLoaderConfigurations = param.galleryLoaderConfigurations.copy(mediaType = MediaType.VIDEO),
                gifPickerEnabled = false,
                groupImageEnabled = !isMultiImageExcluded
            )

            // Unlike the image branch, this leaves gifPickerEnabled as makeParam set it.
            isVideoExcluded -> param.copy(
                externalPickers = param.externalPickers - ExternalPicker.MYBOX_VIDEO,
                cameraOptions = param.cameraOptions - CameraOption.VIDEO,
                galleryLoaderConfigurations = param.galleryLoaderConfigurations.copy(mediaType = MediaType.IMAGE),
                groupImageEnabled = !isMultiImageExcluded
            )

            else -> param.copy(
                groupImageEnabled = !isMultiImageExcluded
            )
        }

        // The keyboard is hidden before the launcher is chosen. If the chosen launcher is null,
        // the keyboard stays hidden and no picker opens.
        focusAction.hideKeyboard()
        (if (event.isReplace) replaceImageLauncher else imageGalleryLauncher)?.launchWithStoragePermission(
            fragment.requireContext(),
            fragment.viewLifecycleOwner.lifecycle,
            isCustomSpecEnabled(editorKey),
            param
        )
    }

    /**
     * When meta is needed, the components travel to the meta screen and come back through
     * onMediaMetaResult. Otherwise they are posted directly as ComponentData with the fixed first
     * argument and this editorKey.
     */
    private suspend fun addMedias(
        medias: List<Component>,
        isMediaMetaNeeded: Boolean,
    ) {
        if (isMediaMetaNeeded) {
            focusAction.hideKeyboard()

            videoMetaLauncher.launch(
                VideoMetaResultContract.Param(
                    editorKey, medias,
                    aiTooltipShown = fragment.aiToggleTooltipViewModel.isDismissed()
                )
            )
        } else {
            eventBus.post(ComponentData(-3, medias, editorKey))
        }
    }

    /**
     * Example: three failures, one of them an SEImageXcamException. The error tray receives one
     * error, and hasOtherError is true because 3 > 1.
     */
    private suspend fun handleExtractedMedia(event: SEGalleryEventHandlerViewModel.UploadState.Finished) {
        val successItems = event.successful
        val failureItems = event.failures

        val errorsForImageErrorTray = failureItems.filterIsInstance<SEImageXcamException>()
        val hasOtherError = failureItems.size > errorsForImageErrorTray.size
        if (errorsForImageErrorTray.isNotEmpty()) {
            eventBus.post(ImageErrorState(errorsForImageErrorTray))
        }

        // With nothing to attach, the toast shows only when some failure is not an
        // SEImageXcamException. MenuLiterals is posted in every case of this branch, including
        // when there were no failures at all.
        if (successItems.isEmpty()) {
            if (hasOtherError) {
                fragment.showFragmentToastRes(R.string.se_alert_message_upload_image_general_error_android)
            }
            eventBus.post(MenuLiterals())
            return
        }

        // A partial-failure toast, shown alongside whatever was extracted successfully.
        if (hasOtherError) {
            fragment.showFragmentToastRes(R.string.se_alert_message_upload_image_general_error_partially)
        }

        // Only ImageComponent sizes are checked, so videos never trigger this warning. Oversized
        // images still get attached; the user is only warned.
        val imageSizes = successItems
            .filterIsInstance<ImageComponent>()
            .map { it.width to it.height }
        if (exceedsMaxSize(imageSizes)) {
            fragment.showFragmentToastRes(R.string.se_popup_message_attach_large_image)
        }

        // The request chosen when the picker result arrived decides whether components are added
        // or swapped in at the stored position.
        when (val request = event.request) {
            is SEGalleryEventHandlerViewModel.InsertPosition.Add -> {
                addMedias(successItems, event.needMediaMeta)
            }

            is SEGalleryEventHandlerViewModel.InsertPosition.Replace -> {
                replaceMedias(successItems, request.targetPosition)
            }
        }
    }

    /**
     * Every add-picker result is extracted as an Add request; null means the picker returned
     * nothing.
     */
    private fun handleAttachMediaResult(result: GalleryPickerResultContract.Result?) {
        result ?: return
        viewModel.extractMedias(
            result, SEGalleryEventHandlerViewModel.InsertPosition.Add
        )
    }

    /**
     * RemoteCopyProgress and Finished may arrive repeatedly or in sequence. Every branch except
     * the empty else makes sure the progress dialog is gone once copying is no longer reported.
     */
    private suspend fun handleExtractionStatus(state: SEGalleryEventHandlerViewModel.UploadState) {
        when (state) {
            is SEGalleryEventHandlerViewModel.UploadState.RemoteCopyProgress -> {
                (fragment.childFragmentManager.findFragmentByTag(remoteCopyDialogTag) as? ImageAttachingProgressDialogFragment
                    ?: ImageAttachingProgressDialogFragment.newInstance(state.total)).apply {
                    // An existing dialog is reused. commitNow adds a new one synchronously, so the
                    // next progress state finds it by tag.
                    if (!this.isAdded) {
                        fragment.childFragmentManager.beginTransaction().add(this, remoteCopyDialogTag).commitNow()
                    }
                    // Reassigned on every progress state, so a reused dialog's negative button
                    // calls cancelCopy on this handler's view model.
                    this.listener = object : DialogListener {
                        override fun onNegativeButtonClicked() {
                            this@SEGalleryEventHandler.viewModel.cancelCopy()
                        }
                    }
                }.updateProgress(state.started)
            }

            is SEGalleryEventHandlerViewModel.UploadState.Finished -> {
                // The dialog is dismissed before results are handled. resetState runs only after
                // handleExtractedMedia returns.
                dismissProgressDialog()
                handleExtractedMedia(state)
                viewModel.resetState()
            }

            is SEGalleryEventHandlerViewModel.UploadState.Cancelled -> {
                dismissProgressDialog()
                viewModel.resetState()
            }

            is SEGalleryEventHandlerViewModel.UploadState.None -> dismissProgressDialog()
            else -> {}
        }
    }

    private fun dismissProgressDialog() {
        // A missing or differently typed fragment under the tag makes this a no-op.
        val dialog = fragment.childFragmentManager.findFragmentByTag(remoteCopyDialogTag) as? ImageAttachingProgressDialogFragment
        dialog?.dismiss()
    }

    private fun handleReplaceImageResult(result: GalleryPickerResultContract.Result?) {
        if (result == null) {
            return
        }
        // Replace needs an image at the current position. The position is captured now, when the
        // result arrives, not when extraction finishes.
        if (documentAdapter.currentViewModel !is ImageViewModel) {
            return
        }
        viewModel.extractMedias(
            result,
            SEGalleryEventHandlerViewModel.InsertPosition.Replace(documentAdapter.currentPosition)
        )
    }
}
