/*
 * Turns a list of editor components into a single progress stream that uploads their local files.
 * Upload items that are not yet uploaded are grouped by exact runtime class, and each group goes
 * to the uploader held under the editor key for its media type. The merged state events become
 * UploadProgress values with running counters. The same per-key uploaders are also used for
 * cancelling and releasing, and the count helpers only inspect components.
 */
package com.navercorp.android.fennonia.editor.uploader

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.smarteditor.editor.uploader.RxAudioUploaderHolder
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.AudioComponent
import app.document.component.FileComponent
import app.document.component.ImageComponent
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.editor.uploader.RxUploader.State.Init
import com.navercorp.android.fennonia.editor.uploader.RxUploader.State.UploadFail
import com.navercorp.android.fennonia.editor.uploader.RxUploader.State.UploadSuccess
import io.reactivex.Flowable

object RxLocalFilesUploader {

    const val tag = "RxLocalFilesUploader"

    /**
     * Adds only items whose checkUploaded() is false, keyed by exact runtime class, so already
     * uploaded items never reach an uploader; each item must itself be an UploadableComponent or
     * the cast throws.
     */
    private fun classifyUploadComponents(
        container: HashMap<Class<Component>, MutableList<Component>>,
        component: UploadableComponent
    ) {
        component.getUploadComponent().forEach { uploadComponent ->
            if ((uploadComponent as UploadableComponent).checkUploaded().not()) {
                container.getOrPut(uploadComponent.javaClass) {
                    mutableListOf()
                }.add(uploadComponent)
            }
        }

    }

    /**
     * Gives the name shown in progress: videos use the part after the last '/' of the local path,
     * and a null component or unknown type gives an empty string.
     */
    private fun getFileName(component: Component?) =
        when (component) {
            is ImageComponent -> component.fileName ?: ""
            is VideoComponent -> component._localPath.orEmpty().substringAfterLast('/')
            is AudioComponent -> component.fileName.orEmpty()
            is FileComponent -> component.fileName.orEmpty()
            else -> ""
        }


    /**
     * Non-uploadable components are skipped; for example, two pending image items and one pending
     * video item give an image list of two and a video list of one.
     */
    private fun getFilteredUploadComponents(components: List<Component>) =
        hashMapOf<Class<Component>, MutableList<Component>>().also { container ->
            components.asSequence().filter { it is UploadableComponent }.forEach { component ->
                classifyUploadComponents(container, component as UploadableComponent)
            }
        }

    /**
     * True only when the component has at least one upload item, uploaded or not.
     */
    private fun isUploadableComponent(component: Component) =
        component is UploadableComponent && component.getUploadComponent().isEmpty().not()

    /**
     * 로컬에서 불러온 Component들의 파일을 업로드하는 Flowable을 리턴함.
     *
     * @param components: 업로드 대상 컴포넌트들
     * @return Flowable<UploadProgress>: 컴포넌트 파일 각각의 업로드 진행 상태
     */
    fun uploadLocalFilesIfNeeded(
        context: Context,
        editorKey: EditorKey,
        components: List<Component>,
        inPublishProcess: Boolean = false,
    ): Flowable<UploadProgress> {
        // 업로드 대상 컴포넌트들을 타입별로 분류함.
        val allUploadComponents = getFilteredUploadComponents(components)
        // These counters live in the closure and are shared by every per-type stream that flatMap
        // merges, so the totals run across all types.
        var initState: Boolean = true
        var failedCount = 0
        var currentUploadIdx = 0

        // 모든 업로드 대상 컴포넌트들 갯수
        val totalUploadSize = allUploadComponents.values.sumOf { it.count() }

        // 타입별로 구별된 업로드 대상 컴포넌트들을 타입별 uploadable로 변환시킨 flowable을 리턴.
        // Map이 비어 있을 때(= 업로드 작업 없음)는 빈 Flowable이 되어 작업이 끝이 남.
        return Flowable.fromIterable(
            allUploadComponents.keys
        ).flatMap { key ->
            when (key) {
                // Keys are matched by exact class, so each branch hands its list to the uploader
                // for that media type; the cast follows from the grouping.
                ImageComponent::class.java -> uploadComponents(
                    context, RxImageUploaderHolder[editorKey], allUploadComponents[key] as List<ImageComponent>, inPublishProcess,
                )

                VideoComponent::class.java -> uploadComponents(
                    context, RxVideoUploaderHolder[editorKey], allUploadComponents[key] as List<VideoComponent>, inPublishProcess,
                )

                AudioComponent::class.java -> uploadComponents(
                    context, RxAudioUploaderHolder[editorKey], allUploadComponents[key] as List<AudioComponent>, inPublishProcess,
                )

                FileComponent::class.java -> uploadComponents(
                    context, RxFileUploaderHolder[editorKey], allUploadComponents[key] as List<FileComponent>, inPublishProcess,
                )

                else -> Flowable.empty()
            }.filter {
                (it is Init && initState) || it is UploadSuccess || it is UploadFail
            }.map {
                // The filter lets through only the first Init of the whole run, which reports
                // index zero. Each later success or failure raises the index, so with 5 items the
                // last result reports index 5 of 5, and failedCount holds the failures so far.
                if (it is UploadFail) {
                    failedCount += 1
                }

                if (it != Init) {
                    currentUploadIdx += 1
                }

                // Cleared after any event, so Init events from other types are dropped.
                initState = false

                // Init carries no component, so its file name is empty.
                val component = when (it) {
                    is UploadSuccess -> it.component
                    is UploadFail -> it.component
                    else -> null
                }

                UploadProgress(
                    it,
                    getFileName(component),
                    totalUploadSize,
                    currentUploadIdx,
                    failedCount
                )
            }
        }
    }

