/*
 * Turns an audio id into a queued offline download and emits that id through a Single. The two
 * public AudioCloud 2 entry points copy their source fields into the private downloadAudio, which
 * requests and parses a token and builds a DownloadItem with cache key, cover and optional DRM
 * license request. It then wraps the item in a DownloadRequest and hands that to DownloadService.
 * The deprecated variant does the same from a legacy manifest fetched with a blocking call. Both
 * paths apply a positive max-parallel-downloads value first and fail with IllegalStateException
 * when no download URI can be found.
 */
package com.naver.prismplayer.offline

import android.net.Uri
import com.naver.android.exoplayer2.offline.DownloadRequest
import com.naver.android.exoplayer2.offline.DownloadService
import com.naver.exoplayer.cache.CacheFiles
import com.naver.prismplayer.DownloadSource
import com.naver.prismplayer.DownloadTokenSource
import com.naver.prismplayer.DrmLicenseRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioCloudAuth
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.utils.observeOnIo
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.toDescription
import androidx.core.net.toUri
import io.reactivex.Single

/**
 * Takes its id, title, cover URL and stage from a DownloadSource; the DownloadTokenSource overload
 * below makes the identical call.
 */
fun DownloadManager.downloadAudioSource(
    source: DownloadSource,
    params: DownloadParams,
    auth: AudioCloudAuth? = null
): Single<String> =
    downloadAudio(
        downloadManager = this,
        audioId = source.id,
        title = source.title,
        cover = source.coverUrl,
        stage = source.stage,
        params = params,
        auth = auth
    )

fun DownloadManager.downloadAudioTokenSource(
    source: DownloadTokenSource,
    params: DownloadParams,
    auth: AudioCloudAuth? = null
): Single<String> = downloadAudio(
    downloadManager = this,
    audioId = source.id,
    title = source.title,
    cover = source.coverUrl,
    stage = source.stage,
    params = params,
    auth = auth
)

@Deprecated("AudioCloud 2.0 사용.")
fun DownloadManager.downloadAudioSource(source: DownloadSource, params: LegacyDownloadParams): Single<String> {
    // Nothing runs until subscription, and blockingGet then stalls the subscribing thread until
    // the manifest request finishes.
    return Single.fromCallable {
        // Zero or a negative value leaves the manager's current limit unchanged.
        if (params.maxParallelDownloads > 0) {
            setMaxParallelDownloads(params.maxParallelDownloads)
        }
        val manifest = requestAudioManifest(
            source.id,
            params.serviceId,
            params.accessKey,
            source.timeout,
            err = params.err,
            proxy = true,
            drm = source.drm
        )
            .blockingGet()

        // DRM sources read the DRM CDN URL and others read the progressive one; a null anywhere in
        // either chain yields Uri.EMPTY, which the check below turns into an error.
        val downloadUri =
            if (source.drm) manifest.result?.drm?.cdnUrl?.toUri() ?: Uri.EMPTY
            else manifest.result?.progressive?.cdnUrl?.toUri() ?: Uri.EMPTY

        if (downloadUri != Uri.EMPTY) {
            val cacheKey = CacheFiles.getDownloadFile(context, source.id)
            val description = source.title?.toDescription()
            // With downloadCover set, the Uri returned by downloadCover is stored; otherwise the
            // original cover URL is kept, or Uri.EMPTY when none was given.
            val coverUri = if (params.downloadCover) {
                downloadCover(
                    source.id,
                    source.coverUrl?.toUri() ?: Uri.EMPTY
                )
            } else {
                source.coverUrl?.toUri() ?: Uri.EMPTY
            }

            // The legacy path always requests Widevine for DRM sources, and the license URL stays
            // null if the manifest has none.
            val drms = if (source.drm) {
                // AudioCloud WV 사용.
                val protectionSystem = ProtectionSystem.WIDEVINE

                listOf(
                    DrmLicenseRequest(
                        system = protectionSystem,
                        url = manifest.result?.drm?.license?.url
                    )
                )
            } else {
                null
            }
            val item = DownloadItem(
                uri = downloadUri,
                cacheKey = cacheKey,
                description = description,
                cover = coverUri,
                drms = drms,
                type = DownloadType.AUDIO_CLOUD
            )
            // The audio id doubles as the request id, and the serialized DownloadItem goes into
            // the request through c.
            val downloadRequest = DownloadRequest.Builder(source.id, downloadUri)
                .c(
                    item.buildDataToByteArray()
                )
                .build()
            DownloadService.sendAddDownload(
                context,
                serviceClass, downloadRequest, true
            )
            // The emitted value equals the request id used above.
            source.id
        } else {
            // The manifest message is appended so the error says why no URI came back.
            throw IllegalStateException("Failed to get download uri. ${manifest.message}".toString())
        }
    }
}

private fun downloadAudio(
    downloadManager: DownloadManager,
    audioId: String,
    title: String?,
    cover: String?,
    stage: MediaApi.Stage,
    params: DownloadParams,
    auth: AudioCloudAuth? = null
): Single<String> {
    // Unlike the legacy path, this runs at call time, before anyone subscribes to the returned
    // Single.
    if (params.maxParallelDownloads > 0) {
        downloadManager.setMaxParallelDownloads(params.maxParallelDownloads)
    }
    return AudioCloud2.requestToken(audioId, params, auth, stage)
        .observeOnIo()
        .map { AudioCloud2.parseToken(it) }
        .map { manifest ->
            val audioinfo = manifest.audioInfo
            // A missing audioInfo or URL gives Uri.EMPTY, and the exception thrown inside map
            // reaches subscribers as onError.
            val downloadUri = audioinfo?.url?.toUri() ?: Uri.EMPTY
            if (downloadUri == Uri.EMPTY) {
                throw IllegalStateException("Failed to get download uri.".toString())
            }
            val cacheKey =
                CacheFiles.getDownloadFile(downloadManager.context, audioId)
            val description = title?.toDescription()
            val coverUri = if (params.downloadCover) {
                downloadManager.downloadCover(
                    audioId,
                    cover?.toUri() ?: Uri.EMPTY
                )
            } else {
                cover?.toUri() ?: Uri.EMPTY
            }

            val drmInfo = manifest.drmInfo
            // drmType may be null here and is handed to ProtectionSystem.from unchanged.
            val protectionSystem = ProtectionSystem.from(drmInfo?.drmType)

            // Only WIDEVINE and NCG produce a license request, carrying both URL and token; any
            // other result means no DRM data is stored with the item.
            val drms = when (protectionSystem) {
                ProtectionSystem.WIDEVINE, ProtectionSystem.NCG -> listOf(
                    DrmLicenseRequest(
                        system = protectionSystem,
                        url = drmInfo?.licenseUrl,
                        token = drmInfo?.licenseToken
                    )
                )
                else -> null
            }
            val item = DownloadItem(
                uri = downloadUri,
                cacheKey = cacheKey,
                description = description,
                cover = coverUri,
                bitrate = audioinfo?.kbps?.toInt()?.times(1000) ?: -1,
                drms = drms,
                type = DownloadType.AUDIO_CLOUD
            )
            val downloadRequest = DownloadRequest.Builder(audioId, downloadUri)
                .c(item.buildDataToByteArray())
                .build()
            DownloadService.sendAddDownload(
                downloadManager.context,
                downloadManager.serviceClass, downloadRequest, true
            )
            // Emits the same id the request was registered under, after observeOnUi.
            audioId
        }
        .observeOnUi()
}
