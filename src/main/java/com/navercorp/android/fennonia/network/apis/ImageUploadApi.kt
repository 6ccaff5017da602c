/*
 * Uploads a local image file, or asks the photo upload host to copy an image from a remote URL,
 * and returns the parsed upload result. Both paths post to
 * "<uploadHost>/<sessionKey>/simpleUpload/0" with shared default options from buildRequestOptions,
 * merged with caller arguments. The public copy call fetches the session key and upload host
 * itself. uploadImageFile expects the caller to pass them, typically from retrievePhotoSessionKey
 * and retrieveUploadHost. The three lazy properties build their config and services from baseUrl
 * on first use, so construction makes no network calls.
 */
package com.navercorp.android.fennonia.network.apis

import environment.AppEnvironment
import com.navercorp.android.fennonia.commons.util.sanitizeFileName
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs.AuthMethod
import com.navercorp.android.fennonia.network.model.PhotoUploadResult
import com.navercorp.android.fennonia.network.services.ImageFileUploadService
import com.navercorp.android.fennonia.network.services.FennoNiaService
import editor.config.ApiConfigRegistry
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class ImageUploadApi internal constructor(
    private val baseUrl: String,
    private val editorApi: EditorApi = EditorApi(baseUrl),
) {
    suspend fun uploadImageFile(
        sessionKey: String,
        uploadHost: String,
        imageFile: File,
        authMethod: AuthMethod,
        queryArgs: Map<String, String>,
    ): PhotoUploadResult {
        val mimeType = getMimeType(imageFile).toMediaType()
        val requestBody = imageFile.asRequestBody(mimeType)
        val imagePart =
            MultipartBody.Part.createFormData(
                "image",
                imageFile.name.sanitizeFileName(),
                requestBody,
            )
        val uploadUrl = "$uploadHost/$sessionKey/simpleUpload/0"
        // Map plus lets right-hand entries win on duplicate keys, so queryArgs can override the
        // autorotate, extractAnimatedCnt and userId defaults; every value is then sent as a
        // form-encoded text part.
        val requestOptions = buildRequestOptions(authMethod) + queryArgs
        return imageUploadService
            .uploadImageFile(uploadUrl, imagePart, requestOptions.mapValues { it.value.toRequestBody(MultipartBody.FORM) })
            .getResultOrThrow()
    }

    private suspend fun copyRemoteImageToPhotoInfra(
        sessionKey: String,
        uploadHost: String,
        remoteUrl: String,
        authMethod: AuthMethod,
        queryArgs: Map<String, String>,
    ): PhotoUploadResult {
        val uploadUrl = "$uploadHost/$sessionKey/simpleUpload/0"
        // Merge order sets precedence: copyurl replaces any default with that key, and queryArgs,
        // applied last, can replace even copyurl.
        val requestOptions = buildRequestOptions(authMethod) + (COPY_URL_KEY to remoteUrl) + queryArgs
        return imageUploadService.copyRemoteImageToPhotoInfra(uploadUrl, requestOptions).getResultOrThrow()
    }

    private fun getMimeType(file: File): String =
        when (val fileExtension = file.extension.lowercase()) {
            file.name -> "image/jpeg"
            else ->
                when {
                    // Matching uses endsWith on the lowercased extension, so "PNG" gives
                    // image/png; a missing or unrecognised extension such as "" or "webp" falls
                    // back to image/jpeg.
                    fileExtension.endsWith("png") -> "image/png"
                    fileExtension.endsWith("gif") -> "image/gif"
                    else -> "image/jpeg"
                }
        }

    private val apiConfigs: EditorConfiguration by lazy {
        ApiConfigRegistry.INSTANCE.getConfig(baseUrl)
    }

    private val imageUploadService: ImageFileUploadService by lazy {
        NetworkServiceFactory.create(ImageFileUploadService::class.java, baseUrl)
    }

    private val fennoNiaService: FennoNiaService by lazy {
        NetworkServiceFactory.create(FennoNiaService::class.java, baseUrl)
    }

    /**
     * requireNotNull throws IllegalArgumentException when infraInfo, photoInfra or the host is
     * null, rather than returning an empty host.
     */
    suspend fun retrieveUploadHost(): String =
        requireNotNull(editorApi.getServiceConfig(true).infraInfo?.photoInfra?.photoUploadHost)

    suspend fun retrieveImageDomain(): String =
        requireNotNull(editorApi.getServiceConfig(true).infraInfo?.photoInfra?.imageDomain)

    suspend fun retrievePhotoSessionKey(): String =
        fennoNiaService.retrievePhotoSessionKey(
            appCode = apiConfigs.appCode,
            serviceId = apiConfigs.serviceId,
        ).sessionKey

    suspend fun copyRemoteImageToPhotoInfra(
        remotePath: String,
        authMethod: AuthMethod,
        extraOptions: Map<String, String>,
    ): PhotoUploadResult =
        coroutineScope {
            // Both lookups run concurrently inside coroutineScope; if either throws, the scope
            // cancels the other and the exception propagates without any copy request being sent.
            val sessionKeyDeferred = async { retrievePhotoSessionKey() }
            val uploadHostDeferred = async { retrieveUploadHost() }

            copyRemoteImageToPhotoInfra(
                sessionKeyDeferred.await(),
                uploadHostDeferred.await(),
                remotePath,
                authMethod,
                extraOptions,
            )
        }

    private fun buildRequestOptions(authMethod: AuthMethod): Map<String, String> =
        buildMap {
            putAll(
                mapOf(
                    AUTOROTATE_KEY to "true",
                    EXTRACT_ANIMATED_CNT_KEY to "true",
                ),
            )

            val loginInfo = AppEnvironment.current()
            // userId is added only for SessionKey auth or when the login cookie is blank. Example:
            // a non-SessionKey method with a non-blank cookie sends just the two default flags.
            if (authMethod == AuthMethod.SessionKey || loginInfo.loginCookie.isBlank()) {
                put(USER_ID_KEY, loginInfo.userId)
            }
        }

    /**
     * Keys used as form field or option names in upload requests; callers can pass them in
     * queryArgs or extraOptions.
     */
    companion object {
        const val AUTOROTATE_KEY = "autorotate"
        const val COPY_URL_KEY = "copyurl"
        const val USER_ID_KEY = "userId"
        const val CUSTOM_QUERY_KEY = "customQuery"
        const val DENY_ANIMATED_IMAGE_KEY = "denyAnimatedImage"
        const val SKIP_XCAM_FILTERING_KEY = "skipXcamFiltering"
        const val EXTRACT_ANIMATED_CNT_KEY = "extractAnimatedCnt"
    }
}
