package com.navercorp.fennonia.uploader.fennonia

import app.document.component.VideoComponent
import com.navercorp.android.fennonia.network.apis.NDriveApi
import com.navercorp.android.fennonia.network.apis.VideoUploadApi
import com.navercorp.android.fennonia.network.exceptions.SEVideoUploadException
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import video.upload.VideoUploadSessionKeyResult
import video.upload.VideoUploadTokenResult
import java.io.File
import java.io.FileNotFoundException
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update

class SEVideoUploadRequest(
    component: VideoComponent,
    private val videoUploadApi: VideoUploadApi,
    private val nDriveApi: NDriveApi,
    private val targetFolder: String,
    private val timeRangeStart: Long,
    private val timeRangeEnd: Long,
    private val contentModeProvider: (Int) -> String,
    callback: FennoNiaUploadListener?,
) : SEComponentUpload<VideoComponent>(component = component, callback = callback) {

    companion object {
        private val expirationMillis = 2.days.inWholeMilliseconds
        private val sidewaysRotations = arrayOf(90, 270)
    }

    data class VideoUploadInfo(
        val ingestPath: String,
        val warpPath: String,
        val token: VideoUploadTokenResult,
        val sessionKey: VideoUploadSessionKeyResult,
        val videoFile: File,
        val fetchedTime: Long = System.currentTimeMillis(),
    )

    @Volatile
    var cachedUploadInfo: VideoUploadInfo? = null

    @Volatile
    var uploadedChunks = 0

    private suspend fun uploadFile() {
        val uploadInfo = fetchVideoUploadInfoAndHandleExpiration()

        uploadVideoFile(uploadInfo)
        updateVideoHeader(uploadInfo)
        extractThumbnails(uploadInfo)
    }

    private suspend fun updateVideoHeader(uploadInfo: VideoUploadInfo) {
        if (component._processRotation) return

        val otherHeaderInfo = videoUploadApi.getUploadedVideoHeader(
            ingestPath = uploadInfo.ingestPath,
            vodKey = uploadInfo.sessionKey.key,
            localVideoFile = uploadInfo.videoFile,
        )

        // At 90 or 270 degrees the video plays sideways, so the stored width and height are
        // swapped.
        if (otherHeaderInfo.rotation in sidewaysRotations) {
            component.width = otherHeaderInfo.height
            component.originalWidth = otherHeaderInfo.height
            component.height = otherHeaderInfo.width
            component.originalHeight = otherHeaderInfo.width
        } else {
            component.width = otherHeaderInfo.width
            component.originalWidth = otherHeaderInfo.width
            component.height = otherHeaderInfo.height
            component.originalHeight = otherHeaderInfo.height
        }
        // Play time never exceeds the session's maximum duration limit.
        component.playTime = otherHeaderInfo.duration.coerceAtMost(uploadInfo.sessionKey.maxDurationLimit)

        // Set only after the dimensions are written, so the header is fetched again if the call
        // above fails.
        component._processRotation = true
    }

    private suspend fun uploadVideoFile(
        uploadInfo: VideoUploadInfo
    ){
        val warpPath = uploadInfo.warpPath
        val sessionKey = uploadInfo.sessionKey
        val videoFile = uploadInfo.videoFile
        val videoFileSize = videoFile.length()

        // vid is only set after every chunk and the additional info succeed, so a match with the
        // session's videoId means the file is already uploaded.
        if(component.vid.isNotBlank() && component.vid == sessionKey.videoId) {
            uploadedSizeFlow.emit(videoFileSize)
            return
        }

        // 5 MiB per chunk
        val chunkSize = 5242880L

        // calculate total chunk count
        val lastChunkSize = if (videoFileSize % chunkSize == 0L) 0 else 1
        // For example, 12 MiB (12582912 bytes) gives 2 full chunks plus 1 partial, so 3 chunks.
        // Exactly 10 MiB gives 2.
        val totalChunks = (videoFileSize / chunkSize + lastChunkSize).toInt()

        // Progress starts at the bytes already sent when resuming after an earlier failure.
        uploadedSizeFlow.emit(uploadedChunks.toLong() * chunkSize)

        for (currentChunk in uploadedChunks until totalChunks) {
            val response = videoUploadApi.uploadVideoFileChunk(
                sessionKey = sessionKey,
                currentChunkIndex = currentChunk,
                file = videoFile,
            )

            if (response.result) {
                uploadedChunks = currentChunk + 1
                uploadedSizeFlow.update { it + response.chunkSize }
            } else {
                // A failure on the first chunk drops the cached session so the next attempt gets a
                // fresh one. Later failures keep it so the retry resumes at this chunk.
                if (currentChunk == 0) {
                    // drop the cached upload info so it is fetched again
                    cachedUploadInfo = null
                }

                throw IllegalStateException("chunk upload failed")
            }
        }

        val projectionType = component.getProjectionType()

        videoUploadApi.appendVideoAdditionalInfo(
            warpPath = warpPath,
            sessionKey = sessionKey,
            projectionType = projectionType,
        )
        component.vid = sessionKey.videoId
        component.videoInfraServiceId = sessionKey.serviceId
    }

    override suspend fun uploadComponent() {
        try {
            uploadedSizeFlow.emit(0)

            if (component._NdrivePath == null) uploadFile() else copyFromMyBox()
        } catch (throwable: Throwable) {
            // If the coroutine was cancelled, this throws CancellationException first, so
            // cancellation never resets state.
            currentCoroutineContext().ensureActive()
            // Only a missing file or an ERROR-type upload exception wipes state; other failures
            // keep the cached info and chunk count so a retry resumes.
            if (throwable is FileNotFoundException || (throwable is SEVideoUploadException && throwable.type == SEVideoUploadException.Type.ERROR)) {
                reset()
            }
            // Progress is reported as zero before the failure propagates.
            uploadedSizeFlow.emit(0)
            throw throwable
        }

    }

    private suspend fun copyFromMyBox() {
        val ndrivePath = component._NdrivePath ?: ""
        // A null or unparsable path has no file name and fails here.
        val fileName = NCloudFileResult.getFileName(ndrivePath) ?: throw IllegalStateException("my box error")
        val result = nDriveApi.requestFileDelete(fileName, ndrivePath, targetFolder)
        if (result.isSuccess()) {
            uploadedSizeFlow.emit(component.fileSize ?: 0)

            // video asset
            component.vid = result._videoInfo.videoId
            component.width = result._videoInfo.width
            component.originalWidth = result._videoInfo.width
            component.height = result._videoInfo.height
            component.originalHeight = result._videoInfo.height
            component.playTime = result._videoInfo.videoPlayTime

            // thumbnail
            component.thumbnailSrcList.clear()
            component.thumbnailSrcList += result.result.videoThumbnailFullPath
            // An existing thumbnail choice is kept; the server path is used only when none is set.
            if (component.thumbnail.src.isEmpty()) {
                component.thumbnail.src = result.result.videoThumbnailFullPath
            }

            component.contentMode = contentModeProvider(result._videoInfo.width)
        } else {
            throw SEComponentUploadException(
                component = component,
                errorCase = SEComponentUploadException.UploadErrorCase.ServerIssue,
                cause = IllegalStateException("copy failed from server"),
            )
        }
    }

    private suspend fun extractThumbnails(uploadInfo: VideoUploadInfo) {
        if (component.isThumbnailExtracted) return

        val thumbnailsResult =
            try {
                Result.success(
                    videoUploadApi.getUploadedVideoThumbnail(
                        ingestPath = uploadInfo.ingestPath,
                        vodKey = uploadInfo.sessionKey.key,
                        localVideoFile = uploadInfo.videoFile,
                    ).asSequence().map { it.path }.filter { it.isNotBlank() }.take(6).toList()
                )
            } catch (throwable: Throwable) {
                currentCoroutineContext().ensureActive()
                Result.failure(throwable)
            }

        // Any failure except a missing file is swallowed as an empty list, which clears the
        // thumbnails but still marks extraction done.
        val extractedThumbnails =
            thumbnailsResult.onFailure {
                if (it is FileNotFoundException) {
                    throw it
                }
            }.getOrDefault(emptyList())

        // Prefers the third thumbnail, then the first, then an empty string.
        component.thumbnail.src = extractedThumbnails.getOrNull(2) ?: extractedThumbnails.firstOrNull() ?: ""
        component.thumbnailSrcList.clear()
        component.thumbnailSrcList += extractedThumbnails

        component._isServerThumbnailExtracted = true
    }

    private suspend fun fetchVideoUploadInfo(): VideoUploadInfo {
        return coroutineScope {
            val videoFilePath = component._localPath ?: ""
            val videoFile = File(videoFilePath)
            if (videoFile.exists().not()) throw FileNotFoundException("video is missing.")

            // The three requests run concurrently. If one fails, coroutineScope cancels the others
            // and rethrows.
            val videoInfraServiceIdAsync = async { videoUploadApi.getVideoInfraServiceId() }
            val videoInfraWarpPathAsync = async { videoUploadApi.getVideoInfraWarpPath() }
            val videoUploadTokenDeferred = async {
                videoUploadApi.getVideoUploadToken2(
                    timeInMilliSecStart = timeRangeStart,
                    timeInMilliSecEnd = timeRangeEnd,
                )
            }

            val videoInfraServiceId = videoInfraServiceIdAsync.await()
            val videoInfraWarpPath = videoInfraWarpPathAsync.await()
            val videoUploadToken = videoUploadTokenDeferred.await()

            val videoFileSize = videoFile.length()
            val videoUploadSessionKey = videoUploadApi.createVideoUploadSessionKey(
                serviceId = videoInfraServiceId,
                warpPath = videoInfraWarpPath,
                videoUploadTokenResult = videoUploadToken,
                fileName = videoFile.name,
                fileSize = videoFileSize,
            )

            val baseVideoIngestPrefixUrl = videoUploadApi.getVideoInfraNexusHost()
            // A blank region falls back to "KR". The path is lowercased, for example
            // "<host>/kr/postman".
            val regionPath = videoUploadToken.region.takeIf { it.isNotBlank() } ?: "KR"
            val videoIngestPath = "$baseVideoIngestPrefixUrl/${regionPath.lowercase()}/postman"

            VideoUploadInfo(
                ingestPath = videoIngestPath,
                warpPath = videoInfraWarpPath,
                token = videoUploadToken,
                sessionKey = videoUploadSessionKey,
                videoFile = videoFile,
            )
        }
    }

    private suspend fun fetchVideoUploadInfoAndHandleExpiration(): VideoUploadInfo {
        val uploadInfo = cachedUploadInfo
        // Cached info older than two days is dropped through reset(), which also zeroes
        // uploadedChunks and clears vid, so the upload starts again from chunk 0 with a new
        // session.
        if (uploadInfo != null && System.currentTimeMillis() - uploadInfo.fetchedTime > expirationMillis) {
            reset()
        }

        // The result is cached only after a fetch succeeds.
        return cachedUploadInfo
            ?: fetchVideoUploadInfo().also {
                cachedUploadInfo = it
            }
    }

    private fun VideoComponent.getProjectionType(): String {
        // Only the "vr360" format maps to "360"; every other format maps to "normal".
        return if (format == "vr360") "360" else "normal"
    }

    private fun reset() {
        cachedUploadInfo = null
        uploadedChunks = 0

        component.vid = ""
        component.videoInfraServiceId = ""
        component.thumbnailSrcList.clear()
        component.thumbnail.src = ""
    }

}
