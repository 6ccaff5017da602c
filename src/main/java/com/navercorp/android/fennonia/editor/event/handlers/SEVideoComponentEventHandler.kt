/*
 * Handles video component actions from the editor toolbar and the event bus: opening the external
 * video editor and the video info screen, changing a video's size mode and alignment, and applying
 * what those screens return. Both screens are started through launchers registered while the
 * handler is built. Their callbacks write the results back into the adapter's view models and
 * items, then post focus or scroll events on the same bus. The adapter's current position and
 * current view model are treated as the selected video, so most actions do nothing when the
 * focused item is not a video. The mediaMetaLaunching flag is set by the label-driven launch and
 * read once by the info screen's callback, which then clears it.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.annotation.SuppressLint
import android.text.Spannable
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.editor.state.LabelValue
import app.editor.state.ItemListState
import app.editor.state.ScrollLiterals
import app.state.EditTextTarget
import app.state.SERequestFocusForEditTextEvent
import app.compose.ValueHolder
import app.compose.StabilityFlags
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import editor.clickcode.ClickCodes
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarVideoComponentEvent
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEVideoComponentFactory
import com.navercorp.android.fennonia.editor.videometa.VideoMetaResultContract
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException

/**
 * 비디오 컴포넌트의 미디어 편집, 메타데이터 수정, 정렬, 크기 설정, 업로드 관련 이벤트를 처리하는 핸들러입니다.
 *
 * @param fragment 비디오 편집에 필요한 Fragment
 * @param editorKey 에디터 식별 키
 * @param specRules 에디터 사양 규칙
 * @param adapter 에디터 문서 어댑터
 * @param eventBus 비디오 이벤트 버스
 */
