/*
 * Reacts to upload-result events on the editor event bus by flagging failed components and then
 * refreshing the document adapter so their rows redraw. A failure event flags uploadable
 * components, collects the ids of videos whose thumbnail upload failed, and passes both to
 * checkUploadAndNotifyChanged. That method runs on the main dispatcher. A success event calls the
 * same method with empty lists. The method first lets
 * maybeNotifyChangedByXcamFilterOrVideoThumbnailError do a full refresh if one is needed, and only
 * otherwise notifies the rows whose checked state changed. Image filtering errors go to the image
 * spec rules once the editor lifecycle is resumed.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.UploadableComponent2
import com.navercorp.android.fennonia.document.component.base.XcamExceptionHolder
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.android.fennonia.network.exceptions.SEVideoUploadException
import com.navercorp.fennonia.core.eventbus.SEEventRunOn
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import app.document.component.VideoComponent
import app.editor.state.ImageErrorState
import app.editor.state.ScrollLiterals
import app.editor.state.UploadResult
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.state.EditTextTarget
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SEUploadEventHandler(
    private val fragment: SEBaseFragment,
) : SEBaseEventHandler(fragment.eventBus) {
    /**
     * Custom specs are looked up from the registry by the fragment's editor key on every read, so
     * the rules are those registered at the time of access.
     */
    private val customSpecs: SEEditorCustomSpecs
        get() = SEEditorRegistry.getCustomSpecs(fragment.editorKey)
    private val documentAdapter: SEEditorDocumentAdapter
        get() = fragment.documentAdapter
    private val documentRules: SEEditorDocumentRules
        get() = customSpecs.documentRules
    /**
     * This is null when the fragment's spec has no image rules, and onImageFilteredByXcam then
     * does nothing.
     */
    private val customSpecRules: ImageSpec?
        get() = fragment.customSpec.imageRules

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun checkUploadAndNotifyChanged(
        components: List<Component>,
        thumbnailFailedComponentIds: List<String>,
    ) {
        // Runs on the main dispatcher because it reads the adapter's view models and sends adapter
        // notifications.
        withContext(SeDispatchers.mainDispatcher) {
            // viewModels 순회하며 업로드 에러 상태가 변경 된 이력이 있는 컴포넌트 체크후 해당 ViewModel 의 Index 를 구한다
            val viewModelChangedIndexes =
                documentAdapter.viewModels
                    .asSequence()
                    .filterNot { thumbnailFailedComponentIds.contains(it.component.id) }
                    // 업로드 대상(통합 첨부 컴포넌트를 포함한)이면서
                    .filterIsInstance<ToggleViewModel>()
                    .filter {
                        // Components implementing UploadableComponent2 always count as changed.
                        // Other components count only when the observable checked value differs
                        // from isChecked; for example, an observable value of true with isChecked
                        // false marks the row.
                        when ((it as? SEBaseViewModel<*>)?.component) {
                            // check 하는 방식이 다르기 때문에 앞서 체크한다.
                            is UploadableComponent2 -> {
                                it.isChecked
                                true
                            }
                            else -> it.checkedObservable.get() != it.isChecked
                        }
                    }.filterIsInstance<SEBaseViewModel<*>>()
                    .map { documentAdapter.viewModels.indexOf(it) }
                    // 어댑터에 없는(-1) Index 는 제외
                    .filterNot { it == -1 }
                    .toList()
            // When this returns true, the adapter has already been fully refreshed, so per-row
            // notifications are skipped.
            val isChangedUi =
                maybeNotifyChangedByXcamFilterOrVideoThumbnailError(components)

            if (isChangedUi.not() && viewModelChangedIndexes.isNotEmpty()) {
                withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                    // Up to three changed rows get separate notifyItemChanged calls, and four or
                    // more fall back to a single notifyDataSetChanged. For example, indexes [2, 5,
                    // 9] give three item updates, while [1, 2, 3, 4] give one full refresh.
                    if (viewModelChangedIndexes.size < 4) {
                        viewModelChangedIndexes.forEach { index ->
                            documentAdapter.notifyItemChanged(index)
                        }
                    } else {
                        documentAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    @Subscribe(targetEvent = ImageErrorState::class)
    fun onImageFilteredByXcam(errorState: ImageErrorState) {
        // The launch is tied to the editor lifecycle scope and waits until the lifecycle reaches
        // RESUMED, so the filter handling runs only while the editor is resumed.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            fragment.editorLifecycleOwner.lifecycle.withResumed {
                customSpecRules?.handleImageFilteredByXcam(
                    fragment,
                    errorState.errors,
                    null,
                )
            }
        }
    }

    @Subscribe(
        targetEvent = UploadResult.UploadFailures::class,
        cancelPreviousAction = true,
        runOn = SEEventRunOn.BACKGROUND,
    )
    /**
     * Each failure pair holds the component first and its upload exception second.
     */
    suspend fun onUploadComponentFailed(failures: UploadResult.UploadFailures) {
        // 실패 리스트에 비디오 컴포넌트는 무조건 포함시키고 그 외는 네트워크 에러가 아닌 경우만 포함
        failures.failures
            .asSequence()
            .filter { it.first is VideoComponent || it.second.errorCase != SEComponentUploadException.UploadErrorCase.NetworkNotAvailable }
            .map { it.first }
            // 업로드 대상 컴포넌트 체크
            .filterIsInstance<UploadableComponent>()
            .forEach {
                // Composite uploadables flag only the children that report not uploaded, so parts
                // already uploaded keep their state. Any other uploadable component is flagged as
                // a whole.
                when (it) {
                    is UploadableComponent2 -> {
                        it.uploadableComponents.forEach { uploadableComponent ->
                            if (!uploadableComponent.checkUploaded()) {
                                uploadableComponent.uploadFailed = true
                            }
                        }
                    }
                    else -> it.uploadFailed = true
                }
            }
        // These ids belong to video components whose failure cause is a thumbnail-type video
        // upload exception. They are left out of the checked-state scan in
        // checkUploadAndNotifyChanged.
        val thumbnailFailedComponentIds =
            failures.failures
                .filter { failure ->
                    failure.first is VideoComponent &&
                        (failure.second.cause as? SEVideoUploadException)?.type == SEVideoUploadException.Type.THUMBNAIL
                }.map { it.first.id }

        // All failed components are passed on, including network failures that were not flagged
        // above, so the Xcam and video check still sees them.
        checkUploadAndNotifyChanged(failures.failures.map { it.first }, thumbnailFailedComponentIds)

        // The scroll request is posted only once the lifecycle is at least STARTED.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            fragment.editorLifecycleOwner.lifecycle.withStarted {
                eventBus.post(ScrollLiterals())
            }
        }
    }

    @Subscribe(
        targetEvent = UploadResult.Constants::class,
        cancelPreviousAction = true,
    )
    /**
     * With no failures, the Xcam and video check returns false, so only the checked-state
     * comparison can trigger notifications.
     */
    suspend fun onUploadComponentSuccess(event: UploadResult.Constants) {
        this.checkUploadAndNotifyChanged(emptyList(), emptyList())
    }

    /**
     * 실패한 컴포넌트 중 XCam 예외가 있는 이미지 컴포넌트나 비디오 컴포넌트가 있으면 문서 어댑터를 갱신하고 true 를 반환한다.
     * 비디오 컴포넌트의 경우 해당 SEEditorVideoViewModel 에 업로드 실패를 알린다.
     */
    @SuppressLint("NotifyDataSetChanged")
    private suspend fun maybeNotifyChangedByXcamFilterOrVideoThumbnailError(failedComponents: List<Component>): Boolean =
        withContext(SeDispatchers.mainDispatcher) {
            // isXcamError stays true once set because of the trailing OR. isThumbnailError is set
            // by any failed video component, not only by thumbnail failures.
            var isXcamError = false
            var isThumbnailError = false

            documentAdapter.viewModels.forEach { viewModel ->
                val component = viewModel.component
                // Matching is by component id, so a failed component counts only when some adapter
                // view model holds the same id.
                val failureComponent = failedComponents.firstOrNull { it.id == component.id }

                when (failureComponent) {
                    is XcamExceptionHolder -> {
                        isXcamError = failureComponent.getImageXcamException() != null || isXcamError
                    }
                    is VideoComponent -> {
                        ((viewModel as? SEEditorVideoViewModel)).apply {
                            // Unchecks the video row's view model; a view model of another type is
                            // skipped through the safe cast.
                            this?.setChecked(false)
                        }
                        isThumbnailError = true
                    }
                }
            }

            // Xcam errors take precedence, so when both flags are set only this branch runs.
            if (isXcamError) {
                withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                    // The repository handles the Xcam error first, and then the whole list is
                    // redrawn.
                    documentAdapter.repository.handleXcamError()
                    documentAdapter.notifyDataSetChanged()
                    // Posting to the document view makes the item count be read on a later
                    // main-thread pass after the refresh. If only the fixed rows remain, for
                    // example a header size of 1 and a footer size of 1 with an itemCount of 2,
                    // the edit target moves to position 1, just after the header.
                    fragment.documentView.post {
                        // 헤더와 푸터만 남은 경우 헤더 다음 위치로 편집 대상을 옮긴다.
                        if (documentAdapter.itemCount ==
                            documentRules.fixedHeaderSize + documentRules.fixedFooterSize
                        ) {
                            eventBus.post(EditTextTarget(documentRules.fixedHeaderSize))
                        }
                    }
                }
                return@withContext true
            } else if (isThumbnailError) {
                withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                    documentAdapter.notifyDataSetChanged()
                }
                return@withContext true
            } else {
                return@withContext false
            }
        }
}
