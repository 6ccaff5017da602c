/*
 * Hosts a GIF picker screen. It reads a required parcelable param from the launching intent and
 * builds a GifPickerViewModel whose validation limits come from that param. It renders Compose
 * content that forwards UI actions to the view model, and collects the view model's events while
 * the activity is at least started. Those events show toasts, hand the selected items to the GIF
 * editor through the feature helper, or close the screen. The helper reports the editor's outcome
 * back through onResult, which wraps the returned path in a result intent and finishes. The helper
 * must be assigned in onCreate before events are observed, because StartGifEditor handling uses
 * it.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.viewModelFactory

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.extfunc.showToastText
import com.navercorp.android.fennonia.commons.extfunc.showToastResSafe
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GifPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.gif.view.GifPickerContent
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerTheme
import com.navercorp.fennonia.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.fennonia.logging.nlog.logScreenView

import gallery.attach.MediaAttachLimiter
import gallery.config.GalleryPickerConfigurations
import gallery.config.GalleryPickerSettings
import gallery.config.ValidationConfig
import gallerypicker.ui.intent.GalleryAction
import gallerypicker.ui.intent.GalleryEvent
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.FeatureError
import orientation.OrientationActivity

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * GIF 선택 및 편집 기능을 위한 액티비티입니다.
 *
 * @see GifPickerResultContract
 * @see GifPickerContent
 * @see GifPickerViewModel
 */
public class GifPickerActivity : OrientationActivity(), SEGalleryPickerFeatureHelper.Listener {

    /**
     * 액티비티 시작 시 전달받은 매개변수입니다.
     *
     * 인텐트의 "extra_param_gif_picker" 값에서 추출되며,
     * 값이 없으면 [IllegalArgumentException]을 던집니다.
     */
    private val intentParam: GifPickerResultContract.Param by lazy {
        // The first access happens in onCreate through galleryParam, so a launch without this
        // extra fails immediately rather than later in the UI.
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                "extra_param_gif_picker",
                GifPickerResultContract.Param::class.java
            )
        )
    }

    /**
     * 갤러리 피커와 관련된 매개변수입니다.
     *
     * [GifPickerResultContract.Param.gifPickerParam]을 통해 추출되며,
     * 뷰모델 초기화 시 사용됩니다.
     */
    private val galleryParam: GalleryPickerResultContract.Param by lazy {
        intentParam.gifPickerParam
    }

    /**
     * 애플리케이션 설정입니다.
     *
     * [GalleryPickerSettings].configurations를 통해 접근합니다.
     */
    private val configs: GalleryPickerConfigurations by lazy {
        GalleryPickerSettings.configurations
    }

    /**
     * The factory runs only when no GifPickerViewModel exists yet for this activity, so on
     * recreation the existing instance and its limits are reused. attachableCount uses the same
     * gifMaxImageSelectableCount that the count-overflow toast reports. The failure listener is
     * null when no additional validation rules are configured.
     */
    private val viewModel: GifPickerViewModel by viewModels {
        viewModelFactory {
            addInitializer(GifPickerViewModel::class) {
                GifPickerViewModel(
                    application = application,
                    galleryPickerConfigurations = configs,
                    validationConfig = ValidationConfig(
                        attachableCount = galleryParam.gifMaxImageSelectableCount,
                        maxImageFileSize = galleryParam.maxImageFileSize,
                        maxLocalVideoFileSize = galleryParam.maxLocalVideoFileSize,
                    ),
                    validationFailureListener = configs.additionalMediaSelectableValidationRules?.validator,
                )
            }
        }
    }

    /**
     * GIF 선택 결과를 설정하고 액티비티를 종료합니다.
     *
     * @param result 선택된 미디어 아이템 결과가 포함된 [Intent].
     *               `null`인 경우 취소를 의미합니다.
     */
    public fun finishWithResult(result: Intent? = null) {
        // A null result is treated as a cancellation, so callers get RESULT_CANCELED with no data.
        if (result != null) {
            setResult(RESULT_OK, result)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * It is assigned at the start of onCreate, so any earlier read would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var featureHelper: SEGalleryPickerFeatureHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as listener routes the helper's onResult and onFeatureEvent callbacks back
        // into this activity.
        featureHelper = SEGalleryPickerFeatureHelper(
            activity = this,
            param = galleryParam,
            options = MediaAttachLimiter(),
            listener = this,
        )

        setContent {
            // remember keeps one lambda instance across recompositions, so GifPickerContent
            // receives a stable callback.
            val onAction: (GalleryAction) -> Unit = remember {
                { action: GalleryAction -> viewModel.onAction(action) }
            }

            GalleryPickerTheme(galleryParam.configKey) {
                GifPickerContent(
                    viewModel = viewModel,
                    onAction = onAction,
                )
            }
        }

        observeEvents()
    }

    /**
     * Feature errors are only logged and give the user no feedback.
     */
    override fun onFeatureEvent(featureError: FeatureError) {
        logPass()
    }

    override fun onResume() {
        super.onResume()
        logScreenView(SCREEN_NAME)
    }

    /**
     * flowWithLifecycle pauses collection below STARTED and resumes it when the activity returns.
     * collectLatest cancels an unfinished handler when a newer event arrives. Event types not
     * matched below are ignored.
     */
    private fun observeEvents() = lifecycleScope.launch {
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collectLatest { event ->
                when (event) {
                    is GalleryEvent.Toast ->
                        showToastResSafe(event.message)

                    is GalleryEvent.StartGifEditor ->
                        featureHelper.dispatchAction(
                            PickerFeature.GifFeature(event.kind),
                            event.selectedItems
                        )

                    is GalleryEvent.SelectionFailed ->
                        showValidationError(event.result)

                    is GalleryEvent.Close ->
                        finishWithResult(null)

                    else -> {}
                }
            }
    }

    override fun onResult(result: GalleryPickerResultContract.Result?) {
        // When the result is null, the method returns without finishing, so the picker stays open.
        result ?: return
        super.onResult(result)
        // Only the GifPicker result type is expected from the GIF feature. Its path becomes the
        // payload of the returned intent.
        val picker = result as GalleryPickerResultContract.Result.GifPicker
        finishWithResult(GifPickerResultContract.createResultIntent(picker.path))
    }

    /**
     * Three failure kinds map to toasts, and any other kind is only logged. For example, with a
     * limit of 10 the overflow message is formatted with 10.
     */
    private fun showValidationError(result: DefaultMediaSelectableValidationFailResult) {
        when (result) {
            DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED -> {
                showToastText(getString(CommonResources.string.gp_popup_message_malformed_image))
            }

            DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED -> {
                showToastText(getString(CommonResources.string.gp_popup_message_malformed_video))
            }

            DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE -> {
                showToastText(
                    getString(
                        CommonResources.string.gp_popup_message_image_attach_select_count_overflow,
                        galleryParam.gifMaxImageSelectableCount
                    )
                )
            }

            else -> logPass()
        }
    }

    public companion object {
        /**
         * This name is logged on every onResume, so each return to the screen records another
         * screen view.
         */
        public const val SCREEN_NAME: String = "gif_picker"

        public const val PICKER_TYPE: String = "gif_picker"
    }
}
