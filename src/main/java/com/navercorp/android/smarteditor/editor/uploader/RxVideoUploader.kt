/*
 * Uploads a video component either by attaching a file already held in NDrive/NCloud storage or by
 * sending a local file in chunks. It then fills the component's id, size, play time and thumbnails
 * from the server's answers. doUploadVideo picks the route, and the local route runs as one Rx
 * chain in uploadVideoFile: check the file, fetch service id, warp path and token, open a session,
 * upload chunks, append extra info, then read the header and thumbnails back. Progress goes out
 * through publishStatus and the inherited uploadedFileSizes map, both keyed by the component id.
 */
package com.navercorp.android.smarteditor.editor.uploader

import android.util.Log

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.uploader.EditorFileUploadException
import com.navercorp.android.fennonia.editor.uploader.SEBaseVideoUploader
import com.navercorp.android.fennonia.editor.uploader.UploadErrorCase
import com.navercorp.android.fennonia.editor.uploader.VideoUploadStatus
import editor.config.ApiConfigRegistry
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.smarteditor.network.apis.NDriveApi
import com.navercorp.android.fennonia.network.apis.VideoUploadApi
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import video.upload.VideoChunkUploadResult
import com.navercorp.android.fennonia.network.model.video.VideoInfoResult
import video.upload.VideoUploadSessionKeyResult

import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle

import java.io.File
import java.io.FileNotFoundException

/**
 * Each API client defaults to one built from the editor key's config, and any of them can be
 * passed in instead.
 */
