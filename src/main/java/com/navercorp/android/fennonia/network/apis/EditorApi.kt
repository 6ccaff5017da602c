/*
 * Wraps the editor's network calls for one base URL. Each suspend method switches to the IO
 * dispatcher, calls a service created lazily and keyed by baseUrl, and sends appCode.
 * getServiceConfig keeps one deferred config request per appCode in a companion map that all
 * instances share. A successful request also points baseUrl at the returned server host, and
 * requestFileUpload reads that config to choose its endpoint. Spell check and translate errors are
 * parsed with defaultGson into typed errors, and cancelAll cancels and drops every cached config
 * request.
 */
package com.navercorp.android.fennonia.network.apis

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.network.model.moment.MyMomentList
import com.navercorp.android.fennonia.network.model.SpellCheckException
import com.navercorp.android.fennonia.network.model.clip.ClipList
import com.navercorp.android.fennonia.network.services.FennoNiaCoroutineService
import com.navercorp.android.fennonia.network.services.FennoNiaService
import com.navercorp.android.fennonia.network.services.TemplateService
import editor.config.ApiConfigRegistry
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.Single
import video.upload.VideoThumbnailCoverUpdateResult
import app.place.model.AudioUploadSessionKey
import app.place.model.FileUploadResult
import app.place.model.LinkPreview
import app.place.model.SpellCheckResult
import app.place.model.UserServiceConfigResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import app.translate.TranslateFailure
import app.translate.TranslateResult
import java.util.concurrent.ConcurrentHashMap

class EditorApi(private val baseUrl: String) {

    /**
     * Resolved once, on first use, from the registry config for baseUrl; every request below
     * passes it to the service.
     */
    val appCode: String by lazy {
        ApiConfigRegistry.INSTANCE.getConfig(baseUrl).appCode
    }

    /**
     * Created on first access and keyed by baseUrl, the same key getServiceConfig later passes to
     * setBaseUrl.
     */
    val seService: FennoNiaService by lazy {
        NetworkServiceFactory.create(service = FennoNiaService::class.java, serviceKey = baseUrl)
    }

    val momentService: FennoNiaCoroutineService by lazy {
        NetworkServiceFactory.create(service = FennoNiaCoroutineService::class.java, serviceKey = baseUrl)
    }

    val templateService: TemplateService by lazy {
        NetworkServiceFactory.create(service = TemplateService::class.java, serviceKey = baseUrl)
    }

    suspend fun getAudioUploadSessionKey(): AudioUploadSessionKey.AudioUploadSessionKeyResult? {
        return withContext(SeDispatchers.ioDispatcher) {
            seService.requestAudioUploadSessionKey(appCode).result
        }
    }

    suspend fun getOGLink(targetUrl: String?): LinkPreview? {
        return withContext(SeDispatchers.ioDispatcher) {
            seService.getOGLink(appCode, targetUrl)
        }
    }

    suspend fun getServiceConfig(fromCache: Boolean): UserServiceConfigResult {
        return withContext(SeDispatchers.ioDispatcher) {
            // The cache is keyed by appCode, so instances with the same appCode share entries.
            val oldJob = configJobs[appCode]
            // With fromCache true, any cached job is awaited, even one still running; with false,
            // a fresh request is always made.
            oldJob?.takeIf { fromCache }?.let {
                return@withContext it.await()
            }
            // The SupervisorJob parent detaches the request from this withContext scope, so
            // cancelling one caller does not cancel a job that other callers may await.
            val newJob = async(SupervisorJob()) {
                seService.retrieveUserServiceConfig(appCode)
                    .also { config ->
                        val serverHost = requireNotNull(config.editorInfo.serverHost)
                        NetworkServiceFactory.setBaseUrl(baseUrl, serverHost)
                    }
            }
            // A first request is published at once so concurrent cached callers share it; an
            // existing entry stays in place until the new job succeeds.
            if (oldJob == null) {
                configJobs[appCode] = newJob
            }
            newJob.invokeOnCompletion { cause ->
                if (cause == null) {
                    configJobs[appCode] = newJob
                } else if (configJobs[appCode] == newJob) {
                    configJobs.remove(appCode)
                }
            }
            val result = try {
                Result.success(newJob.await())
            } catch (t: Throwable) {
                // Rethrows if the caller itself was cancelled, instead of treating that as a
                // request failure.
                currentCoroutineContext().ensureActive()
                Result.failure(t)
            }
            // On failure, fall back to the request that was cached before this call
            result.getOrElse { t ->
                oldJob?.await() ?: throw t
            }
        }
    }

