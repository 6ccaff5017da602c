/*
 * Provides the state and actions for a screen where the user edits the title, description, tags
 * and AI-content flag of each video in a document and follows their uploads. Initialization loads
 * the components once, then builds one VideoMeta per video or restores a persisted list. When
 * autoUpload is set, it also enqueues uploads and observes their status. Every state change goes
 * through reduce, which runs VideoMetaReducer on a single worker thread. UI input enters through
 * onAction and is checked by precondition; UiEffects leave through a buffered channel and
 * CallbackEffects through the event StateFlow.
 */
package com.navercorp.android.fennonia.editor.videometa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.annotation.VisibleForTesting
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.localpersistence.SELocalLruPersistence
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.videometa.model.UploadState
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta.VideoMetaTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.AddTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.Cancel
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.DeleteFailedVideos
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.Done
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.Finish
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.RemoveTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.RetryUpload
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.SaveState
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.SelectVideo
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.ToggleAiContent
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.UpdateDescription
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.UpdateTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.UpdateTitle
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.CancelAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.ConfirmAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.DismissAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.RetryAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect.UiEffect
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.AiContentToggled
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.LoadingStateChanged
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.TagDeleted
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.UploadStatusChanged
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.VideoSelected
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.DescriptionChanged
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.TagChanged
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.TitleChanged
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.VideosAllUploaded
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction.VideosInitialized
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaViewState
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaViewState.LoadingState
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUpload
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import document.subcomponent.MediaMetaSubComponent
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * The dispatcher is passed to the ViewModel constructor as a closeable, so its single worker
 * thread is closed when the ViewModel is cleared. Every withContext(dispatcher) block below runs
 * on that one thread. initVideos clamps selectedIndex, and getInitialComponents calls
 * componentLoader lazily.
 */