    /**
     * If this uploader is already running, the new items are added to it and the caller gets its
     * existing state stream, so no second run starts; otherwise a fresh upload begins.
     */
    private fun <T : Component> uploadComponents(
        context: Context,
        rxUploader: RxUploader<T>,
        components: List<T>,
        inPublishProcess: Boolean
    ) = rxUploader.run {
        SELog.d(tag, "RxLocalFilesUploader.uploadComponents()\ntotalCnt    : ${totalCnt}\nuploadedCnt : ${uploadedCnt}\nfailedCnt   : ${failedCnt}")
        SELog.d(tag, "RxLocalFilesUploader.uploadComponents() :: rxUploader.isUploading() :: ${isUploading()}")
        if (isUploading()) {
            addUploadItem(context, components)
            getStateProcessor()
        } else {
            startUpload(context, components, inPublishProcess)
        }
    }

    /**
     * Releases every per-key uploader for this editor, including the pre-upload-forbidden entry.
     */
    fun release(editorKey: EditorKey) {
        RxUploader.PreUploadForbiddenInstances.release(editorKey)
        RxVideoUploaderHolder.release(editorKey)
        RxImageUploaderHolder.release(editorKey)
        RxFileUploaderHolder.release(editorKey)
        RxAudioUploaderHolder.release(editorKey)
    }

    /**
     * An empty list, or one with no uploadable components, counts as completed.
     */
    fun isCompletedUpload(
        components: List<Component>
    ) = components.asSequence().filterIsInstance<UploadableComponent>().all {
        it.checkUploaded()
    }

    /**
     * Counts top-level components, not their individual upload items.
     */
    fun getTotalCountOfUploadableComponents(components: List<Component>) =
        components.count { isUploadableComponent(it) }

    fun getRemainedCountOfUploadableComponents(components: List<Component>) =
        components.count {
            isUploadableComponent(it) && (it as UploadableComponent).checkUploaded().not()
        }

    /**
     * Lets Java call cancel with only the key. A null target cancels all four uploaders, and a
     * class outside the four media types cancels nothing.
     */
    @JvmOverloads
    fun cancel(editorKey: EditorKey, target: Class<out Component>? = null) {
        when (target) {
            null -> {
                RxImageUploaderHolder[editorKey].cancel()
                RxVideoUploaderHolder[editorKey].cancel()
                RxFileUploaderHolder[editorKey].cancel()
                RxAudioUploaderHolder[editorKey].cancel()
            }

            ImageComponent::class.java -> {
                RxImageUploaderHolder[editorKey].cancel()
            }

            VideoComponent::class.java -> {
                RxVideoUploaderHolder[editorKey].cancel()
            }

            FileComponent::class.java -> {
                RxFileUploaderHolder[editorKey].cancel()
            }

            AudioComponent::class.java -> {
                RxAudioUploaderHolder[editorKey].cancel()
            }
        }
    }

    /**
     * Cancels each media uploader of the key except the listed types; removal relies on a repeated
     * holder lookup matching the instance added to the set.
     */
    fun cancelWithout(editorKey: EditorKey, vararg without: Class<out Component>) {
        val set = hashSetOf(
            RxVideoUploaderHolder[editorKey],
            RxImageUploaderHolder[editorKey],
            RxFileUploaderHolder[editorKey],
            RxAudioUploaderHolder[editorKey],
        )

        if (without.contains(ImageComponent::class.java)) {
            set.remove(RxImageUploaderHolder[editorKey])
        }

        if (without.contains(VideoComponent::class.java)) {
            set.remove(RxVideoUploaderHolder[editorKey])
        }

        if (without.contains(FileComponent::class.java)) {
            set.remove(RxFileUploaderHolder[editorKey])
        }

        if (without.contains(AudioComponent::class.java)) {
            set.remove(RxAudioUploaderHolder[editorKey])
        }

        set.forEach { uploader ->
            uploader.cancel()
        }

    }
}
