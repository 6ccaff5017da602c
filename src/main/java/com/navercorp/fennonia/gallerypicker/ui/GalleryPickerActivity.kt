/*
 * Hosts a Compose gallery picker screen whose settings arrive as a Param extra in the launching
 * intent, combined with the global GalleryPickerSettings. UI actions go to GalleryPickerViewModel,
 * and its events come back through observeEvents, which shows toasts, hands feature requests to
 * the feature helper, or closes with the chosen media. Both the close path and results reported by
 * the feature helper go through MediaAttachLimiter.filterResult before any setResult, so
 * over-limit selections raise a count toast instead of RESULT_OK. The feature helper is created in
 * onCreate, and the state save and restore callbacks and event handling rely on it.
 */
package com.navercorp.fennonia.gallerypicker.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.permission.MediaPermissionSets
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.extfunc.showToastText
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract.Param
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract.Result
import com.navercorp.fennonia.gallerypicker.ui.feature.FeatureUsableRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.FeatureError
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.MediaEditorError
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerTheme
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.SelectionAction
import com.navercorp.fennonia.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.fennonia.gallerypicker.ui.view.GalleryPickerContent
import com.navercorp.fennonia.logging.nlog.logScreenView
import gallery.attach.MediaAttachLimiter
import gallery.attach.MediaExceedData
import compat.getParcelableExtraCompat
import gallery.config.GalleryPickerSettings
import gallery.config.ValidationConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import orientation.OrientationActivity

/**
 * Implements the feature helper's listener so that helper's results and errors are reported back
 * to this activity.
 */
open class GalleryPickerActivity : OrientationActivity(), SEGalleryPickerFeatureHelper.Listener {
    /**
     * Assigned in onCreate; onRestoreInstanceState, onSaveInstanceState and observeEvents all run
     * after that and use it.
     */
    private lateinit var featureHelper: SEGalleryPickerFeatureHelper

