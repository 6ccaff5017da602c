/*
 * Hosts a Compose screen for editing video metadata and turns each user tap, back press and
 * lifecycle step into a VideoMetaAction sent to VideoMetaViewModel. The view model is built once
 * from the intent's parameters, with an LRU store that writes the video list as UTF-8 JSON, plus
 * an uploader and specs looked up in SEEditorRegistry by editor key. Two coroutines read the view
 * model's output: `actions` shows toasts and delivers the final result, and `event` opens
 * confirmation dialogs whose buttons call back into the effect. Every call to finish() sends
 * Finish to the view model before the activity closes, including the finish after a result is set.
 */
package com.navercorp.android.fennonia.editor.videometa

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.view.Gnb
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.localpersistence.SELocalLruPersistence
import com.navercorp.android.fennonia.commons.ui.hideKeyboard
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEntityConverter
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaViewState
import com.navercorp.android.fennonia.editor.videometa.view.VideoMetaLoading
import com.navercorp.android.fennonia.editor.videometa.view.VideoMetaTheme
import com.navercorp.android.fennonia.editor.videometa.view.VideoMetaContent
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.CallbackEffect
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.FinishWithResult
import com.navercorp.fennonia.logging.nlog.logScreenView
import com.google.gson.stream.JsonReader
import editor.clickcode.ClickCodes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.InputStreamReader
import kotlin.text.Charsets
import orientation.OrientationActivity

class VideoMetaActivity : OrientationActivity() {
    /**
     * Parsed on first read and then reused by editorKey, the view model factory and the theme.
     */
    private val param: VideoMetaResultContract.Param by lazy {
        VideoMetaResultContract.Param.fromIntent(intent)
    }

    /**
     * A getter rather than a stored value, so it always reflects param; it costs little because
     * param is cached.
     */
    private val editorKey: EditorKey
        get() = this.param.editorKey

    /**
     * viewModels runs this factory only when no view model exists yet, so after a configuration
     * change the existing instance is kept with its persistence and uploader.
     */
    private val viewModel: VideoMetaViewModel by viewModels {
        viewModelFactory {
            initializer {
                // cancelable mirrors param.isModify. componentLoader is a bound reference, so the
                // view model decides when to load components. Example store name: config "c",
                // instance "1" and componentsJson ["a", "b"] give "video_meta_c_1_a, b", because
                // joinToString uses ", " as its default separator.
                VideoMetaViewModel(
                    param = this@VideoMetaActivity.param,
                    autoUpload = this@VideoMetaActivity.editorSpecs.documentRules.shouldUploadInstantly(false),
                    selectedIndex = this@VideoMetaActivity.param.selectedIndex,
                    cancelable = this@VideoMetaActivity.param.isModify,
                    persistence = SELocalLruPersistence(
                        context = this@VideoMetaActivity,
                        // Stored data is scoped per editor key and per set of components.
                        name = "video_meta_" + this@VideoMetaActivity.editorKey.config +
                            "_" + this@VideoMetaActivity.editorKey.instance +
                            "_" + this@VideoMetaActivity.param.componentsJson.joinToString(),
                        writer = { videos: List<VideoMeta> ->
                            VideoMetaEntityConverter.toJson(videos).byteInputStream()
                        },
                        reader = {
                            VideoMetaEntityConverter.fromJson(JsonReader(InputStreamReader(it, Charsets.UTF_8)))
                        }
                    ),
                    uploader = SEEditorRegistry.getUploader(editorKey),
                    componentLoader = this@VideoMetaActivity.param::getComponents
                )
            }
        }
    }

    /**
     * Looked up again on each access; here it is read only while the view model is being created.
     */
    private val editorSpecs: SEEditorCustomSpecs
        get() =
            SEEditorRegistry.getCustomSpecs(editorKey)

    /**
     * Holds the pending keyboard check so that a newer interaction can replace it.
     */
    private var job: Job? = null

    companion object {
        const val LOG_NAME = "video_meta"
    }

