/*
 * Uploads a local video file to a remote video service and then waits for that service to finish
 * processing it. Host and service settings come from the editor's service config, and the token
 * call uses the app code and service id registered for serviceUrl. The expected order is: get an
 * upload token, open a session with the token's videoId, and upload the file in 5 MB chunks to one
 * of the session's servers. After that, additional info can be attached, and header and thumbnail
 * results are polled. Each network call runs inside a small flow, so retries can repeat the whole
 * attempt, including the file-existence check.
 */
package com.navercorp.android.fennonia.network.apis

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.sanitizeFileName
import com.navercorp.android.fennonia.network.exceptions.SEVideoUploadException
import com.navercorp.android.fennonia.network.services.FennoNiaService
import com.navercorp.android.fennonia.network.services.VideoFileUploadService
import editor.config.ApiConfigRegistry
import environment.AppEnvironment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.net.UnknownHostException
import video.upload.VideoChunkUploadResult
import video.upload.VideoHeaderResult.UploadedVideoResultData.VideoResult.VideoHeader
import video.upload.VideoThumbnailResult.UploadedVideoResultData.VideoResult.VideoThumbnail
import video.upload.VideoUploadAdditionalInfo
import video.upload.VideoUploadSessionKeyRequest
import video.upload.VideoUploadSessionKeyResult
import video.upload.VideoUploadTokenResult

/**
 * serviceUrl is used for both lazily built services and as the registry key for the token call,
 * and editorApi defaults to a client for the same URL.
 */
