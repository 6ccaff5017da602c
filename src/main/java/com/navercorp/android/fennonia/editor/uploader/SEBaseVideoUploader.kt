package com.navercorp.android.fennonia.editor.uploader

import android.content.Context

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.event.video.SEVideoComponentUploadEvent
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.SEEventBusHolder

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap

/**
 * 동영상 업로드를 관리한다.
 */
abstract class SEBaseVideoUploader(
    editorKey: EditorKey
) : RxUploader<VideoComponent>(editorKey) {

    // 업로드 중인 전체 파일 크기
    val uploadedFileSizes = ConcurrentHashMap<String, Long>()

    // 업로드 중 cancel() 호출을 위한 항목들
    val uploadingDisposables = ConcurrentHashMap<String, Disposable>()

    /**
     * Bus is looked up per editorKey, so events reach only listeners of this editor.
     */
    val eventBus: SEEventBus = SEEventBusHolder.getEventBus(editorKey)

    var statusPublisher = PublishProcessor.create<VideoUploadStatus>()

    var shouldNotifyUploadState: Boolean = false

    /**
     * The status constants are shared by every upload, so each is filled and sent under one lock,
     * before another upload can overwrite its fields.
     */
    protected fun publishStatus(status: VideoUploadStatus, fill: VideoUploadStatus.() -> Unit) {
        synchronized(statusPublisher) {
            statusPublisher.onNext(status.apply(fill))
        }
    }


    init {
        uploadedFileSizes.clear()
        uploadingDisposables.clear()
        statusPublisher = PublishProcessor.create()
    }

    abstract fun doUploadVideo(): (VideoComponent) -> Flowable<VideoComponent>

    /**
     * Only COMPLETED and FAIL become results; WAITING and other intermediate statuses are dropped.
     */
    override fun innerUpload(context: Context): (VideoComponent) -> Flowable<RxUploadResult<VideoComponent>> {
        return { value: VideoComponent ->
            doUpload(listOf(value)).flatMap {
                when (it) {
                    // doUpload sets videoComponent on every COMPLETED and FAIL, and throwable on
                    // FAIL.
                    VideoUploadStatus.COMPLETED -> Flowable.just(RxUploadResult.success(it.videoComponent!!))
                    VideoUploadStatus.FAIL -> Flowable.just(RxUploadResult.fail(it.videoComponent!!, it.throwable!!))
                    else -> Flowable.empty()
                }
            }.take(1)
        }
    }

    /**
     * 하나의 동영상 업로드.
     *
     * @param component 업로드 요청할 동영상 정보
     * @return 동영상 업로드 상태가 전파됨
     */
    fun doUpload(component: VideoComponent): Flowable<VideoUploadStatus> = doUpload(listOf(component))

    /**
     * 동영상 현재 상태를 조회한다.
     * - [VideoUploadStatus.WAITING] : 업로드가 예약되었거나 데이터가 보정 중인 상태 / 여기서 데이터가 보정 중인 것인지, 업로드를 기다리는 것인지는 구분하지 않음
     * - [VideoUploadStatus.UPLOADED] : 업로드 중 (데이터 보정 중 제외)
     * - [VideoUploadStatus.COMPLETED] : 업로드 완료
     *
     * @param videoComponent 동영상 정보
     * @return 동영상 업로드 상태 정보
     */
    fun getCurrentStatus(videoComponent: VideoComponent): VideoUploadStatus = when {
        // Not uploaded and no vid yet: in flight with a size above 0 reads UPLOADED, otherwise
        // WAITING.
        !videoComponent._isUploaded && videoComponent.vid.isBlank() -> {
            if (uploadingDisposables.keys.contains(videoComponent.id)) {
                when ((uploadedFileSizes[videoComponent.id] ?: 0L) > 0L) {
                    true -> VideoUploadStatus.UPLOADED
                    false -> VideoUploadStatus.WAITING
                }
            } else if (RxUploader.PreUploadForbiddenInstances.isPreUploadForbidden(editorKey)) {
                VideoUploadStatus.WAITING
            } else {
                VideoUploadStatus.FAIL
            }
        }
        else -> VideoUploadStatus.COMPLETED
    }

    /**
     * 동영상들 업로드. [statusPublisher] 를 필터하여 전달한다.
     *
     * @param components 업로드할 동영상들
     * @return 동영상 업로드 상태가 전파됨
     */
    fun doUpload(components: List<VideoComponent>): Flowable<VideoUploadStatus> {
        components
            .filter { it.fileSize != null }
            .forEach {
                // Seeded with 0 so getCurrentStatus reports WAITING until a positive size is
                // recorded.
                uploadedFileSizes.putIfAbsent(it.id, 0)
            }

        // Components already in flight are not started again, yet still receive statuses through
        // the filter below.
        val uploadTargetComponents = components.filter {
            uploadingDisposables.containsKey(it.id).not()
        }

        uploadTargetComponents.forEach { videoComponent ->
            Flowable.just(videoComponent)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnSubscribe {
                    eventBus.post(
                        SEVideoComponentUploadEvent(
                            VideoUploadStatus.WAITING,
                            videoComponent
                        )
                    )
                    // Set on every upload start and never reset here.
                    shouldNotifyUploadState = true
                    publishStatus(VideoUploadStatus.WAITING) {
                        id = videoComponent.id
                        this.videoComponent = videoComponent
                    }
                }.flatMap(doUploadVideo())
                .subscribe(
                    { result ->
                        result._isUploaded = true
                        // Entries are removed before COMPLETED is emitted, so subscribers already
                        // see isUploading() without it.
                        removeUploadMap(videoComponent.id)
                        publishStatus(VideoUploadStatus.COMPLETED) {
                            id = result.id
                            this.videoComponent = result
                        }
                        eventBus.post(SEVideoComponentUploadEvent(VideoUploadStatus.COMPLETED, result))
                    },
                    { th ->
                        removeUploadMap(videoComponent.id)
                        publishStatus(VideoUploadStatus.FAIL) {
                            id = videoComponent.id
                            this.videoComponent = videoComponent
                            this.throwable = th
                        }
                        eventBus.post(SEVideoComponentUploadEvent(VideoUploadStatus.FAIL, videoComponent))
                        SELog.e(
                            message = th.message,
                            throwable = th,
                            tag = "RxVideoUploader",
                        )
                    }
                ).also {
                    // Kept so cancel() can dispose it and repeated doUpload calls skip this id.
                    uploadingDisposables[videoComponent.id] = it
                }
        }

        // The processor is shared by all uploads; callers see only statuses for the ids they
        // passed.
        return statusPublisher.filter { status -> components.map { it.id }.contains(status.id) }
    }

    private fun removeUploadMap(componentId: String) {
        uploadedFileSizes.remove(componentId)
        uploadingDisposables.remove(componentId)
    }


    /**
     * 동영상 업로드를 취소한다.
     *
     * @param componentId 업로드를 취소할 비디오 컴포넌트 아이디
     */
    fun cancel(componentId: String) {
        // A disposed upload emits neither COMPLETED nor FAIL; removal alone does not stop it.
        uploadingDisposables[componentId]?.dispose()
        removeUploadMap(componentId)
    }

    /**
     * 동영상 목록의 업로드를 취소한다.
     *
     * @param componentIds 업로드를 취소할 비디오 컴포넌트 아이디들
     */
    fun cancel(componentIds: List<String>) {
        componentIds.forEach { componentId ->
            cancel(componentId = componentId)
        }
    }

    /**
     * 업로드 중인 모든 동영상 업로드를 취소한다.
     */
    fun cancelAll() {
        // Sizes are dropped with the disposables, so getCurrentStatus no longer sees these ids as
        // in flight.
        uploadedFileSizes.clear()
        uploadingDisposables.entries.forEach {
            it.value.dispose()
        }
        uploadingDisposables.clear()
    }

    /**
     * 이미지 동영상 업로드 중이면 true를 반환한다.
     */
    override fun isUploading(): Boolean {
        return super.isUploading() || uploadingDisposables.isNotEmpty()
    }

}