    suspend fun requestClipList(userId: String, page: Int, itemCount: Int): ClipList {
        return withContext(SeDispatchers.ioDispatcher) {
            seService.requestClipList(appCode, userId, page, itemCount)
        }
    }

    suspend fun requestMyMomentList(userId: String, page: Int, itemCount: Int): MyMomentList {
        return withContext(SeDispatchers.ioDispatcher) {
            momentService.requestMyMomentList(appCode, userId, page, itemCount)
        }
    }

    suspend fun requestFileUpload(part: MultipartBody.Part): FileUploadResult? {
        return withContext(SeDispatchers.ioDispatcher) {
            // Uses the cached config, so an upload may wait for a config request already in
            // flight.
            val config = getServiceConfig(true)
            // A non-blank addFile URL sends the part to that URL; a null or blank one falls back
            // to the appCode endpoint.
            config.apiInfo?.addFile
                ?.takeIf { it.isNotBlank() }
                ?.let { url ->
                    seService.requestFileUploadExternal(url, part)
                }
                ?: seService.requestFileUpload(appCode, part)
        }
    }

    /**
     * The call runs on each subscription, in rxSingle's default context rather than the IO
     * dispatcher.
     */
    fun putVideoThumbnailCover(vid: String, thumbnailUrl: String): Single<VideoThumbnailCoverUpdateResult> = rxSingle {
        seService.putVideoThumbnailCover(appCode, vid, thumbnailUrl)
    }

    suspend fun requestSpellCheck(value: String): List<SpellCheckResult> {
        return withContext(SeDispatchers.ioDispatcher) {
            try {
                seService.requestSpeller(appCode, mapOf("query" to value))
            } catch (e: HttpException) {
                // Throws the parsed SpellCheckException; when parsing yields null, for example on
                // an empty body, the original HttpException is thrown.
                throw defaultGson.fromJson(e.response()?.errorBody()?.charStream(), SpellCheckException::class.java) ?: e
            }
        }
    }

    suspend fun requestValidateDocument(documentJson: String): String {
        return withContext(SeDispatchers.ioDispatcher) {
            // Sends the JSON as an application/json body and returns the service's answer as a raw
            // string.
            val body = documentJson.toRequestBody("application/json".toMediaType())
            seService.requestValidateDocument(appCode, body)
        }
    }

    suspend fun translate(sourceLanguage: String, targetLanguage: String, text: String): TranslateResult? {
        return withContext(SeDispatchers.ioDispatcher) {
            // The text is sent as a body with no media type.
            val response = seService.translate(appCode, sourceLanguage, targetLanguage, text.toRequestBody())
            if (response.isSuccessful) {
                response.body()
            } else {
                // The error body is parsed as TranslateFailure, then its errorDetailMessage string
                // is parsed again as TranslateResult.Error. The result is null if either step
                // gives null.
                val failed = defaultGson.fromJson(response.errorBody()?.charStream(), TranslateFailure::class.java)
                defaultGson.fromJson(failed?.errorDetailMessage, TranslateResult.Error::class.java)
            }
        }
    }

    companion object {
        const val SERVICE_NAME = "SERVICE"

        private val configJobs = ConcurrentHashMap<String, Deferred<UserServiceConfigResult>>()

        fun cancelAll() {
            // Jobs are cancelled before clearing, so their completion handlers find no entry to
            // remove, and callers still awaiting them fail.
            configJobs.values.forEach(Deferred<UserServiceConfigResult>::cancel)
            configJobs.clear()
        }
    }

}