class SEVideoComponentEventHandler(
    private val fragment: SEBaseFragment,
    private val specRules: ContentModeRule,
    private val adapter: SEEditorDocumentAdapter,
    private val editorKey: EditorKey,
    eventBus: SEEventBus,
) : SEBaseEventHandler(eventBus) {
    /**
     * Editor configs for this editorKey; they are handed to SEVideoComponentFactory when an edited
     * file is turned into a new component.
     */
    private val specProvider: EditorConfigs =
        SEEditorRegistry.getEditorConfigs(editorKey)
    /**
     * This field and the next two are assigned in the init block at the end of the class, which
     * runs after the launcher initializers above it.
     */
    private val customSpecs: SEEditorCustomSpecs
    private val documentRules: SEEditorDocumentRules
    private val uploader: SEComponentUploader
    /**
     * Result callback of the video info screen. It runs in a coroutine because inputMediaData is a
     * suspend function.
     */
    private val videoMetaLauncher = fragment.registerForActivityResultWithState(
        VideoMetaResultContract(),
        callback = { result ->
            fragment.editorLifecycleOwner.lifecycleScope.launch {
                // A null or canceled result leaves the document untouched. Otherwise removals and
                // metadata updates are applied first, and only then is an editing position
                // secured.
                if (result != null && !result.isCanceled) {
                    inputMediaData(result)
                    addTrailingComponent()
                }
                // The flag is true only for launches started by onMediaMetaInfoEditCommandEvent.
                // For a canceled or null result, ItemListState is posted with null instead of the
                // kept videos.
                if (mediaMetaLaunching) {
                    val videoComponents = result?.takeIf { !it.isCanceled }
                        ?.getKeptComponents()
                        ?.filterIsInstance<VideoComponent>()
                    eventBus.post(ItemListState(videoComponents?.let { ArrayList(it) }))
                }
                // Cleared on every result, canceled or not, so a later toolbar launch does not
                // post ItemListState.
                mediaMetaLaunching = false
            }
        }
    )
    /**
     * Null when the custom specs supply no video edit contract; see the init block.
     */
    private val attachmentLauncher: ActivityResultLauncher<List<String>>?
    private var mediaMetaLaunching = false;
    /**
     * Does nothing unless the focused item is a video. It stores the mode's value, redraws only
     * the current item, and rebinds the fragment's view model so the toolbar reflects the new
     * size.
     */
    private fun applyContentMode(mode: SEContentMode) {
        val videoViewModel = adapter.currentViewModel as? SEEditorVideoViewModel ?: return
        videoViewModel.currentContentMode = mode.value
        adapter.notifyItemChanged(adapter.currentPosition)
        bindFragmentViewModel(fragment, videoViewModel)
    }


    /**
     * 현재 위치가 지정되어 있지 않을 때 편집을 이어갈 위치를 확보합니다.
     *
     * 편집 가능한 컴포넌트가 없으면 텍스트 입력 위치를 요청하고, 첫 편집 가능 위치가
     * 텍스트 컴포넌트이면 그 문단의 처음으로 포커스를 요청합니다.
     */
    fun addTrailingComponent() {
        // 1. 현재 위치가 지정되어 있으면 처리하지 않음
        if (adapter.currentPosition > 0) {
            // A position of 0 or below is treated as having no current position.
            return
        }

        // Example: with one fixed header, one fixed footer and an itemCount of 2, first is 1 and
        // last is 0. That gives 0 editable items, so EditTextTarget(-3) is posted. With an
        // itemCount of 4 there are 2 editable items, and index 1 is examined.
        val firstEditableIndex = documentRules.fixedHeaderSize
        val lastEditableIndex = adapter.itemCount - documentRules.fixedFooterSize - 1

        // 2. 고정 헤더/푸터 외에 편집 가능한 컴포넌트가 없는 경우
        if (lastEditableIndex - firstEditableIndex + 1 <= 0) {
            eventBus.post(
                EditTextTarget(-3)
            )
            return
        }

        // 3. 문서의 첫번째 편집 가능 위치의 ViewModel
        val firstEditableViewHolder = adapter.getViewModel(firstEditableIndex)
        // 4. 텍스트 컴포넌트라면 해당 문단의 처음 위치로 포커스 요청
        if (firstEditableViewHolder is SEEditorTextViewModel) {
            // Offset 0 places the cursor at the start of that text component.
            eventBus.post(
                SERequestFocusForEditTextEvent(firstEditableIndex, 0)
            )
        } else {
            // A non-text first item gets only a ScrollLiterals event, not a focus request.
            eventBus.post(ScrollLiterals())
        }
    }

    /**
     * 현재 비디오의 경로로 비디오 편집 화면을 실행합니다.
     */
    fun launchVideoPicker() {
        // Returns silently when there is no edit launcher, the focused item is not a video, or its
        // local path is null or blank.
        val launcher = attachmentLauncher ?: return
        val model = adapter.currentViewModel as? SEEditorVideoViewModel ?: return
        val src = model.localPath.takeUnless { it.isNullOrBlank() } ?: return

        // The editor receives exactly one path; its result comes back through the
        // attachmentLauncher callback in init.
        launcher.launch(listOf(src))
    }


    /**
     * 비디오 정보 편집 화면을 실행합니다.
     */
    fun startVideoInfoEdit(initialSelectedIndex: Int) {
        // Collects videos in document order; the index sent to the info screen counts only these
        // video components.
        val videoComponents: List<VideoComponent> = adapter.repository.components
            .filterIsInstance<VideoComponent>()
        // 비디오 컴포넌트가 없으면 변경되지 않도록 한다.
        if (videoComponents.isEmpty()) return

        // A non-negative argument is used unchanged. For -1, the focused video's position in
        // videoComponents is used; if the focus is not a video, indexOf(null) yields -1. Example:
        // focus on the third video gives 2, and focus on text falls back to 0.
        val selectedIndex = initialSelectedIndex.takeIf { it >= 0 } ?: run {
            val viewModel = adapter.currentViewModel as? SEEditorVideoViewModel
            when (val index = videoComponents.indexOf(viewModel?.component)) {
                -1 -> NO_POSITION
                else -> index
            }
        }.takeIf { it > NO_POSITION } ?: 0 // 기본값 첫번째 비디오

        // Unlike the label-driven launch, this one leaves mediaMetaLaunching untouched and passes
        // true as the last Param argument.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            val param =
                VideoMetaResultContract.Param(editorKey, videoComponents, selectedIndex, true, true)
            videoMetaLauncher.launch(param)
        }
    }

    /**
     * 비디오의 정렬 속성을 다음 정렬 값으로 변경합니다.
     */
    fun toggleVideoAlignment() {
        // Ignored when the focused item is not a video.
        val viewModel = adapter.currentViewModel as? SEEditorVideoViewModel ?: return
        val currentAlign = viewModel.align
        // Only the three known alignments send a click log; any other value skips logging but is
        // still advanced below.
        when(currentAlign) {
            SEAlignment.LEFT.value -> ClickCodes.sendClickLog("rpv.left")
            SEAlignment.CENTER.value -> ClickCodes.sendClickLog("rpv.center")
            SEAlignment.RIGHT.value -> ClickCodes.sendClickLog("rpv.right")
        }
        // The next value comes from the view model's own getNextAlignment, and the fragment view
        // model is rebound afterwards so the toolbar shows it.
        viewModel.setAlignment(viewModel.getNextAlignment(currentAlign), false)
        bindFragmentViewModel(fragment, viewModel)
    }

    /**
     * 미디어 메타 정보 편집 명령을 받아 해당 비디오를 선택한 상태로 정보 편집 화면을 실행합니다.
     */
    @Subscribe(targetEvent = LabelValue::class)
    fun onMediaMetaInfoEditCommandEvent(event: LabelValue) {
        // Opens the info screen at the video whose vid equals the event label.
        val videoComponents: List<VideoComponent> = adapter.repository.components
            .filterIsInstance<VideoComponent>()
        // 비디오 컴포넌트가 없으면 변경되지 않도록 한다.
        if (videoComponents.isEmpty()) return

        // Set before launching, so the result callback posts ItemListState when the screen
        // returns.
        mediaMetaLaunching = true
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            // When no vid matches, -1 is passed as it is. Unlike startVideoInfoEdit, there is no
            // fallback to 0 here.
            val selectedIndex = videoComponents.indexOfFirst { event.label == it.vid }
            // The last argument comes from the fragment's AI toggle tooltip view model, not a
            // constant.
            val param = VideoMetaResultContract.Param(
                editorKey,
                videoComponents,
                selectedIndex,
                true,
                fragment.aiToggleTooltipViewModel.isDismissed()
            )
            videoMetaLauncher.launch(param)
        }
    }

    /**
     * 비디오 컴포넌트 관련 이벤트를 처리합니다.
     */
    @Subscribe(
        targetEvent = SEToolbarVideoComponentEvent::class,
        throttleOn = 700L,
        throttleType = Subscribe.ThrottleType.LAST,
    )
    /**
     * Subscribed with a 700 ms throttle of type LAST.
     */
    fun onVideoComponentEventInvoke(event: SEToolbarVideoComponentEvent) {
        val currentViewModel = adapter.currentViewModel
        // Only the VIDEO_EDITOR button is blocked, with a toast, when the focused video is
        // disabled or not editable. The other buttons skip this check.
        if (currentViewModel is SEEditorVideoViewModel
            && event.btnType == SEToolbarVideoComponentEvent.ButtonType.VIDEO_EDITOR
        ) {
            if (
                !currentViewModel.isEnabled() ||
                !currentViewModel.isEditable
            ) {
                fragment.showFragmentToastRes(R.string.se_alert_message_attachment_cannot_be_edited)
                return
            }
        }
        // Each branch sends its click log first. Sizes map NORMAL, FIT and FULL to SEContentMode
        // NORMAL, FIT and EXTEND. Unlisted button types are ignored.
        when (event.btnType) {
            SEToolbarVideoComponentEvent.ButtonType.VIDEO_EDITOR -> {
                ClickCodes.sendClickLog("rpv.edit")
                launchVideoPicker()
            }
            SEToolbarVideoComponentEvent.ButtonType.VIDEO_INFO -> {
                ClickCodes.sendClickLog("rpv.editmetadata")
                startVideoInfoEdit(NO_POSITION)
            }
            SEToolbarVideoComponentEvent.ButtonType.VIDEO_SIZE_NORMAL
                -> {
                ClickCodes.sendClickLog("rpv.small")
                applyContentMode(SEContentMode.NORMAL)
            }
            SEToolbarVideoComponentEvent.ButtonType.VIDEO_SIZE_FIT
                -> {
                ClickCodes.sendClickLog("rpv.fit")
                applyContentMode(SEContentMode.FIT)
            }
            SEToolbarVideoComponentEvent.ButtonType.VIDEO_SIZE_FULL
                -> {
                ClickCodes.sendClickLog("rpv.over")
                applyContentMode(SEContentMode.EXTEND)
            }
            SEToolbarVideoComponentEvent.ButtonType.VIDEO_ALIGN -> toggleVideoAlignment()
            else -> {}
        }
    }

    /**
     * 동영상 컴포넌트 업로드가 완료된 시점에 호출되어 ViewModel에 반영합니다.
     */
    @Subscribe(targetEvent = ValueHolder::class)
    fun onVideoComponentUploaded(event: ValueHolder) {
        // Matches the uploaded component to a video view model by equals on the component. Only
        // the first match is refreshed; with no match nothing happens.
        adapter.viewModels
            .withIndex()
            .filter { (_, vm) -> vm is SEEditorVideoViewModel }
            .filter { it.value.component == event.state }
            .firstOrNull()
            ?.also { (index, vm) ->
                val videoModel = vm as SEEditorVideoViewModel
                // isChecked stores the upload check in the checked state the item shows.
                videoModel.isChecked()
                adapter.notifyItemChanged(index)
            }
    }

    /**
     * 첫번째 비디오를 선택한 상태로 비디오 정보 편집 화면을 실행합니다.
     */
    @Subscribe(targetEvent = StabilityFlags::class)
    fun onVideoMetaInfoEditEvent(event: StabilityFlags?) {
        // The event value is not read, and the screen always opens at the first video.
        startVideoInfoEdit(0)
    }

    companion object {
        const val TAG = "SEVideoComponentEventHandler"
        /**
         * Passed to startVideoInfoEdit to request the focused video instead of a fixed index.
         */
        const val NO_POSITION: Int = -1
    }

    /**
     * Applies an info-screen result in two passes: first it removes deleted components, then it
     * copies kept metadata into matching video view models. Because the sequence is lazy, each
     * removed component's position is looked up only after the previous removal has run, so
     * earlier removals never leave a later index stale.
     */
    @SuppressLint("NotifyDataSetChanged")
    suspend fun inputMediaData(result: VideoMetaResultContract.Result) {
        // Components no longer in the adapter (index -1) are skipped. The focus check reads
        // currentPosition before remove runs its block.
        result.getRemovedComponents()
            .asSequence()
            .map { component -> adapter.findPositionById(component.id) }
            .filter { it > -1 }
            .forEach { index ->
                val doesItemNeedToFocus = adapter.currentPosition == index
                // ScrollLiterals is posted from the removal callback only when the removed item
                // was the one in focus.
                adapter.remove(index) {
                    if (doesItemNeedToFocus) eventBus.post(ScrollLiterals())
                }
            }

        // Kept videos are matched to view models by component id, not by position.
        val updatedComponents = result.getKeptComponents().filterIsInstance<VideoComponent>()
        // Every video item is redrawn, even one with no matching kept component, because
        // notifyItemChanged sits outside the match.
        adapter.viewModels.forEachIndexed { index, viewModel ->
            if (viewModel is SEEditorVideoViewModel) {
                // A blank or null thumbnail src keeps the existing thumbnail.
                updatedComponents.firstOrNull { comp -> comp.id == viewModel.componentId }?.let { updatedComponent ->
                    viewModel.updateMediaMeta(updatedComponent.mediaMeta)
                    updatedComponent.thumbnail.src?.takeUnless { it.isBlank() }?.let { viewModel.setThumbnailSrc(it) }
                    // An empty list in the result leaves the current thumbnail list alone. A
                    // non-empty one replaces its contents in place on the view model's component.
                    if (updatedComponent.thumbnailSrcList.isNotEmpty()) {
                        (viewModel.component as VideoComponent).apply {
                            thumbnailSrcList.clear()
                            thumbnailSrcList.addAll(updatedComponent.thumbnailSrcList )
                        }
                    }
                    // updateNoThumbnail runs only for items that were flagged as having no
                    // thumbnail.
                    if (viewModel.noThumbnail) viewModel.updateNoThumbnail()
                    // A null ai value counts as false.
                    viewModel.hasAiImage.set(updatedComponent.ai == true)
                }
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * 비디오 편집 후 처리
     */
    fun onAfterVideoEdited(localPath: String) {
        // Context, view model and position are all captured before the coroutine starts. The
        // replacement is therefore written at the position that was current when editing finished.
        val context = this.fragment.context ?: return
        val currentViewModel = adapter.currentViewModel as? SEEditorVideoViewModel ?: return
        val position = adapter.currentPosition
        this.fragment.editorLifecycleOwner.lifecycleScope.launch {
            try {
                // Builds the component from the edited file on the IO dispatcher.
                val c = withContext(SeDispatchers.ioDispatcher) {
                    SEVideoComponentFactory.of(
                        context,
                        localPath,
                        specProvider,
                        specRules
                    )
                }

                // 기존 ViewModel에 정의된 옵션 추출
                val textContent = currentViewModel.content
                // Caption, alignment, content mode, metadata, AI flag and id are carried over from
                // the old view model, so the edit replaces only the media. Null-valued service
                // params are dropped before the map is copied. Alignment falls back to the new
                // component's value when the old one is null.
                val component = c.copy(
                    caption = (textContent.get() as Spannable?)?.toParagraphs()?.toMutableList(),
                    align = currentViewModel.align ?: c.align,
                    contentMode = currentViewModel.contentMode,
                    mediaMeta = currentViewModel.mediaMeta,
                    serviceData = currentViewModel.getParams()?.filterValues { it != null }?.mapValues { it.value!! }?.toMutableMap(),
                    ai = currentViewModel.hasAiImage.get(),
                    id = currentViewModel.componentId,
                ).also {
                    // These underscore fields are taken from the freshly built component c rather
                    // than left as copy() produces them.
                    it._isServerThumbnailExtracted = c._isServerThumbnailExtracted
                    it._NdrivePath = c._NdrivePath
                    it._localPath = c._localPath
                    it._originalFileSize = c._originalFileSize
                    it._processRotation = c._processRotation
                }

                // The focus-changed event is posted from the set callback and carries the view
                // model now at that position.
                adapter.set(position, component) {
                    eventBus.post(
                        SEComponentFocusChangedEvent(
                            false,
                            true,
                            adapter.getViewModel(position)
                        )
                    )
                }

                // Upload is queued immediately only when the document rules allow it for the false
                // argument. Otherwise the component just stays in the document.
                if (documentRules.shouldUploadInstantly(false)) {
                    uploader.enqueueComponent(component, SEUploadStrategy.INSTANTLY)
                }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException is caught and logged. Any other failure from the
                // factory or the adapter propagates out of the coroutine.
                SEOneLogger.errorThrowable(TAG, e, true)
            }
        }
    }
    init {
        // Uses the same editorKey as specProvider, so specs, rules and uploader all belong to one
        // editor.
        customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
        documentRules = customSpecs.documentRules
        uploader = SEEditorRegistry.getUploader(editorKey)
        val videoEditContract = customSpecs.baseGalleryContract
        // With no video editor contract there is no edit launcher, and launchVideoPicker returns without
        // doing anything.
        attachmentLauncher = if(videoEditContract != null) {
            // A null or blank path from the editor is ignored. Any other path is turned into a
            // replacement component by onAfterVideoEdited.
            fragment.registerForActivityResultWithState(
                videoEditContract,
                callback = {
                    it?.takeUnless { it.isNullOrBlank() }?.also {
                        onAfterVideoEdited(it)
                    }
                }
            )
        } else null
    }
}
