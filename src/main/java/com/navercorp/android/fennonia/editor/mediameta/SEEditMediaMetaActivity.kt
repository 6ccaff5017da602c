/*
 * Lets the user edit the title, description, tags and cover thumbnail of a list of video
 * components passed in by Intent, while their uploads may still be running. `onCreate` builds the
 * views, installs observers and click handlers, then loads the input into one `MetaVideoVM` per
 * video, and finally subscribes to upload status events. Each `MetaVideoVM` holds the edited
 * values, and the selected one is mirrored into the shared form fields. The upload status bar, the
 * video strip and the divider all read `VideoUploaderStatusViewModel` state and the adapter's item
 * count. Leaving through Done returns the edited components with RESULT_OK; back or cancel
 * finishes without setting a result.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.gnb.SEGnb
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.view.GeneralUseItemDecoration
import app.document.component.VideoComponent
import com.navercorp.android.smarteditor.editor.R
import com.navercorp.android.smarteditor.editor.databinding.SeActivityEditMediametaBinding
import com.navercorp.android.fennonia.editor.event.document.SERemoveComponentByIdEvent
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.uploader.VideoUploadStatus
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.SEEventBusHolder
import com.navercorp.fennonia.core.view.SETextView
import io.reactivex.schedulers.Schedulers

class SEEditMediaMetaActivity : SEMediaInfoBaseActivity(),
    SEGnb.EventListener {

    /**
     * Parsed once from the launching Intent on first access. `editorKey`, `eventBus`, the uploader
     * view model and `editorApi` all derive from it, so none of them can be touched before the
     * Intent is available.
     */
    private val input: SEMediaMetaContract.Input by lazy({
        intent.run { SEMediaMetaContract.Input.fromIntent(this) }
    })
    private val editorKey: EditorKey by lazy { input.editorKey }
    private val eventBus: SEEventBus by lazy {
        SEEventBusHolder.getEventBus(editorKey)
    }

    /**
     * Reading `uploadType` here creates the uploader view model on first use, so the adapter's
     * item layout follows the same upload type as the decorations and scroll offsets.
     */
    private val metaVideoAdapter: MetaVideoAdapter by lazy {
        MetaVideoAdapter(this, uploaderStatusViewModel.uploadType)
    }
    private val metaRepresentImageAdapter: MetaRepresentImageAdapter by lazy {
        MetaRepresentImageAdapter()
    }
    /**
     * Built by a factory bound to this editor's key, so the status it tracks belongs to the same
     * editor session as the event bus.
     */
    internal val uploaderStatusViewModel: VideoUploaderStatusViewModel by viewModels {
        VideoUploaderStatusViewModel.Factory(editorKey)
    }
    private val editorApi: EditorApi by lazy { EditorApi(editorKey.config) }

    internal val binding by lazy { SeActivityEditMediametaBinding.inflate(layoutInflater) }

    /**
     * Kept so `onDestroy` can detach it; the view model can outlive this activity, and the
     * callback holds this activity's binding.
     */
    private var stateChangedCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Wraps each input video in a `MetaVideoVM`, wires its LiveData to adapter refreshes, and then
     * sets selection and visibility from the resulting list. It runs after `initViewEvent`, so the
     * selection observer is already in place when `setSelected` fires.
     */
    private fun initGivenData() {
        // 메타 데이터의 줄바꿈을 제거하고 최대 길이로 자름
        input.videos.forEach { component ->
            component.mediaMeta?.apply {
                // Newlines are removed before truncating. For example, a 50-character title with
                // two newlines becomes 48 characters and is then cut to its first 40.
                this.title = this.title?.replace("\n".toRegex(), "")?.take(TITLE_MAX_LENGTH)
                this.description =
                    this.description?.replace("\n".toRegex(), "")?.take(DESCRIPTION_MAX_LENGTH)
            }

            val vm = MetaVideoVM(component, editorKey)
            // A thumbnail change redraws this video's row and the thumbnail strip, which may be
            // showing this same video.
            vm.selectedThumbnailPath.observe(this) {
                metaVideoAdapter.notifyItemChangedIfExists(vm)
                metaRepresentImageAdapter.notifyDataSetChanged()
            }
            vm.thumbnailPathList.observe(this) {
                updateMetaRepresentImageUI()
            }
            vm.uploadStatus.observe(this) {
                metaVideoAdapter.notifyItemChangedIfExists(vm)
            }
            metaVideoAdapter.add(vm)
        }

        // Falls back to the first video when the requested index is out of range. For example,
        // index 5 with three videos selects index 0.
        val selectedIndex = if (input.selectedIndex in metaVideoAdapter.videos.indices) {
            input.selectedIndex
        } else {
            0
        }
        metaVideoAdapter.setSelected(selectedIndex)
        metaVideoAdapter.updateAllUploadStatus()

        // The video strip is only useful when there is something to switch between, so it is
        // hidden for a single video.
        binding.rvVideoItemListContainer.visibility = if (metaVideoAdapter.videos.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        videoItemScrollTo(selectedIndex)

        // The status bar starts hidden only if every upload is already complete at load time;
        // otherwise the state callback hides it later.
        uploaderStatusViewModel.initVideos(input.videos)
        binding.seVideoUploadStatusBarContainer.root.visibility =
            if (uploaderStatusViewModel.state.get() == VideoUploaderStatusViewModel.STATE.COMPLETE) {
                View.GONE
            } else {
                View.VISIBLE
            }

        updateTopDividerUI()
    }

    /**
     * Attaches both adapters and chooses the strip spacing by upload type. Any other type gets no
     * decoration.
     */
    private fun initView() {
        binding.rvVideoItemList.adapter = metaVideoAdapter
        when (uploaderStatusViewModel.uploadType) {
            VideoUploaderStatusViewModel.UploadType.DIRECT -> {
                binding.rvVideoItemList.addItemDecoration(
                    GeneralUseItemDecoration(
                        0, VIDEO_ITEM_SIDE_MARGIN, VIDEO_ITEM_SIDE_MARGIN, VIDEO_ITEM_GAP,
                    )
                )
            }
            VideoUploaderStatusViewModel.UploadType.DELAYED -> {
                binding.rvVideoItemList.addItemDecoration(
                    GeneralUseItemDecoration(
                        0, VIDEO_ITEM_DELAYED_SIDE_MARGIN, VIDEO_ITEM_DELAYED_SIDE_MARGIN, VIDEO_ITEM_DELAYED_GAP,
                    )
                )
            }
            else -> {}
        }
        binding.rvSeMediametaRepresentImage.adapter = metaRepresentImageAdapter
        binding.rvSeMediametaRepresentImage.addItemDecoration(
            GeneralUseItemDecoration(
                0, VIDEO_REPRESENT_SIDE_MARGIN, VIDEO_REPRESENT_SIDE_MARGIN, VIDEO_REPRESENT_GAP,
            )
        )
    }

    /**
     * Installs the observer that refills the form whenever the selected video changes, the upload
     * state callback, and the status bar's complete, remove and retry actions.
     */
    private fun initViewEvent() {
        metaVideoAdapter.clickHandler = MetaVideoClickHandler()
        metaRepresentImageAdapter.clickHandler = MetaRepresentClickHandler()
        metaVideoAdapter.selected.observe(this) {
            titleEditText.setText(it?.metaTitle)
            description.setText(it?.metaDescription)

            // Tags are cleared first so tags from the previously selected video don't pile up with
            // the new ones.
            clearAllTags()
            it?.metaTags?.forEach {
                addTagAndNewTagEditText(it)
            }

            metaRepresentImageAdapter.videoVM = it
            metaRepresentImageAdapter.notifyDataSetChanged()

            (binding.rvSeMediametaRepresentImage.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(
                    metaRepresentImageAdapter.getSelectedIndex(),
                    SCROLL_OFFSET_REPRESENT_IMAGE,
                )

            binding.seMediametaRepresentImageContainer.visibility =
                if (metaRepresentImageAdapter.itemCount > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        uploaderStatusViewModel.state.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                // Only the COMPLETE state acts. The bar is hidden after 3000 ms when the user
                // should see the completion notice, and on the next message otherwise. The flag is
                // then cleared so a later COMPLETE hides the bar at once.
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    when (uploaderStatusViewModel.state.get()) {
                        VideoUploaderStatusViewModel.STATE.COMPLETE -> {
                            binding.seVideoUploadStatusBarContainer.root.postDelayed(
                                {
                                    binding.seVideoUploadStatusBarContainer.root.visibility =
                                        View.GONE
                                    updateTopDividerUI()
                                    uploaderStatusViewModel.shouldNotifyUploadState = false
                                },
                                if (uploaderStatusViewModel.shouldNotifyUploadState) {
                                    3000L
                                } else {
                                    0L
                                },
                            )
                        }
                        else -> {}
                    }
                }
            }.also { stateChangedCallback = it }
        )
        uploaderStatusViewModel.setCompleteButtonClickListener {
            binding.seVideoUploadStatusBarContainer.root.visibility =
                View.GONE
        }
        // Asks before dropping the failed uploads. On confirmation they are removed from the
        // screen and the document.
        uploaderStatusViewModel.setRemoveButtonClickListener { failedTasks ->
            AlertDialog.Builder(this@SEEditMediaMetaActivity).setMessage(
                R.string.gp_popup_message_mediameta_upload_alert_fail_delete,
            ).setPositiveButton(
                R.string.se_alert_btn_ok,
                DialogInterface.OnClickListener { dialog, which ->
                    SENClicks.send("rlv*m.uploaddelyes")
                    removeAndUpdateTask(failedTasks)
                    // With every video removed, the caller receives an empty result list.
                    if (metaVideoAdapter.videos.size == 0) {
                        // metaVideoAdapter 가 비어있다는 뜻은 취소된 모든 아이템이 해당 케이스이므로 동영상 없이 복귀
                        passToCaller()
                    }
                },
            ).setNegativeButton(
                R.string.se_alert_btn_cancel_android,
                DialogInterface.OnClickListener { dialog, which ->
                    SENClicks.send("rlv*m.uploaddelno")
                },
            ).create().show()
        }
        uploaderStatusViewModel.setRetryButtonClickListener {
            metaVideoAdapter.updateAllUploadStatus()
        }
    }

    /**
     * True if the user edited any video; this decides whether leaving needs a confirmation dialog.
     */
    private fun isChangedWithInitialData(): Boolean {
        return metaVideoAdapter.videos.any { it.isChanged }
    }

    /**
     * Normalizes whitespace in the view models themselves, then returns every remaining video as a
     * component. For example, "  a \n\t b " becomes "a b". `setResult` must come before `finish`
     * for the caller to receive the list.
     */
    private fun passToCaller() {
        val arrayList = metaVideoAdapter.videos.map {
            it.metaTitle = it.metaTitle.trim().replace("[\\s]+".toRegex(), " ")
            it.metaDescription = it.metaDescription.trim().replace("[\\s]+".toRegex(), " ")
            it.toComponent()
        }
        setResult(
            RESULT_OK,
            SEMediaMetaContract.Output.toIntent(arrayList),
        )
        finish()
    }

    /**
     * Matches by component id in both the adapter and the uploader's list so the two stay
     * consistent. It resets the selection to the first remaining item, then posts the ids so the
     * editor document drops those components too.
     */
    private fun removeAndUpdateTask(failedVideos: List<VideoComponent>) {
        metaVideoAdapter.removeAll { target ->
            failedVideos.any { target.id == it.id }
        }
        uploaderStatusViewModel.videos.removeAll {
            failedVideos.any { removedVideo -> removedVideo.id == it.id }
        }
        metaVideoAdapter.setSelected(0)
        binding.rvVideoItemList.scrollToPosition(0)
        binding.seVideoUploadStatusBarContainer.root.visibility = View.GONE
        updateTopDividerUI()
        eventBus.post(SERemoveComponentByIdEvent(failedVideos.map { it.id }.toTypedArray()))
    }

    /**
     * Finishing here sets no result, so the caller gets the default cancelled result and the edits
     * are discarded.
     */
    private fun showFinishDialog() {
        if (isChangedWithInitialData() || input.isShowCancelAlert) {
            AlertDialog.Builder(this)
                .setMessage(R.string.gp_popup_message_mediameta_upload_alert_cancel)
                .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                    SENClicks.send("rlv*m.closeyes")
                    finish()
                }
                .setNegativeButton(R.string.se_common_cancel) { _, _ ->
                    SENClicks.send("rlv*m.closeno")
                }
                .create()
                .show()
        } else {
            finish()
        }
    }

    /**
     * Shows the thumbnail section only when the selected video has thumbnails to offer.
     */
    private fun updateMetaRepresentImageUI() {
        binding.seMediametaRepresentImageContainer.visibility =
            if (metaRepresentImageAdapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        metaRepresentImageAdapter.notifyDataSetChanged()
    }

    /**
     * Unknown upload types fall back to the delayed-layout offset.
     */
    private fun videoItemScrollTo(index: Int) {
        val offset = when (uploaderStatusViewModel.uploadType) {
            VideoUploaderStatusViewModel.UploadType.DIRECT -> {
                SCROLL_OFFSET_VIDEO_ITEM
            }
            VideoUploaderStatusViewModel.UploadType.DELAYED -> {
                SCROLL_OFFSET_VIDEO_ITEM_DELAYED
            }
            else -> {
                SCROLL_OFFSET_VIDEO_ITEM_DELAYED
            }
        }
        (binding.rvVideoItemList.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(index, offset)
    }

    override fun onDestroy() {
        // Detaching before `super.onDestroy()` stops a later state change from posting work to a
        // destroyed activity's views.
        stateChangedCallback?.let { uploaderStatusViewModel.state.removeOnPropertyChangedCallback(it) }
        stateChangedCallback = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        showFinishDialog()
    }

    override fun onCancelClicked() {
        SENClicks.send("rlv*m.close")
        showFinishDialog()
    }

    /**
     * First sends the chosen cover thumbnail for each completed upload, then either returns the
     * result or asks about failed uploads.
     */
    override fun onDoneClicked() {
        SENClicks.send("rlv*m.done")
        // 정상 업로드 된 Video List
        metaVideoAdapter.videos.filter {
            it.uploadStatus.value == VideoUploadStatus.COMPLETED
        }.forEach {
            val vid = it.vid
            val thumbnailPath = it.selectedThumbnailPath.value

            // vid 와 썸네일 경로가 있는 경우에만 커버 업로드 진행
            if (vid.isNotEmpty() && !thumbnailPath.isNullOrEmpty()) {
                // Fire-and-forget on the IO scheduler; nothing waits for it before the activity
                // finishes, and errors are only logged.
                editorApi.putVideoThumbnailCover(vid, thumbnailPath)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {
                        SELog.d("SEEditMediaMetaActivity", Log.getStackTraceString(it), true)
                    })
            }
        }

        // Failed uploads can't be returned, so the user must agree to drop them. Cancelling the
        // dialog keeps the screen open.
        if (metaVideoAdapter.videos.any { it.uploadStatus.value == VideoUploadStatus.FAIL }) {
            val isUploadFailed: (MetaVideoVM) -> Boolean = {
                it.uploadStatus.value == VideoUploadStatus.FAIL
            }

            AlertDialog.Builder(this@SEEditMediaMetaActivity).setMessage(
                R.string.gp_popup_message_mediameta_upload_alert_fail_insert,
            ).setPositiveButton(
                R.string.se_alert_btn_ok,
                DialogInterface.OnClickListener { _, _ ->
                    SENClicks.send("rlv*m.donefailmovie")
                    // Failed videos are collected before removal so their ids can still be posted
                    // to the document's event bus.
                    val failedVideos = metaVideoAdapter.filter(isUploadFailed)
                    eventBus.post(SERemoveComponentByIdEvent(failedVideos.map { it.id }.toTypedArray()))
                    metaVideoAdapter.removeAll(isUploadFailed)
                    passToCaller()
                },
            ).setNegativeButton(R.string.se_alert_btn_cancel_android) { _, _ ->
                SENClicks.send("rlv*m.cancelfailmovie")
            }.create().show()

        } else {
            passToCaller()
        }
    }

    /**
     * With no video selected the edit is dropped; otherwise it goes straight into the selected
     * view model, which is what `passToCaller` reads.
     */
    override fun onTitleChanged(value: String) {
        val modifyingVideo = metaVideoAdapter.selected.value ?: return
        modifyingVideo.metaTitle = value
    }

    override fun onDescriptionChanged(value: String) {
        val modifyingVideo = metaVideoAdapter.selected.value ?: return
        modifyingVideo.metaDescription = value
    }

    /**
     * Sets the divider under the top bar from upload state and item count. Complete with exactly
     * one item gives a visible gray divider; complete with several items hides it; still uploading
     * shows it in light gray.
     */
    fun updateTopDividerUI() {
        binding.gnb.dividerView.setBackgroundResource(
            if (uploaderStatusViewModel.state.get() == VideoUploaderStatusViewModel.STATE.COMPLETE
                && metaVideoAdapter.itemCount == 1
            ) {
                R.color.se_mediameta_gnb_gray
            } else {
                R.color.se_mediameta_gnb_light_gray
            }
        )
        binding.gnb.dividerView.visibility = if (metaVideoAdapter.itemCount != 1
            && uploaderStatusViewModel.state.get() == VideoUploaderStatusViewModel.STATE.COMPLETE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Holds the video row taps; it only clears focus so a field being edited loses focus.
     */
    inner class MetaVideoClickHandler {
        fun onItemClick() {
            clearAllFocuses()
        }
    }

    inner class MetaRepresentClickHandler {
        fun onItemClick() {
            // Brings the video strip back to the selected video, which may have scrolled out of
            // view.
            videoItemScrollTo(metaVideoAdapter.getSelectedIndex())
            clearAllFocuses()
        }

        fun onFullScreenClick() {
            clearAllFocuses()
        }
    }

    /**
     * Tags go into the selected video's list; if that list is null, the tag is not stored.
     */
    override fun onTagAdded(value: String) {
        val modifyingVideo = metaVideoAdapter.selected.value ?: return
        modifyingVideo.metaTags?.add(value)
    }

    override fun onTagDeleted(value: String) {
        val modifyingVideo = metaVideoAdapter.selected.value ?: return
        modifyingVideo.metaTags?.remove(value)
    }

    /**
     * The properties below supply `SEMediaInfoBaseActivity` with this screen's views, colors,
     * click-log codes and input limits.
     */
    override val tagBackgroundNotSelectedDrawable: Int
        get() = R.drawable.se_mediameta_tag_box

    override val tagBackgroundSelectedDrawable: Int
        get() = R.drawable.se_mediameta_tag_edit_box

    override val tagContainer: SimpleFlowLayout
        get() = binding.sflTags

    override val tagEditText: SEMediaMetaEditText
        get() = binding.seEtMediametaTagEdit

    override val tagHintFocusedColor: Int
        get() = getHintTextFocused(this)

    override val tagHintNotFocusedColor: Int
        get() = getHintTextUnfocused(this)

    override val tagLabel: SETextView
        get() = binding.seTvMediametaTag

    override val titleEditText: SEMediaMetaEditText
        get() = binding.seEtMediametaTitle

    override val titleBottomDivider: View
        get() = binding.seVMediametaTitle

    override val description: SEMediaMetaEditText
        get() = binding.seEtMediametaDescription

    override val descriptionBottomDivider: View
        get() = binding.seVMediametaEdittextDivider

    override val descriptionLabel: SETextView
        get() = binding.seTvMediametaDescription

    override val titleLabel: SETextView
        get() = binding.seTvMediametaTitle

    override val dividerNotSelectedColor: Int
        get() = getDividerNotSelected(this)

    override val dividerSelectedColor: Int
        get() = getDividerSelected(this)

    override val labelNotSelectedColor: Int
        get() = getLabelNotSelected(this)

    override val labelSelectedColor: Int
        get() = getLabelSelected(this)

    override val descriptionSelectedLog: String
        get() = "rlv*m.selectdescription"

    override val titleSelectedLog: String
        get() = "rlv*m.selecttitle"

    override val tagAddTagLog: String
        get() = "rlv*m.selectaddtag"

    override val tagDeleteLog: String
        get() = "rlv*m.deltag"

    override val tagDeleteNoLog: String
        get() = "rlv*m.deltagno"

    override val tagDeleteYesLog: String
        get() = "rlv*m.deltagyes"

    override val tagMaxCount: Int
        get() = TAG_MAX_SIZE

    override val descriptionMaxLength: Int
        get() = DESCRIPTION_MAX_LENGTH

    override val tagMaxLength: Int
        get() = TAG_MAX_LENGTH

    override val titleMaxLength: Int
        get() = TITLE_MAX_LENGTH

    /**
     * Order matters: adapters and observers exist before the data is loaded. The status
     * subscription starts last, once every `MetaVideoVM` it looks up is in the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initViewEvent()
        initGivenData()
        binding.viewModel = uploaderStatusViewModel
        binding.gnb.setListener(this)

        // Only COMPLETED and FAIL events pass; every other status maps to null and is skipped by
        // `?.also`.
        uploaderStatusViewModel.startSubscribe { uploadStatus ->
            when (uploadStatus) {
                VideoUploadStatus.COMPLETED, VideoUploadStatus.FAIL -> uploadStatus
                else -> null
            }?.also {
                // The view model is found by the event's id, and its values are taken from the
                // component carried with the event.
                metaVideoAdapter.findVMById(uploadStatus.id!!)?.apply videoVM@{
                    it.videoComponent?.apply component@{
                        when (it) {
                            VideoUploadStatus.COMPLETED -> {
                                // A completed upload brings the video id and server thumbnails.
                                // The list is refilled in place, so observers of the same list
                                // object see the new entries.
                                this@videoVM.vid = this@component.vid
                                this@videoVM.selectedThumbnailPath.value = this@component.thumbnail.src
                                (this@videoVM.thumbnailPathList.value as ArrayList<String>?)?.apply {
                                    clear()
                                    addAll(this@component.thumbnailSrcList)
                                    updateMetaRepresentImageUI()
                                }
                            }
                            else -> {
                                // Do nothing
                            }
                        }

                        // Runs for both COMPLETED and FAIL, but only when the event carries a
                        // component.
                        metaVideoAdapter.updateAllUploadStatus()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Input limits in characters, except `TAG_MAX_SIZE`, which is a count of tags. The title
         * and description limits are also applied when loading.
         */
        private const val DESCRIPTION_MAX_LENGTH = 300
        private const val TAG_MAX_LENGTH = 35
        private const val TAG_MAX_SIZE = 10
        private const val TITLE_MAX_LENGTH = 40

        /**
         * Sizes in dp used for item spacing and to compute the centering offsets below.
         */
        private const val VIDEO_ITEM_WIDTH = 170f
        private const val VIDEO_ITEM_SIDE_MARGIN = 30f
        private const val VIDEO_ITEM_GAP = 10f
        private const val VIDEO_ITEM_DELAYED_WIDTH = 66f
        private const val VIDEO_ITEM_DELAYED_SIDE_MARGIN = 28f
        private const val VIDEO_ITEM_DELAYED_GAP = 10f
        private const val VIDEO_REPRESENT_ITEM_WIDTH = 112f
        private const val VIDEO_REPRESENT_SIDE_MARGIN = 30f
        private const val VIDEO_REPRESENT_GAP = 6f

        /**
         * Computed once from the screen width when the companion is initialized, as half the
         * screen minus half an item plus one gap. For the video strip that subtracts 170/2 + 10 =
         * 95 dp from half the screen width.
         */
        private val SCROLL_OFFSET_REPRESENT_IMAGE = ScreenUtils.screenSize.widthPixels / 2 -
            DimensionUtils.dpToPx(VIDEO_REPRESENT_ITEM_WIDTH / 2 + VIDEO_REPRESENT_GAP)

        private val SCROLL_OFFSET_VIDEO_ITEM =
            ScreenUtils.screenSize.widthPixels / 2 - DimensionUtils.dpToPx(
                VIDEO_ITEM_WIDTH / 2 + VIDEO_ITEM_GAP
            )
        private val SCROLL_OFFSET_VIDEO_ITEM_DELAYED =
            ScreenUtils.screenSize.widthPixels / 2 - DimensionUtils.dpToPx(
            VIDEO_ITEM_DELAYED_WIDTH / 2 + VIDEO_ITEM_DELAYED_GAP
        )

        /**
         * Each helper resolves a color resource against the given context.
         */
        private fun getDividerNotSelected(context: Context) =
            ContextCompat.getColor(context, R.color.se_mediameta_divider_not_selected)

        private fun getDividerSelected(context: Context) =
            ContextCompat.getColor(context, R.color.se_mediameta_divider_selected)

        private fun getHintTextFocused(context: Context) =
            ContextCompat.getColor(context, R.color.se_mediameta_hint_text_focused)

        private fun getHintTextUnfocused(context: Context) =
            ContextCompat.getColor(context, R.color.se_mediameta_hint_text_not_focused)

        private fun getLabelNotSelected(context: Context) =
            ContextCompat.getColor(context, R.color.se_mediameta_label_not_selected)

        private fun getLabelSelected(context: Context) =
            ContextCompat.getColor(context, R.color.se_mediameta_label_selected)
    }
}