class VideoUploadApi(
    private val serviceUrl: String,
    private val editorApi: EditorApi = EditorApi(serviceUrl)
) {
    companion object {
        /**
         * Equals 5,242,880 bytes. The session request announces this size and the chunk uploader
         * slices the file by it, so both sides always agree on chunk boundaries.
         */
        const val CHUNK_SIZE: Int = 5 * 1024 * 1024 // 5mb
        /**
         * Query bodies for the polling calls are sent with this media type rather than as JSON.
         */
        private val TEXT_PLAIN by lazy { "text/plain".toMediaType() }
    }

    /**
     * The service is built on first use and then reused for the lifetime of this instance;
     * Kotlin's default lazy mode initializes it once even under concurrent access.
     */
    private val videoFileUploadServiceLazy: Lazy<VideoFileUploadService> =
        lazy {
            NetworkServiceFactory.create(
                VideoFileUploadService::class.java,
                serviceUrl,
            )
        }

    private fun getVideoFileUploadService(): VideoFileUploadService = videoFileUploadServiceLazy.value

    private val fennoNiaServiceLazy: Lazy<FennoNiaService> =
        lazy {
            NetworkServiceFactory.create(
                FennoNiaService::class.java,
                serviceUrl,
            )
        }

    private fun getFennoNiaService(): FennoNiaService = fennoNiaServiceLazy.value

    /**
     * This check runs inside each flow body, so every retry attempt checks the file again.
     */
    private fun ensureFileExists(file: File) {
        if (file.exists().not()) {
            throw FileNotFoundException("video file is missing")
        }
    }

    /**
     * The path is built from warpPath plus the session's serviceId and videoId, so it needs a
     * session key from createVideoUploadSessionKey.
     */
    suspend fun appendVideoAdditionalInfo(warpPath: String, sessionKeyResult: VideoUploadSessionKeyResult, info: String): VideoUploadAdditionalInfo {
        return getVideoFileUploadService().appendAdditionalInfo(
            "$warpPath/${sessionKeyResult.serviceId}/upload/v4/files/${sessionKeyResult.videoId}/additionalInfo",
            VideoUploadAdditionalInfo(info)
        )
    }

    /**
     * Polls until the VideoHeader entry reports done. An "error" status throws ERROR, which ends
     * polling after one 5 s wait. Any other status, or a missing entry, throws RETRY. With 30
     * retries and 5 s waits, the flow makes at most 31 requests, about 150 s of delay in total.
     */
    suspend fun getUploadedVideoHeader(warpPath: String, videoId: String, file: File): VideoHeader {
        val query =
            """{"query":"{video(id : \"$videoId\", type:[\"VideoHeader\"]) { type, status, data {...videoHeader } errors {code message} } } fragment videoHeader on VideoHeader { videoCodec videoBitrate duration width height fps audioCodec audioBitrate audioSamplingRate audioChannel audioSamplingBit rotation fileSize}"}"""
        return flow {
            ensureFileExists(file)
            val body = query.toRequestBody(TEXT_PLAIN)
            val videoResult = getVideoFileUploadService().getUploadedVideoHeader(
                "$warpPath/api/v1/files",
                body
            )

            // The type match ignores case. If no entry matches, the result is null, which falls
            // into the RETRY branch below.
            val videoHeader = videoResult.component3().video.firstOrNull { it.type.equals("VideoHeader", true) }
            when (videoHeader?.status?.lowercase()) {
                "done" -> {
                    // Only the first header entry is returned. An empty data list throws
                    // NoSuchElementException, which is not retried.
                    emit(videoHeader.data.first())
                }

                "error" -> {
                    throw SEVideoUploadException(SEVideoUploadException.Type.ERROR)
                }

                else -> {
                    throw SEVideoUploadException(SEVideoUploadException.Type.RETRY)
                }
            }
        }.retryForVideoPolling(30L).first()
    }

    /**
     * Works like the header poll, with three differences: an "error" status throws the THUMBNAIL
     * type, up to 40 retries are allowed, and the whole thumbnail list is returned.
     */
    suspend fun getUploadedVideoThumbnail(warpPath: String, videoId: String, file: File): List<VideoThumbnail> {
        val query = """{"query":"{video(id : \"$videoId\", type:[\"Thumbnails\"]) { type, status, data {...thumbnails } errors {code message} } } fragment thumbnails on Thumbnails {videoId type path timeMark}"}"""
        return flow {
            ensureFileExists(file)
            val body = query.toRequestBody(TEXT_PLAIN)
            val videoResult = getVideoFileUploadService().getUploadedVideoThumbnail(
                "$warpPath/api/v1/files",
                body
            )

            val videoHeader = videoResult.component3().video.firstOrNull { it.type.equals("Thumbnails", true) }
            when (videoHeader?.status?.lowercase()) {
                "done" -> {
                    emit(videoHeader.data)
                }

                "error" -> {
                    throw SEVideoUploadException(SEVideoUploadException.Type.THUMBNAIL)
                }

                else -> {
                    throw SEVideoUploadException(SEVideoUploadException.Type.RETRY)
                }
            }
        }.retryForVideoPolling(40L).first()
    }

    /**
     * Each of these getters fetches the service config separately. A null at any step of the chain
     * becomes an IllegalArgumentException.
     */
    suspend fun getVideoInfraNexusHost(): String {
        return editorApi.getServiceConfig(true)
            .infraInfo
            ?.videoInfra
            ?.nexusHost
            ?: throw IllegalArgumentException("Required value was null.")
    }

    suspend fun getVideoInfraServiceId(): String {
        return editorApi.getServiceConfig(true)
            .infraInfo
            ?.videoInfra
            ?.serviceId
            ?: throw IllegalArgumentException("Required value was null.")
    }

    suspend fun getVideoInfraWarpPath(): String {
        val nexusHost = editorApi.getServiceConfig(true)
            .infraInfo
            ?.videoInfra
            ?.nexusHost
            ?: throw IllegalArgumentException("Required value was null.")
        // The result is the prefix that the session, additional-info and polling URLs are built
        // on.
        return "$nexusHost/warp"
    }

    /**
     * SessionKey 요청 전
     *   - token : 토큰 값
     *   - forApi : 처리하고 있는 api
     *   - fileName : 파일명
     *   - fileSize : 파일 사이즈
     *   - chunkSize : 청크 파일 사이즈
     *   - chunkUpload : 청크 업로딩
     */
    suspend fun createVideoUploadSessionKey(
        serviceId: String,
        warpPath: String,
        videoToken: VideoUploadTokenResult,
        fileName: String,
        fileSize: Long
    ): VideoUploadSessionKeyResult {
        // CHUNK_SIZE and the chunk flag true here must match what uploadVideoFileChunk sends with
        // each chunk.
        val request = VideoUploadSessionKeyRequest(
            videoToken.token,
            fileName,
            fileSize,
            CHUNK_SIZE,
            true,
            "additional",
            null
        )
        // The session is opened under the videoId issued with the token.
        return getVideoFileUploadService().getVideoUploadSessionKey(
            "$warpPath/$serviceId/upload/v4/${videoToken.videoId}/sessions",
            request
        )
    }

    suspend fun getVideoUploadToken2(
        startLimitDate: Long,
        endLimitDate: Long
    ): VideoUploadTokenResult {
        val serviceConfig = ApiConfigRegistry.INSTANCE.getConfig(serviceUrl)
        // Along with the two limit values, the request sends the app code and service id
        // registered for serviceUrl and the current user's id.
        return getFennoNiaService().getVideoUploadToken(
            serviceConfig.appCode,
            serviceConfig.serviceId,
            AppEnvironment.current().userId,
            startLimitDate,
            endLimitDate
        )
    }

    /**
     * vod 트랜스코딩 polling api
     * @param count: 횟수
     */
    private suspend fun <T> Flow<T>.retryForVideoPolling(count: Long): Flow<T> {
        // If an UnknownHostException is the error itself or its direct cause, the flow retries
        // after 300 ms. Any other error waits 5 s and is retried only when it is RETRY, so a
        // failing error is rethrown after that wait. The count caps retries of both kinds
        // together.
        return retry(count) { error ->
            if (error is UnknownHostException || error.cause is UnknownHostException) {
                delay(300L)
                true
            } else {
                // 변환 중(RETRY)일 때만 다시 요청
                val shouldRetry = (error as? SEVideoUploadException)?.type == SEVideoUploadException.Type.RETRY
                delay(5000L)
                shouldRetry
            }
        }
    }

    /**
     * 파일 업로드
     * @param sessionKeyResult : SessionKey
     * @param chunkIndex: 0부터 시작하는 청크 인덱스
     * @param file: 업로드할 동영상 파일
     */
    suspend fun uploadVideoFileChunk(
        sessionKeyResult: VideoUploadSessionKeyResult,
        chunkIndex: Int,
        file: File
    ): VideoChunkUploadResult {
        SEOneLogger.debug("VideoUploadApi", "uploadVideoFileChunk : $file :: chunkIndex : $chunkIndex")
        val fileParams = HashMap<String, RequestBody>()
        val part =
            RandomAccessFile(file, "r").use { randomAccessFile ->
                val start = chunkIndex * CHUNK_SIZE.toLong()
                val fileLength = randomAccessFile.length()
                val fileName = file.name
                // For a 12,582,912-byte file, chunks 0 and 1 are full and chunk 2 holds the
                // remaining 2,097,152 bytes. An index past the end gives a negative size, and
                // ByteArray then throws.
                val actualChunkSize = (fileLength - start).let { remaining ->
                    if (remaining < CHUNK_SIZE) remaining.toInt() else CHUNK_SIZE
                }
                val buffer = ByteArray(actualChunkSize)
                randomAccessFile.seek(start)
                randomAccessFile.read(buffer)
                val filePart: okhttp3.MultipartBody.Part = okhttp3.MultipartBody.Part.createFormData(
                    name = "file",
                    filename = fileName.sanitizeFileName(),
                    body = buffer.toRequestBody("application/octet-stream".toMediaType())
                )
                // These form fields travel with the file part. Each map key becomes a part name.
                fileParams["key"] = sessionKeyResult.key.toRequestBody(MultipartBody.FORM)
                //chunkIndex는 현재 번호
                fileParams["chunkIndex"] = (chunkIndex + 1).toString().toRequestBody(MultipartBody.FORM)
                fileParams["fileSize"] = fileLength.toString().toRequestBody(MultipartBody.FORM)
                fileParams["fileName"] = fileName.toRequestBody(MultipartBody.FORM)
                // chunkSize is always the nominal size, while currentChunkSize carries the real
                // byte count of this chunk.
                fileParams["chunkSize"] = CHUNK_SIZE.toString().toRequestBody(MultipartBody.FORM)
                //currentChunkSize는 현재 사이즈
                fileParams["currentChunkSize"] = actualChunkSize.toString().toRequestBody(MultipartBody.FORM)
                fileParams["chunkUpload"] = "true".toRequestBody(MultipartBody.FORM)
                // The part is built once, outside the flow, so retries below resend the same bytes
                // without reading the file again.
                filePart
            }
        return flow {
            ensureFileExists(file)
            // 업로드 서버 중 하나를 무작위로 선택
            val validServer = sessionKeyResult.servers.let {
                // Math.random() is below 1, so the index stays below the list size. An empty
                // server list throws ArithmeticException from the modulo.
                val position: Int = (Math.random() * it.size).toInt() % it.size
                it[position] + "/upload/v1/files"
            }.let {
                // Server entries without a scheme are sent over https.
                if (!it.startsWith("http")) "https://$it" else it
            }
            emit(
                getVideoFileUploadService().uploadVideoFile(
                    validServer,
                    part,
                    fileParams
                )
            )
        }.retry(3L) {
            delay(3000L)
            true
        }.first()
    }
}