    /**
     * Sending Finish first lets the view model react while the activity is still alive; result
     * delivery also ends through here.
     */
    override fun finish() {
        viewModel.onAction(VideoMetaAction.Finish)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This callback replaces the default back behaviour, so a back press no longer closes the
        // screen by itself: the view model receives Cancel and decides whether to show a dialog or
        // emit FinishWithResult.
        onBackPressedDispatcher.addCallback {
            viewModel.onAction(VideoMetaAction.Cancel)
        }

        setContent {
            VideoMetaTheme(editorKey = param.editorKey) {
                val state by viewModel.state.collectAsState()
                // The lambda is created once but reads the delegated State on each call, so it
                // sees the current loadingState. Actions are dropped while loading, which means
                // taps on cancel, done or content do nothing until the state returns to NORMAL.
                val onAction = remember {
                    { action: VideoMetaAction ->
                        if (state.loadingState == VideoMetaViewState.LoadingState.NORMAL) {
                            viewModel.onAction(action)
                        }
                    }
                }
                Column(modifier = Modifier.fillMaxSize()) {
                    Gnb(
                        style = LocalGnbStyle.current,
                        titleText = R.string.se_text_gnb_title_mediameta,
                        cancelButton = {
                            GnbButton(
                                R.string.se_common_cancel,
                                onClick = remember { { onAction(VideoMetaAction.Cancel) } }
                            )
                        },
                        doneButton = {
                            GnbButton(
                                R.string.se_btn_gnb_complete,
                                onClick = remember { { onAction(VideoMetaAction.Done) } }
                            )
                        },
                    )
                    VideoMetaContent(viewModel, state, onAction = onAction)
                }
                VideoMetaLoading(state)
            }
        }

        // Both observers start after setContent and run in lifecycleScope, so they stop when the
        // activity is destroyed.
        observeNonPopupEvents()
        observePopupEvents()

    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, including a return from the background, not only on first
        // display.
        logScreenView(VideoMetaActivity.LOG_NAME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Runs whenever the system saves the activity's state, so the view model can save its own
        // data at the same moments.
        viewModel.onAction(VideoMetaAction.SaveState)
    }

    /*
     * Shortly after each interaction, hides the keyboard unless an EditText has focus.
     */
    override fun onUserInteraction() {
        // Cancelling the earlier job means a burst of touches triggers one check. Example: touches
        // at 0 ms and 60 ms lead to a single check at about 160 ms.
        job?.cancel()
        job = lifecycleScope.launch {
            // The short wait lets focus settle on its new view before it is inspected.
            delay(100)
            // Hides the keyboard when focus has moved away from a text field or is null; it stays
            // up while an EditText has focus.
            if (currentFocus !is EditText) {
                this@VideoMetaActivity.hideKeyboard(currentFocus)
            }
        }
    }

    private fun observeNonPopupEvents() = lifecycleScope.launch {
        // Collection is cancelled when the activity drops below STARTED and restarts when it is
        // started again, so toasts and the final result are handled only while the screen is
        // visible.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.actions.collect { nonPopUpEvent ->
                when (nonPopUpEvent) {
                    is VideoMetaEffect.ShowDescriptionOverflowToast -> showToastRes(
                        R.string.se_popup_message_mediameta_description_length_overflow
                    )

                    is VideoMetaEffect.ShowTitleOverflowToast -> {
                        showToastRes(
                            R.string.se_popup_message_mediameta_title_overflow
                        )
                    }

                    is VideoMetaEffect.ShowTagSpecialNotAllowedToast -> showToastRes(
                        R.string.se_popup_message_mediameta_tag_can_not_special_character,
                    )

                    is VideoMetaEffect.ShowTagDuplicatedToast -> showToastRes(
                        R.string.se_popup_message_mediameta_tag_duplicate,
                    )

                    is VideoMetaEffect.ShowTagOverflowToast -> showToastRes(
                        R.string.se_popup_message_mediameta_tag_length_overflow,
                    )

                    is FinishWithResult -> {
                        // The result is sent with RESULT_OK even when the screen is closed by
                        // cancelling; callers tell the two cases apart by fromCancel.
                        setResultAndFinish(nonPopUpEvent)
                    }

                    is VideoMetaEffect.ShowMaybeChangeThumbnailForCopiedVideoToast -> {
                        showToastRes(
                            R.string.se_message_video_thumbnail_for_copied_videos
                        )
                    }
                }
            }
        }
    }

    private fun observePopupEvents() = lifecycleScope.launch {
        // Unlike actions, this flow is not wrapped in repeatOnLifecycle, so it keeps collecting
        // until the activity is destroyed. Each effect type maps to exactly one dialog.
        viewModel.event.collect { popupEvent ->
            when (popupEvent) {
                is VideoMetaEffect.ConfirmAction -> showCancelDialog(popupEvent)
                is VideoMetaEffect.CancelAction -> showUploadDeleteDialog(popupEvent)
                is VideoMetaEffect.RetryAction -> showDoneFailDialog(popupEvent)
                is VideoMetaEffect.DismissAction -> showDeleteTagDialog(popupEvent)
                is VideoMetaEffect.DualAction -> showThumbnailFailDialog(popupEvent)
                // A null emission is ignored, so nothing is shown.
                null -> Unit
            }
        }
    }

    /**
     * Closes through the overridden finish(), so the view model receives Finish after the result
     * is set.
     */
    private suspend fun setResultAndFinish(event: FinishWithResult) {
        setResult(
            RESULT_OK,
            VideoMetaResultContract.Result(
                event.fromCancel,
                event.keptComponents,
                event.removedComponents,
            )
        )
        finish()
    }

    /**
     * The click code is logged when the dialog opens and again for each button. Only OK calls back
     * into the view model; No simply closes the dialog.
     */
    private fun showCancelDialog(event: VideoMetaEffect.ConfirmAction) {
        ClickCodes.sendClickLog("rlv*m.close")
        AlertDialog.Builder(this@VideoMetaActivity)
            .setMessage(R.string.gp_popup_message_mediameta_upload_alert_cancel)
            .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.closeyes")
                event.onConfirm()
            }
            .setNegativeButton(R.string.se_alert_btn_no) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.closeno")
            }.show()
    }

    /**
     * Unlike the other confirmation dialogs, this one logs nothing when it opens. Only OK runs
     * onCancel.
     */
    private fun showUploadDeleteDialog(event: VideoMetaEffect.CancelAction) {
        AlertDialog.Builder(this@VideoMetaActivity)
            .setMessage(R.string.gp_popup_message_mediameta_upload_alert_fail_delete)
            .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.uploaddelyes")
                event.onCancel()
            }
            .setNegativeButton(R.string.se_alert_btn_no) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.uploaddelno")
            }.show()
    }

    /**
     * OK runs onRetry; No logs the refusal and leaves the screen as it is.
     */
    private fun showDoneFailDialog(event: VideoMetaEffect.RetryAction) {
        ClickCodes.sendClickLog("rlv*m.done")
        AlertDialog.Builder(this@VideoMetaActivity)
            .setMessage(R.string.gp_popup_message_mediameta_upload_alert_fail_insert)
            .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.donefailmovie")
                event.onRetry()
            }
            .setNegativeButton(R.string.se_alert_btn_no) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.cancelfailmovie")
            }.show()
    }

    /**
     * Only OK runs onDismiss, so the tag stays in place when the user chooses No.
     */
    private fun showDeleteTagDialog(event: VideoMetaEffect.DismissAction) {
        ClickCodes.sendClickLog("rlv*m.deltag")
        AlertDialog.Builder(this@VideoMetaActivity)
            .setMessage(R.string.se_alert_message_mediameta_delete_tag)
            .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.deltagyes")
                event.onDismiss()
            }
            .setNegativeButton(R.string.se_alert_btn_no) { _, _ ->
                ClickCodes.sendClickLog("rlv*m.deltagno")
            }.show()
    }

    /**
     * Clicking a button also dismisses an AlertDialog, which fires the dismiss listener, so the
     * flag stops onPrimary from running a second time. Example: No runs onPrimary once, OK runs
     * only onSecondary, and a back press or outside tap runs onPrimary through the listener.
     */
    private fun showThumbnailFailDialog(event: VideoMetaEffect.DualAction) {
        var handleEvent = false
        AlertDialog.Builder(this@VideoMetaActivity)
            .setMessage(R.string.se_message_upload_video_thumbnail_fail)
            .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                handleEvent = true
                event.onSecondary()
            }
            .setNegativeButton(R.string.se_alert_btn_no) { _, _ ->
                handleEvent = true
                event.onPrimary()
            }
            .setOnDismissListener {
                // Dismissed without a button: fall back to the primary action.
                if (handleEvent.not()) event.onPrimary()
            }
            .create().apply {
                // The window is obtained from create() so that its dim amount can be set to 0
                // before showing; this leaves the screen behind the dialog undarkened.
                window?.setDimAmount(0f)
            }.show()
    }
}