    /**
     * Throws when the activity is started without the Param extra, which happens during onCreate
     * because the feature helper reads param there.
     */
    private val param by lazy {
        intent.getParcelableExtraCompat("extra_param_gallery_picker", Param::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val configs by lazy { GalleryPickerSettings.configurations }

    /**
     * Selection limits copied from the launch Param, handed to the view model for per-item
     * validation.
     */
    private val mediaSelectableRules by lazy {
        ValidationConfig(
            attachableCount = param.attachableCount,
            maxImageFileSize = param.maxImageFileSize,
            maxLocalVideoFileSize = param.maxLocalVideoFileSize,
            supportedImageExtensions = param.supportedImageExtensions
        )
    }

    /**
     * Each feature is usable only when the caller enabled it and the global settings provide its
     * result contract; for example, imageEditorEnabled true with a null imageEditorResultContract
     * gives false.
     */
    private val featureUsableRules by lazy {
        FeatureUsableRules(
            param.imageEditorEnabled && configs.imageEditorResultContract != null,
            param.videoEditorEnabled && configs.videoEditorResultContract != null,
            param.groupImageEnabled && configs.groupImageGalleryPickerResultContract != null
        )
    }

    private val requirements by lazy { param.attachRequirements }

    /**
     * One limiter instance is shared by the close path, onResult and the feature helper; whenever
     * it rejects media it calls showExceedMessage.
     */
    private val mediaExceedChecker: MediaAttachLimiter by lazy {
        MediaAttachLimiter(requirements) { exceedData ->
            showExceedMessage(exceedData)
        }
    }

    /**
     * The factory lambda runs only on first access, so the lazy rules above are built at that
     * point; additionalValidator stays null when no extra validation rules are configured.
     */
    private val viewModel: GalleryPickerViewModel by viewModels {
        viewModelFactory {
            initializer {
                GalleryPickerViewModel(
                    application = application,
                    param = param,
                    config = configs,
                    featureUsableRules = featureUsableRules,
                    mediaSelectableRules = mediaSelectableRules,
                    additionalValidator = configs.additionalMediaSelectableValidationRules?.validator
                )
            }
        }
    }

    /**
     * Only a corrupted file from the media editor produces a toast; every other feature error is
     * just passed to logPass.
     */
    override fun onFeatureEvent(featureError: FeatureError) {
        when(featureError) {
            is MediaEditorError.CorruptedFileError -> showToastRes(CommonResources.string.gp_popup_message_photo_edit_failed)
            else -> logPass()
        }
    }

    /**
     * An empty or null selection cancels right away without consulting the limiter. Otherwise the
     * activity finishes only when the limiter allows, so a rejected selection keeps the picker
     * open for the user to adjust.
     */
    private fun finish(media: List<Media>?) {
        if(media.isNullOrEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val storageResult = Result.Storage(media)
        val intent = GalleryPickerResultContract.createResultIntent(storageResult)
        mediaExceedChecker.filterResult(
            intent = intent,
            container = storageResult,
            callback = { isAllowed ->
                if(isAllowed) {
                    setResult(RESULT_OK, intent)
                    finish()
                }
            },
        )
    }

    /**
     * A null result is ignored and the picker stays open. Unlike finish(media), this finishes even
     * when the limiter rejects, and in that case RESULT_OK is not set.
     */
    override fun onResult(result: Result?) {
        if (result == null) return
        super<SEGalleryPickerFeatureHelper.Listener>.onResult(result)
        val intent = GalleryPickerResultContract.createResultIntent(result)
        mediaExceedChecker.filterResult(
            intent = intent,
            container = result,
            callback = { isAllowed ->
                if(isAllowed) setResult(RESULT_OK, intent)
                finish()
            },
        )
    }

    /**
     * Opens an external picker (MyBox, SNS) as the bucket list's entries do: the count it may
     * bring is the picker's attachable count, as for the Compose buckets' entries.
     */
    fun pickFromExternalPicker(externalPicker: ExternalPicker) {
        // The external picker starts with no preselected items and may bring up to the full
        // attachable count.
        featureHelper.dispatchAction(PickerFeature.ExternalFeature(externalPicker), emptyList(), param.attachableCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created after super.onCreate with this activity as both host and listener, sharing the
        // same limiter used on close.
        featureHelper = SEGalleryPickerFeatureHelper(this, param, mediaExceedChecker, this)

        setContent {
            GalleryPickerTheme(param.configKey) {
                // Remembered so the same lambda instance survives recomposition instead of a new
                // one being passed to GalleryPickerContent each time.
                val onAction = remember {
                    { action: GalleryAction -> viewModel.dispatch(action) }
                }
                GalleryPickerContent(
                    model = viewModel,
                    onAction = onAction,
                )
            }
        }
        // Started after setContent; the view model is created lazily by whichever touches it
        // first.
        observeEvents()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after the framework restore so the helper reads back what dispatchSaveState stored.
        featureHelper.dispatchRestoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from a feature screen or another app logs the
        // screen again.
        logScreenView(SCREEN_NAME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        featureHelper.dispatchSaveState(outState)
    }

    /**
     * Picks the message from the exceed flags: both flags give the combined message with both
     * maximum counts, and neither flag returns without a toast.
     */
    private fun showExceedMessage(exceedData: MediaExceedData<*>) {
        val message = when {
            exceedData.imageExceeded && exceedData.videoExceeded ->
                getString(
                    CommonResources.string.gp_popup_message_image_video_count_exceed,
                    requirements.maxImageCount,
                    requirements.maxVideoCount
                )
            exceedData.imageExceeded ->
                getString(
                    CommonResources.string.gp_popup_message_image_count_exceed,
                    requirements.maxImageCount
                )
            exceedData.videoExceeded ->
                getString(
                    CommonResources.string.gp_popup_message_video_count_exceed,
                    requirements.maxVideoCount
                )
            else -> return
        }

        showToastText(message)
    }

    /**
     * flowWithLifecycle stops collection when the activity drops below STARTED and restarts it on
     * return, so toasts and feature launches happen only while the screen is visible;
     * collectLatest cancels an unfinished handler when a newer event arrives.
     */
    private fun observeEvents() = lifecycleScope.launch {
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collectLatest { action ->
                when(action) {
                    is SelectionAction.Toast -> {
                        showToastRes(action.message)
                    }
                    is SelectionAction.StartGalleryPickerFeature -> {
                        // The attachable count is passed as the feature's limit, as in
                        // pickFromExternalPicker.
                        featureHelper.dispatchAction(action.feature, action.selectedItems, param.attachableCount)
                    }
                    is SelectionAction.SelectionFailed -> {
                        showValidationFailure(action.result)
                    }
                    is SelectionAction.Close -> {
                        // Goes through the private finish(media) overload, which applies the empty
                        // check and the limiter.
                        finish(action.media)
                    }
                }
            }
    }

    /**
     * Maps each validation failure to a toast, with size limits converted from bytes for display.
     */
    private fun showValidationFailure(result: DefaultMediaSelectableValidationFailResult) {
        when (result) {
            DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED ->
                showToastText(getString(CommonResources.string.gp_popup_message_malformed_image))

            DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED ->
                showToastText(getString(CommonResources.string.gp_popup_message_malformed_video))

            // Bytes divided by 1024 three times gives the gigabyte figure in the message; for
            // example, 2147483648 shows as 2.
            DefaultMediaSelectableValidationFailResult.VIDEO_SIZE_OVERFLOW ->
                showToastText(
                    getString(
                        CommonResources.string.gp_popup_message_max_video_size_overflow,
                        (param.maxLocalVideoFileSize / 1024 / 1024 / 1024)
                    )
                )

            DefaultMediaSelectableValidationFailResult.IMAGE_NOT_SUPPORTED_EXTENSION ->
                showToastText(getString(CommonResources.string.gp_popup_message_not_support_extension))

            // Two divisions give megabytes; for example, 20971520 bytes shows as 20.
            DefaultMediaSelectableValidationFailResult.IMAGE_SIZE_OVERFLOW ->
                showToastText(
                    getString(
                        CommonResources.string.gp_popup_message_image_size_overflow,
                        (param.maxImageFileSize / 1024 / 1024)
                    )
                )

            DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE ->
                showToastText(
                    getString(
                        CommonResources.string.gp_popup_message_media_attach_select_count_overflow,
                        param.attachableCount
                    )
                )

            // An unknown-type failure gets no toast and is only passed to logPass; any other value
            // is ignored.
            DefaultMediaSelectableValidationFailResult.UNKNOWN_TYPE_MALFORMED -> logPass()
            else -> {}
        }
    }

    companion object {
        const val DEFAULT_SCREEN_NAME = "gallery_main"
        /**
         * The screen name logged in onResume, currently equal to the default.
         */
        const val SCREEN_NAME = DEFAULT_SCREEN_NAME

        /** The picker's intent for a rules object: its settings as the contract's [Param]. */
        @JvmStatic
        fun newIntent(context: Context, configKey: String, rules: GalleryPickerRules): Intent =
            GalleryPickerResultContract().createIntent(
                context,
                Param(
                    configKey = configKey,
                    attachableCount = rules.attachableCount,
                    externalPickers = rules.externalPickers,
                    clusters = rules.clusters,
                    galleryLoaderConfigurations = rules.galleryLoaderConfigurations,
                    cameraOptions = rules.cameraOptions,
                    gifPickerEnabled = rules.gifPickerEnabled,
                    imageEditorEnabled = rules.imageEditorEnabled,
                    videoEditorEnabled = rules.videoEditorEnabled,
                    groupImageEnabled = rules.groupImageEnabled,
                    gifMaxImageSelectableCount = rules.gifMaxImageSelectableCount,
                    takenMediaRelativePath = rules.takenPictureRelativePath,
                    maxImageFileSize = rules.maxImageFileSize,
                    maxLocalVideoFileSize = rules.maxVideoFileSize,
                    isVRImageSupported = rules.isVRImageSupported,
                    isVRVideoSupported = rules.isVRVideoSupported,
                    attachRequirements = rules.attachRequirements,
                ),
            )

        /** Opens the picker for a result once the media permissions are granted. */
        @JvmStatic
        fun startWithPermissions(fragment: Fragment, intent: Intent, requestCode: Int) {
            // The activity is launched only inside the permission callback, so it does not open
            // unless runWithPermission invokes that block.
            val permissions = MediaPermissionSets.getRequiredPermissions(fragment.requireContext(), false)
            // The fragment's lifecycle is passed along with the permissions, unlike the Activity
            // overload below.
            SEPermissionHelper.runWithPermission(permissions, fragment.lifecycle) {
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Same flow for a plain Activity: requests the media permissions, then starts the intent
         * for a result with the given request code.
         */
        @JvmStatic
        fun startWithPermissions(activity: Activity, intent: Intent, requestCode: Int) {
            val permissions = MediaPermissionSets.getRequiredPermissions(activity, false)
            SEPermissionHelper.runWithPermission(permissions) {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }
}