class RxVideoUploader(
    editorKey: EditorKey,
    private val nDriveApi: NDriveApi = NDriveApi(editorKey.config),
    private val videoUploadApi: VideoUploadApi = VideoUploadApi(editorKey.config),
    private val editorApi: EditorApi = EditorApi(editorKey.config)
) : SEBaseVideoUploader(editorKey) {

    /**
     * Header rotation values for which the reported width and height are swapped before being
     * copied to the component.
     */
    private val portraitRotation = arrayOf(90, 270)

    /**
     * Only the exact format "vr360" gives encode type "360", and every other format gives
     * "normal". The value is later passed to appendVideoAdditionalInfo.
     */
    private fun getEncodeType(video: VideoComponent): String {
        return if (video.format == "vr360") "360" else "normal"
    }

    private fun uploadLocalVideoFile(localPath: String, video: VideoComponent): Flowable<VideoComponent> {
        val encodeType = getEncodeType(video)

        return uploadVideoFile(
            video,
            videoFilePath = localPath,
            encodeType = encodeType
        ).doOnNext {
                // This fails the stream with IllegalArgumentException when no thumbnails came
                // back, so thumbnailSrcList[0] below never reads an empty list.
                require(it.videoThumbnail.isNotEmpty()) { "Empty thumbnail list" }
            }.map {
                video.apply {
                    _isUploaded = true
                    vid = it.videoId
                    // For example, a 1920x1080 header with rotation 90 gives width 1080 and height
                    // 1920, and rotation 0 keeps 1920x1080.
                    if (it.videoHeader.rotation in portraitRotation) {
                        width = it.videoHeader.height
                        originalWidth = it.videoHeader.height
                        height = it.videoHeader.width
                        originalHeight = it.videoHeader.width
                    } else {
                        width = it.videoHeader.width
                        originalWidth = it.videoHeader.width
                        height = it.videoHeader.height
                        originalHeight = it.videoHeader.height
                    }
                    playTime = it.videoHeader.duration
                    // At most the first six thumbnails are kept. The list is cleared first so
                    // earlier entries are replaced rather than appended to.
                    val thumbnailResults = it.videoThumbnail.take(6)
                    thumbnailSrcList.clear()
                    thumbnailSrcList.addAll(thumbnailResults.map { it.path })
                    thumbnail.src = thumbnailSrcList[0]
                    videoInfraServiceId = it.videoInfraServiceId
                }
            }
    }

    private fun uploadNCloudVideo(ncloudPath: String, video: VideoComponent): Flowable<VideoComponent> {
        // When no file name can be taken from the path, this fails with UploadFailure without any
        // network call.
        val filename = NCloudFileResult.getFileName(ncloudPath)
            ?: return Flowable.error(EditorFileUploadException(video, UploadErrorCase.UploadFailure))

        val editorApiConfigs = ApiConfigRegistry.INSTANCE.getConfig(editorKey.config)

        return nDriveApi.attachNCloudVideo(filename, ncloudPath, editorApiConfigs.serviceId).flatMap {
            // A response not marked as success becomes a ServerIssue error, and the component is
            // left untouched.
            if (!it.isSuccess) {
                Flowable.error(EditorFileUploadException(video, UploadErrorCase.ServerIssue))
            } else {
                Flowable.just(video.apply {
                    _isUploaded = true
                    vid = it._videoInfo.videoId
                    width = it._videoInfo.width
                    originalWidth = it._videoInfo.width
                    height = it._videoInfo.height
                    originalHeight = it._videoInfo.height
                    playTime = it._videoInfo.videoPlayTime
                    // This route yields a single thumbnail, which serves both as the cover and as
                    // the only list entry.
                    val thumbnailFullPath = it.result.videoThumbnailFullPath
                    thumbnail.src = thumbnailFullPath
                    thumbnailSrcList.clear()
                    thumbnailSrcList.add(thumbnailFullPath)
                    // Unlike the chunked route, UPLOADED is published once here, carrying the
                    // component's whole fileSize.
                    publishStatus(VideoUploadStatus.UPLOADED) {
                        id = video.id
                        fileSize = video.fileSize
                    }
                })
            }
        }
    }

    private fun uploadVideoFile(
        videoComponent: VideoComponent,
        videoFilePath: String,
        encodeType: String
    ): Flowable<VideoInfoResult> {
        val id = videoComponent.id
        // The default region is overwritten by the token's region when that is non-blank. It is
        // read later when the thumbnail host path is built, which happens only after the token
        // step in this sequential chain.
        var region = "KR"

        return Flowable
            .just(videoFilePath)
            .flatMap {
                // The check runs on subscription, so a missing file ends the chain with
                // FileNotFoundException before any API call.
                return@flatMap if (File(it).exists()) {
                    Flowable.just(File(it))
                } else {
                    Flowable.error(FileNotFoundException("file is missing."))
                }
            }.flatMap { file ->
                return@flatMap Flowable.zip(
                    rxSingle { videoUploadApi.getVideoInfraServiceId() }.toFlowable(),
                    rxSingle { videoUploadApi.getVideoInfraWarpPath() }.toFlowable(),
                    rxSingle {
                        // The size limit is divided by 1024 before sending, so 1,048,576 becomes
                        // 1024, while the duration limit passes unchanged.
                        val limits = SEEditorRegistry.getCustomSpecs(editorKey).attachmentLimits
                        videoUploadApi.getVideoUploadToken2(limits.localMaxVideoFileSize / 1024, limits.localMaxVideoDuration)
                    }.toFlowable()) { videoServiceId, videoWarpPath, videoUploadToken ->
                    if (videoUploadToken.region.isNotBlank()) {
                        region = videoUploadToken.region
                    }
                    // The zip combiner returns a Flowable rather than a value, so the flatMap { it
                    // } that follows flattens the session key out of it.
                    rxSingle {
                        videoUploadApi.createVideoUploadSessionKey(
                            videoServiceId,
                            videoWarpPath,
                            videoUploadToken,
                            file.name,
                            file.length())
                    }.toFlowable()
                }.flatMap {
                    it
                }.flatMap { sessionKeyResult ->
                    val chunkSize = 5 * 1024 * 1024L
                    // Number of chunks, rounded up for a partial last chunk
                    val totalChunkSize = (file.length() / chunkSize + (if (file.length() % chunkSize == 0L) 0 else 1)).toInt()

                    // For example, a 12 MiB file makes 3 chunks (indices 0 to 2) and an exactly 10
                    // MiB file makes 2. An empty file makes none, so reduce yields an empty list
                    // that passes the result check. flatMap may subscribe to several chunk uploads
                    // at once, so results can arrive in any order.
                    return@flatMap Flowable.range(0, totalChunkSize)
                        .flatMap { chunkCountNum ->
                            rxSingle {
                                videoUploadApi.uploadVideoFileChunk(
                                    sessionKeyResult,
                                    chunkCountNum,
                                    file)
                            }.toFlowable()
                                .doOnComplete { SELog.d("RxVideoUploader", "doOnCompleted", false) }
                                .doOnCancel { SELog.d("RxVideoUploader", "doOnCancel", false) }
                        }.reduce(arrayListOf<VideoChunkUploadResult>()) { list, value ->
                            uploadedFileSizes[id]?.let { uploadedSize ->
                                uploadedFileSizes[id] = uploadedSize + value.chunkSize
                            }
                            // Each chunk publishes UPLOADED with that chunk's own size, not a
                            // running total. The size map is only incremented when it already
                            // holds an entry for this id.
                            publishStatus(VideoUploadStatus.UPLOADED) {
                                this.id = id
                                this.fileSize = value.chunkSize
                            }
                            list.add(value)
                            list
                        }.toFlowable().flatMap { result ->
                            for (it in result) {
                                // A single failed chunk fails the whole upload, but only after
                                // every chunk has finished and been reduced.
                                if (!it.result) {
                                    return@flatMap Flowable.error<VideoUploadSessionKeyResult>(
                                        VideoUploadException("ChunkUploadResult is false"))
                                }
                            }

                            return@flatMap Flowable.just(sessionKeyResult).doOnNext {
                                // blockingGet holds this emission until the extra info is
                                // appended, and any error it throws becomes the stream's error.
                                // The warp path is fetched again rather than reused from the
                                // earlier zip.
                                rxSingle {
                                    val warpPath = videoUploadApi.getVideoInfraWarpPath()
                                    videoUploadApi.appendVideoAdditionalInfo(warpPath, sessionKeyResult, encodeType)
                                }.blockingGet()
                            }
                        }.doOnError {
                            // This only logs; the error still reaches the subscriber.
                            SELog.e("RxVideoUploader", "onErrorResumeNext : ${it.message}", it, true)
                        }
                }
            }.flatMap { sessionKeyResult: VideoUploadSessionKeyResult ->
                return@flatMap rxSingle { videoUploadApi.getVideoInfraNexusHost() }.toFlowable().flatMap {
                    publishStatus(VideoUploadStatus.RETRIEVING_THUMBNAILS) {
                        this.id = id
                    }

                    // For example, host "h" with region "KR" gives "h/kr/postman".
                    val uploadPath = "$it/${region.lowercase()}/postman"
                    // Header and thumbnails are requested together. Both results are combined with
                    // the session key's videoId and serviceId into one VideoInfoResult.
                    Flowable.zip(
                        rxSingle { videoUploadApi.getUploadedVideoHeader(uploadPath, sessionKeyResult.videoId, File(videoFilePath)) }.toFlowable(),
                        rxSingle { videoUploadApi.getUploadedVideoThumbnail(uploadPath, sessionKeyResult.videoId, File(videoFilePath)) }.toFlowable()
                    ) { videoHeaderResult, videoThumbnailResult ->
                        return@zip VideoInfoResult(
                            sessionKeyResult.videoId,
                            videoHeaderResult,
                            videoThumbnailResult,
                            sessionKeyResult.serviceId)
                    }
                }.map {
                    // The cover update is subscribed to on its own: the result is emitted without
                    // waiting for it, and its failures are only logged.
                    editorApi.putVideoThumbnailCover(it.videoId, it.videoThumbnail[0].path)
                        .subscribe({}, { error ->
                            SELog.d("RxVideoUploader", Log.getStackTraceString(error), true)
                        })
                    return@map it
                }
            }
    }

    /**
     * The base class cancel runs first, then cancelAll.
     */
    override fun cancel() {
        super.cancel()
        cancelAll()
    }

    /**
     * Raised when any chunk result reports false.
     */
    class VideoUploadException(msg: String) : Exception(msg)

    /**
     * An NDrive path takes precedence over a local path when both are set. With neither set, the
     * error is built lazily on subscription. The last branch of the elvis chain is never null, so
     * the non-null assertion always succeeds.
     */
    override fun doUploadVideo(): (VideoComponent) -> Flowable<VideoComponent> =
        { component ->
            val uploading: Flowable<VideoComponent>? = component._NdrivePath?.let { ndrivePath ->
                uploadNCloudVideo(ndrivePath, component)
            } ?: component._localPath?.let { localPath ->
                uploadLocalVideoFile(localPath, component)
            } ?: Flowable.error<VideoComponent> {
                EditorFileUploadException(component, UploadErrorCase.UploadFailure)
            }
            uploading!!
        }
}