internal class VideoMetaViewModel(
    val param: VideoMetaResultContract.Param,
    val autoUpload: Boolean,
    private val selectedIndex: Int,
    private val cancelable: Boolean,
    private val persistence: SELocalLruPersistence<List<VideoMeta>>,
    @get:VisibleForTesting
    val uploader: SEComponentUploader,
    private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("video-meta-view-model-worker"),
    private val componentLoader: suspend () -> List<Component>,
) : ViewModel(dispatcher) {

    companion object {
        /**
         * Each pattern is compiled on first use and shared by all instances. They are used only to
         * normalize text in prepareVideoComponentForFinish.
         */
        val newLinePattern by lazy { """\n""".toRegex() }
        val spacePattern by lazy { """ """.toRegex() }
        /**
         * Matches every character outside the allowed tag class, so replacing matches with an
         * empty string keeps only the listed characters; for example "tag*" becomes "tag".
         */
        val unacceptedTagCharsPattern by lazy { """[^ㄱ-ㅣ가-힣a-zA-Z0-9!@$%&()\-+#${'$'}]""".toRegex() }
        val multipleSpacesPattern by lazy { """\s{2,}""".toRegex() }

        /**
         * Handlers return this job when a check fails, so callers still get a Job. Its body is
         * empty.
         */
        val emptyJob = CoroutineScope(EmptyCoroutineContext).launch { }

        /**
         * Limits applied when a VideoMeta is first built: a title keeps at most 40 characters and
         * a description at most 300. A null meta or field yields an empty string.
         */
        private fun MediaMetaSubComponent?.takeTitle(): String = (this?.title ?: "").take(40)
        private fun MediaMetaSubComponent?.takeDescription(): String = (this?.description ?: "").take(300)
        /**
         * Appends an empty EditingTag as the input slot and then keeps the first 10 entries. With
         * 10 or more stored tags the slot is cut off; with 12 stored tags only the first 10 text
         * tags remain.
         */
        private fun MediaMetaSubComponent?.extractTags(): List<VideoMetaTag> {
            return ((this?.tags?.map { VideoMetaTag.TextTag(it) }
                ?: emptyList()) + VideoMetaTag.EditingTag("")).take(10)
        }


        /**
         * Runs block, and if it throws, logs the throwable and runs orElse. Because the function
         * is inline, a return inside orElse leaves the calling handler, which is how the handlers
         * below return emptyJob when a require fails.
         */
        inline fun precondition(
            orElse: () -> Unit,
            block: () -> Unit,
        ) {
            runCatching { block() }.onFailure {
                SEOneLogger.errorThrowable("VideoMetaViewModel.precondition", it, true)
                orElse()
            }
        }

        /**
         * Sentinel meaning the components are not loaded yet. getInitialComponents compares the
         * cache against it before calling componentLoader.
         */
        private val emptyComponents = emptyList<Component>()
    }

    private val rules: SEEditorDocumentRules
    private val _state: MutableStateFlow<VideoMetaViewState>
    val state: StateFlow<VideoMetaViewState>

    /**
     * With receiveAsFlow, each effect in this buffered channel is handed once to a single
     * collector. event differs: it keeps only the latest CallbackEffect.
     */
    internal val _action: Channel<VideoMetaEffect.UiEffect>
    val actions: Flow<VideoMetaEffect.UiEffect>

    /**
     * Holds the pending callback effect or null. confirmCancel and confirmDoneWithFailed reset it
     * to null before they send a result.
     */
    internal val _event: MutableStateFlow<VideoMetaEffect.CallbackEffect?>
    val event: StateFlow<VideoMetaEffect.CallbackEffect?>

    /**
     * Read from the current state rather than from the loaded components. It is therefore empty
     * until VideosInitialized is reduced, and it reflects the component instances the state holds.
     */
    @VisibleForTesting
    val videoComponents: List<VideoComponent> get() = state.value.allVideos.map { it.component }
    private val selectedVideo: VideoMeta get() = state.value.currentVideo

    // 현재 상태가 Uploading이 아니면 영상 개수와 파일 크기 합으로 새 Uploading 상태를 만듭니다.
    internal val uploadStatus: UploadState.Uploading
        get() {
            // For two videos of 100 bytes and unknown size, a fresh value is Uploading(totalCount
            // = 2, totalBytes = 100). An existing Uploading state is returned as is, so its
            // successBytes are kept.
            val videos = videoComponents
            return state.value.uploadStatus as? UploadState.Uploading
                ?: UploadState.Uploading(
                    totalCount = videos.size,
                    totalBytes = videos.sumOf { it.fileSize ?: 0L },
                )
        }

    /**
     * Cache of the loaded document components. getInitialComponents fills it, and initVideos and
     * onCancel read it.
     */
    private var components = emptyComponents

    @VisibleForTesting
    var uploadStatusJob: Job? = null
        private set

    /**
     * Set in init; SaveState checks it so nothing is persisted while initialization runs.
     */
    @VisibleForTesting
    var initJob: Job? = null
        private set

    init {
        // Rules come from the custom specs registered for param.editorKey and only seed
        // aiContentEnabled in the first state.
        rules = SEEditorRegistry.getCustomSpecs(param.editorKey).documentRules
        _state = MutableStateFlow(VideoMetaViewState(aiContentEnabled = rules.aiContentEnabled))
        state = _state.asStateFlow()

        _action = Channel(Channel.BUFFERED)
        actions = _action.receiveAsFlow()

        _event = MutableStateFlow(null)
        event = _event.asStateFlow()

        // Order matters here. getInitialComponents fills the components cache that initVideos
        // reads, and the upload step reads videoComponents, which stays empty until initVideos has
        // reduced VideosInitialized.
        initJob = viewModelScope.launch {
            // A component list without any VideoComponent makes require throw, which ends this job
            // before any video state is built.
            getInitialComponents().also { components ->
                require(components.any { it is VideoComponent }) {
                    "at least one VideoComponent is required."
                }
            }

            initVideos()

            if (autoUpload) {
                // Videos that already have a request in the uploader are left alone, and only the
                // rest are enqueued for immediate upload. With videos A, B and C and an existing
                // request for B, only A and C are enqueued.
                val requests = uploader.requestOrderMatching(videoComponents)

                val requestIds = requests
                    .map { it.component as VideoComponent }
                    .map { it.id }
                    .toSet()

                val targets = videoComponents.filter { video -> video.id !in requestIds }

                uploader.enqueueComponents(targets, SEUploadStrategy.INSTANTLY)

                // Without autoUpload, observeUploadStatus is reached only through onRetryUpload.
                observeUploadStatus()
            }
        }
    }

    /**
     * Applies the reducer atomically to the state flow on the worker thread, so coroutines never
     * interleave reducer runs. Returns the resulting state.
     */
    internal suspend fun reduce(action: VideoMetaReducer.VideoMetaAction): VideoMetaViewState {
        return withContext(dispatcher) {
                _state.updateAndGet {
                    VideoMetaReducer.reduce(it, action)
                }
        }
    }

    private fun observeUploadStatus() {
        // Cancelling the previous observer leaves at most one job publishing upload status. This
        // matters when onRetryUpload restarts observation.
        uploadStatusJob?.cancel()

        uploadStatusJob = viewModelScope.launch {
            // Only SEComponentUpload requests are watched, because both the byte counter and the
            // status collectors take that type.
            val targetRequests = uploader
                .requestOrderMatching(videoComponents)
                .filterIsInstance<SEComponentUpload>()

            // If some video is not uploaded yet, the status goes to Failed, or to Uploaded and
            // then Idle after three seconds. If every video is already uploaded, it refreshes
            // thumbnails and reduces VideosAllUploaded.
            if (isAllUploaded().not()) {
                // Byte progress is collected in a child coroutine while this coroutine collects
                // the status flow.
                val downloadSizeRequestsJob = launch {
                    fileSizeJob(targetRequests)
                }
                // Suspends until the uploader's status flow completes.
                val failedCount = handleUploadStatusWithFailedCount(targetRequests)
                // The byte collector is cancelled explicitly, because the surrounding launch
                // cannot complete while this child is still collecting.
                downloadSizeRequestsJob.cancel()

                // A failure leaves the status at Failed(n) with no Idle step, so the Failed-only
                // handlers onRetryUpload and onDeleteFailedVideos stay usable.
                if (failedCount != 0) {
                    reduce(UploadStatusChanged(UploadState.Failed(failedCount)))
                    return@launch
                }
                reduce(UploadStatusChanged(UploadState.Uploaded))

                // Uploaded stays visible for three seconds before the status returns to Idle.
                delay(3000)

            } else {
                updateNewUploadedThumbnail(targetRequests)
                reduce(VideosAllUploaded)
                return@launch
            }

            reduce(UploadStatusChanged(UploadState.Idle))
        }
    }

    /**
     * Used only when every video already counts as uploaded. It returns once the status flow
     * completes.
     */
    private suspend fun updateNewUploadedThumbnail(targetRequests: List<SEComponentUpload>) {
        uploader
            .statusFor(targetRequests)
            .collect(UploadStatusCollector(this))
    }

    /**
     * 업로드된 바이트 수가 바뀔 때마다 업로드 상태를 갱신합니다
     */
    internal suspend fun fileSizeJob(targetRequests: List<SEComponentUpload>) {
        // Each emission recomputes the total from the current value of every request, not only
        // from the one that emitted. With requests at 30 and 50 bytes, successBytes becomes 80.
        // collectLatest drops an unfinished update when a newer size arrives.
        targetRequests.map { it.uploadedSizeFlow }.merge()
            .collectLatest {
                val uploadStatus = uploadStatus
                val successBytes = targetRequests
                    .sumOf { request -> request.uploadedSizeFlow.value }

                reduce(UploadStatusChanged(uploadStatus.copy(successBytes = successBytes)))
            }
    }

    /**
     * 업로드 진행 상황에 따라 상태를 업데이트하고 실패한 개수를 반환합니다.
     */
    private suspend fun handleUploadStatusWithFailedCount(targetRequests: List<SEComponentUpload>): Int {
        // IntRefs let the collector object write counts that are read back here after collection
        // ends.
        val uploadedCount = Ref.IntRef()
        val failedCount = Ref.IntRef()

        // Only successes raise the success count. For example, results success, failure,
        // success publish 1, 1, 2 and return 1.
        uploader
            .statusFor(targetRequests)
            .collect(UploadStatusWithFailedCountCollector(this, uploadedCount, failedCount))

        return failedCount.element
    }

    /**
     * Compares the component's stored metadata with the edited values, treating a missing meta or
     * field as empty and skipping blank tag texts. Stored tags [a] and edited tags [a, empty
     * editing slot] count as unchanged. Title and description are compared before the
     * normalization done at finish.
     */
    internal fun isVideoChanged(
        video: VideoComponent,
        meta: VideoMeta,
    ): Boolean {
        return video.mediaMeta?.title.orEmpty() != meta.title ||
            video.mediaMeta?.description.orEmpty() != meta.description ||
            (video.mediaMeta?.tags ?: emptyList()) != meta.tags.map { it.text }
                .filter { it.isNotBlank() }
    }

    private suspend fun initVideos(): VideoMetaViewState {
        return withContext(dispatcher) {
            // A persisted list takes precedence when present. A null or empty list falls through
            // to building metas from the loaded components.
            val stored = persistence.load()
                .takeUnless { stored ->
                    stored.isNullOrEmpty()
                }

            val videoMetas = stored
                ?: run {
                    val videos = components.filterIsInstance<VideoComponent>()

                    // An out-of-range index selects the first video; with three videos and
                    // selectedIndex 5, index 0 is selected.
                    val safeSelectedIndex = when {
                        selectedIndex in videos.indices -> selectedIndex
                        else -> 0
                    }

                    videos.mapIndexed { i, video -> createVideoMeta(video, i == safeSelectedIndex) }
                }

            reduce(VideosInitialized(videoMetas))
        }
    }

    private fun createVideoMeta(
        video: VideoComponent,
        selected: Boolean,
    ): VideoMeta {
        // Status starts as UPLOADING only when autoUpload is set. A null ai flag counts as not AI
        // content.
        return VideoMeta(
            component = video,
            isSelected = selected,
            status = if (autoUpload) VideoMeta.Status.UPLOADING else VideoMeta.Status.NONE,
            title = video.mediaMeta.takeTitle(),
            description = video.mediaMeta.takeDescription(),
            tags = video.mediaMeta.extractTags(),
            isAiContent = video.ai == true,
        )
    }

    /**
     * The loader runs only while the cache still equals the empty sentinel. The result keeps the
     * loaded order but swaps each VideoComponent for the instance with the same id in the current
     * state. Before initialization, the loaded instances come back unchanged.
     */
    suspend fun getInitialComponents(): List<Component> {
        return withContext(dispatcher) {
            if (components == emptyComponents) {
                components = componentLoader()
            }
            val videos = videoComponents

            components.map { component ->
                when (component) {
                    is VideoComponent -> videos.find { video -> video.id == component.id } ?: component
                    else -> component
                }
            }
        }
    }

    private suspend fun isAllUploaded(): Boolean {
        return withContext(dispatcher) {
            // An empty video list counts as all uploaded, because all is true for no elements.
            videoComponents.all(VideoComponent::checkUploaded)
        }
    }

    private fun updateTitle(
        meta: VideoMeta,
        title: String,
    ): Job {
        // Edits are accepted only for the currently selected video, matched by component id.
        // Otherwise the failure is logged and emptyJob is returned; the handlers below use the
        // same check.
        precondition(orElse = { return emptyJob }) {
            require(selectedVideo.component.id == meta.component.id) {
                "selectedVideo is not $meta"
            }
        }

        return viewModelScope.launch {
            updateTitleBody(title, meta)
        }
    }

    private fun updateDescription(
        meta: VideoMeta,
        description: String,
    ): Job {
        precondition(orElse = { return emptyJob }) {
            require(selectedVideo.component.id == meta.component.id) {
                "selectedVideo is not $meta"
            }
        }

        return viewModelScope.launch {
            updateDescriptionBody(description, meta)
        }
    }

    private fun updateEditingTag(
        meta: VideoMeta,
        text: String,
    ): Job {
        precondition(orElse = { return emptyJob }) {
            require(selectedVideo.component.id == meta.component.id) {
                "selectedVideo is not $meta"
            }
        }

        // Typing is applied only while the last tag is the editing slot; with no trailing slot,
        // the input is ignored. last() needs a non-empty tag list.
        if (selectedVideo.tags.last() !is VideoMetaTag.EditingTag) {
            return emptyJob
        }

        val tag = VideoMetaTag.EditingTag(text)

        return setTag(meta, tag)
    }

    private fun addTag(
        meta: VideoMeta,
        text: String,
    ): Job {
        precondition(orElse = { return emptyJob }) {
            require(selectedVideo.component.id == meta.component.id) {
                "selectedVideo is not $meta"
            }
            // At most 10 text tags are allowed: with 9 present a tenth is accepted, and with 10
            // present the call logs and returns emptyJob. Empty text is rejected the same way.
            require(selectedVideo.tags.count { it is VideoMetaTag.TextTag } < 10) {
                "tag count is over 10"
            }
            require(text.isNotEmpty()) { "tag is empty" }
        }

        val tag = VideoMetaTag.TextTag(text)

        return setTag(meta, tag)
    }

    private fun setTag(
        meta: VideoMeta,
        tag: VideoMetaTag,
    ): Job {
        return viewModelScope.launch {
            setTagBody(tag, meta)
        }
    }

    private fun removeTag(
        meta: VideoMeta,
        tag: VideoMetaTag.TextTag,
    ): Job {
        // The tag must be on the selected video. Nothing is removed here: the removal is reduced
        // in confirmDeleteTag, and this handler only sends a DismissAction that carries a
        // RemoveTagAction.
        precondition(orElse = { return emptyJob }) {
            require(selectedVideo.component.id == meta.component.id) {
                "selectedVideo is not $meta"
            }
            require(selectedVideo.tags.contains(tag)) { "$tag is not added" }
        }

        return viewModelScope.launch {
            sendEvent(DismissAction(RemoveTagAction(this@VideoMetaViewModel, meta, tag)))
        }
    }

    /**
     * Reduces TagDeleted for the given meta and tag without repeating the selection check.
     */
    internal fun confirmDeleteTag(
        meta: VideoMeta,
        tag: VideoMetaTag.TextTag,
    ) = viewModelScope.launch {
        reduce(TagDeleted(meta, tag))
    }

    private fun selectVideo(meta: VideoMeta): Job {
        precondition(orElse = { return emptyJob }) {
            // Selecting the video that is already selected is rejected, so no redundant
            // VideoSelected is reduced.
            require(!meta.isSelected) { "video is already selected." }
        }

        return viewModelScope.launch {
            reduce(VideoSelected(meta))
        }
    }

    private fun toggleAiContent(meta: VideoMeta): Job {
        precondition(orElse = { return emptyJob }) {
            require(selectedVideo.component.id == meta.component.id) {
                "selectedVideo is not $meta"
            }
        }

        return viewModelScope.launch {
            reduce(AiContentToggled(meta))
        }
    }

    internal fun confirmCancel(): Job {
        return viewModelScope.launch {
            _event.update { null }

            // A cancelable screen reports every component as kept, and a non-cancelable one
            // reports them all as removed. In both cases fromCancel is true and no metadata is
            // written back.
            val (success, failure) = if (cancelable.not()) {
                emptyList<Component>() to getInitialComponents()
            } else {
                getInitialComponents() to emptyList()
            }

            sendEvent(
                VideoMetaEffect.FinishWithResult(
                    fromCancel = true,
                    keptComponents = success,
                    removedComponents = failure,
                ),
            )
        }
    }

    /**
     * Runs on the worker thread. With components [text, v1 uploaded, v2 not uploaded], text and v1
     * are kept and v2 is removed. Only the kept videos receive the edited metadata.
     */
    internal fun confirmDoneWithFailed(): Job = viewModelScope.launch(dispatcher) {
        _event.update { null }
        val components = getInitialComponents()

        // Upload state is read from the videos held in state, whose ids match the instances
        // getInitialComponents substituted.
        val uploadedVideoIds = videoComponents
            .filter { it.checkUploaded() }
            .map { it.id }
            .toSet()

        val success = components.filterNot { component ->
            when (component) {
                is VideoComponent -> component.id !in uploadedVideoIds
                else -> false
            }
        }

        prepareVideoComponentForFinish(success)
        // Removed components are the loaded ones that are not in the kept set, compared by
        // equality.
        val failure = components - success.toSet()

        sendEvent(
            VideoMetaEffect.FinishWithResult(
                fromCancel = false,
                keptComponents = success,
                removedComponents = failure,
            ),
        )
    }

    /**
     * Effects are delivered on the main immediate dispatcher. A CallbackEffect replaces the
     * current event value, so only the latest is kept and a new collector sees it. A UiEffect is
     * queued in the channel and suspends only when the buffer is full.
     */
    internal suspend fun sendEvent(effect: VideoMetaEffect) {
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            when (effect) {
                is VideoMetaEffect.CallbackEffect -> {
                    _event.update { effect }
                }

                is VideoMetaEffect.UiEffect -> {
                    _action.send(effect)
                }
            }
        }
    }

    /**
     * Maps each UI action to its handler and returns the Job doing the work, or emptyJob when a
     * check fails.
     */
    fun onAction(action: VideoMetaAction): Job {
        return when (action) {
            is DeleteFailedVideos -> onDeleteFailedVideos()
            is Done -> onDone()
            is RetryUpload -> onRetryUpload()
            is Cancel -> onCancel()
            is SelectVideo -> selectVideo(action.video)
            is UpdateDescription -> updateDescription(action.video, action.description)
            is UpdateTag -> updateEditingTag(action.video, action.tag)
            is UpdateTitle -> updateTitle(action.video, action.title)
            is AddTag -> addTag(action.video, action.tag)
            is RemoveTag -> removeTag(action.video, action.tag)
            is ToggleAiContent -> toggleAiContent(action.video)
            is SaveState -> viewModelScope.launch {
                // Saving happens only once initJob is no longer active, so a list from before
                // VideosInitialized is never persisted.
                if (initJob == null || !initJob!!.isActive) persistence.save(state.value.allVideos)
            }
            is Finish -> viewModelScope.launch { persistence.delete() }
        }
    }

    private fun onRetryUpload(): Job {
        precondition(orElse = { return emptyJob }) {
            // Retry is allowed only after observation has ended in Failed.
            require(state.value.uploadStatus is UploadState.Failed) { "uploadStatus is not Failed" }
        }

        return viewModelScope.launch {
            // Every existing upload request for the current videos is enqueued again for immediate
            // upload, and a fresh observer then replaces the old one.
            val requests = uploader.requestOrderMatching(videoComponents)
                .filterIsInstance<SEComponentUpload>()
            val targets = requests.map { it.file }
            uploader.enqueueComponents(targets, SEUploadStrategy.INSTANTLY)

            observeUploadStatus()
        }
    }

    private fun onCancel(): Job {
        return viewModelScope.launch {
            // A cancelable screen asks for confirmation only if some video's edited metadata
            // differs from its component; otherwise it finishes at once. A non-cancelable screen
            // always asks.
            if (cancelable) {
                withContext(dispatcher) {
                    // 편집된 영상이 있을 때만 취소 확인을 요청합니다.
                    val changed = components.filterIsInstance<VideoComponent>().any { video ->
                        state.value.allVideos.find { it.component.id == video.id }
                            ?.let { meta -> isVideoChanged(video, meta) } ?: false
                    }
                    if (changed) {
                        // The confirmation carries a reference to confirmCancel rather than
                        // running it.
                        sendEvent(ConfirmAction(::confirmCancel))
                    } else {
                        confirmCancel()
                    }
                }
            } else {
                sendEvent(ConfirmAction(::confirmCancel))
            }
        }
    }

    private fun onDeleteFailedVideos(): Job {
        // Offered only in the Failed state. The CancelAction carries confirmDoneWithFailed, which
        // keeps uploaded videos and removes the rest.
        precondition(orElse = { return emptyJob }) {
            require(state.value.uploadStatus is UploadState.Failed) { "uploadStatus is not Failed" }
        }

        return viewModelScope.launch {
            sendEvent(CancelAction(::confirmDoneWithFailed))
        }
    }

    private fun onDone(): Job {
        return viewModelScope.launch {
            // With failed uploads, Done sends a RetryAction instead of finishing. Otherwise every
            // component is kept and receives the edited metadata.
            if (state.value.uploadStatus is UploadState.Failed) {
                sendEvent(RetryAction(::confirmDoneWithFailed))

            } else {
                getInitialComponents().also { components ->
                    prepareVideoComponentForFinish(components)
                    sendEvent(
                        VideoMetaEffect.FinishWithResult(
                            fromCancel = false,
                            keptComponents = components,
                            removedComponents = emptyList(),
                        )
                    )
                }
            }
        }
    }

    /**
     * Sets LOADING first, and this method does not reset it. Each VideoComponent with a VideoMeta
     * of the same id gets its mediaMeta written in place, and one is created when absent.
     */
    private suspend fun prepareVideoComponentForFinish(components: List<Component>) {
        withContext(dispatcher) {
            reduce(LoadingStateChanged(LoadingState.LOADING))

            val videoComponents = components.filterIsInstance<VideoComponent>()

            videoComponents.forEach { component ->
                val item = state.value.allVideos.find { it.component.id == component.id }
                item?.let { videoMeta ->
                    component.mediaMeta = (component.mediaMeta ?: MediaMetaSubComponent()).apply {
                        // Leading whitespace and newlines are removed from titles and
                        // descriptions, and then each run of two or more whitespace characters
                        // collapses to one space. For example, "  a", a newline, then "b   c "
                        // becomes "ab c ".
                        title = multipleSpacesPattern.replace(
                            videoMeta.title
                                .trimStart()
                                .replace(newLinePattern, ""),
                            replacement = " "
                        )
                        description = multipleSpacesPattern.replace(
                            videoMeta.description
                                .trimStart()
                                .replace(newLinePattern, ""),
                            replacement = " "
                        )

                        // Editing slots are dropped, then spaces, newlines and disallowed
                        // characters are removed from each text tag, and blank results are
                        // discarded. So "my tag*" becomes "mytag", and a tag of only spaces is
                        // dropped.
                        this.tags = videoMeta.tags.filterIsInstance<VideoMetaTag.TextTag>()
                            .map { textTag ->
                                textTag.text
                                    .replace(spacePattern, "")
                                    .replace(newLinePattern, "")
                                    .replace(unacceptedTagCharsPattern, "")
                            }.filter { it.isNotBlank() }
                    }
                    // VideoMeta에서 사용자가 컨트롤한 aiContent 여부를 component.ai 필드에 적용한다.
                    component.ai = videoMeta.isAiContent
                }
            }
        }
    }
}
