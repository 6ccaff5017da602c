/*
 * Queues offline audio downloads on a DownloadManager. Each path gets an audio manifest, turns it
 * into a DownloadMeta (URI, license file, title, cover, bitrate, DRM protections), stores that
 * serialized as the data of a media3 DownloadRequest keyed by the audio id, and hands the request
 * to the download service. The returned Single emits that id. The token path parses an AudioCloud2
 * token on the IO scheduler and delivers on the UI scheduler. The legacy path blocks on a manifest
 * request inside fromCallable. The source-based functions only map their inputs onto
 * downloadAudioToken.
 */
package com.naver.prismplayer.offline

import io.reactivex.Single
import android.net.Uri
import service.DownloadServiceLauncher
import storage.obtainLicenseFile
import com.naver.prismplayer.AudioSource2
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.PlaybackRequest2
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.AudioManifest2
import androidx.media3.exoplayer.offline.DownloadRequest
import com.naver.prismplayer.player.FocusPriority
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.observeOnIo
import com.naver.prismplayer.utils.observeOnUi
import androidx.core.net.toUri

/**
 * Download with audio token.
 */
internal fun DownloadManager.downloadAudioToken(
    audioId: String? = null,
    title: String?,
    coverUrl: String?,
    stage: MediaApi.Stage,
    params: OfflineAudioCloudParams,
    alias: String? = null
): Single<String> {
    // Runs on the calling thread when the function is called, not on subscription. Zero or
    // negative concurrency skips the free-space check.
    if (params.concurrency > 0) {
        ensureFreeSpace(params.concurrency)
    }
    // A non-empty alias wins and is used as the token itself. If both alias and audioId are empty,
    // the exception is thrown straight to the caller rather than emitted through the Single.
    val tokenObservable: Single<String> = when {
        !alias.isNullOrEmpty() -> Single.just(alias)
        audioId.isNullOrEmpty() -> throw FocusPriority.default()
            .createPrismPlayerException("'audioId' or 'downloadToken' required.")
        else -> AudioCloud2.requestToken(audioId, params, stage)
    }
    // Parsing, cover caching and the service send all run after observeOnIo, so they stay off the
    // UI thread. Only the resulting id is switched back to the UI scheduler.
    return tokenObservable
        .observeOnIo()
        .map(AudioCloud2::parseToken)
        .map { manifest ->
            enqueueAudioManifest(title, params, coverUrl, manifest)
        }
        .observeOnUi()
}

private fun DownloadManager.enqueueAudioManifest(
    title: String?,
    params: OfflineAudioCloudParams,
    coverUrl: String?,
    manifest: AudioManifest2
): String {
    val audioInfo = manifest.audioInfo
    // A missing URL becomes Uri.EMPTY, so the single check below covers both null and absent
    // values. Inside map, a failed check reaches subscribers as a Single error.
    val uri = (audioInfo?.url)?.toUri() ?: Uri.EMPTY
    check(uri != Uri.EMPTY) { "Failed to get download uri." }
    val audioId = audioInfo?.audioId
    // The id comes from the parsed manifest, not from the caller's argument. It names both the
    // license file and the download request.
    check(!audioId.isNullOrEmpty()) { "'audioId' must not be empty." }
    val licenseFile = context.obtainLicenseFile(audioId)

    val trimmedTitle = title?.emptyToNull()

    val coverUri = coverUrl?.toUri() ?: Uri.EMPTY
    val coverImageUri = if (params.downloadCoverImage) {
        cacheCoverImage(audioId, coverUri)
    } else {
        // Keep original.
        coverUri
    }

    // kbps to bps, -1 when unknown
    val bitsPerSecond = audioInfo?.kbps?.toInt()?.times(1000) ?: -1

    val drmInfo = manifest.drmInfo
    // Only WIDEVINE and NCG are kept. Any other or unknown scheme leaves protections null, so the
    // meta describes unprotected content.
    val protectionSystem = ProtectionSystem.fromScheme(drmInfo?.drmType)
        ?.takeIf { it == ProtectionSystem.WIDEVINE || it == ProtectionSystem.NCG }
    val protections = when (protectionSystem) {
        null -> null
        else -> listOf(
            ContentProtection(
                scheme = protectionSystem,
                url = drmInfo?.licenseUrl,
                token = drmInfo?.licenseToken
            )
        )
    }

    val meta = DownloadMeta(
        uri = uri,
        license = licenseFile,
        title = trimmedTitle,
        cover = coverImageUri,
        bitrate = bitsPerSecond,
        protections = protections,
        type = DownloadType.AUDIO_CLOUD
    )
    // The meta travels as the request's byte data, keyed by the same audioId that is returned.
    DownloadRequest.Builder(audioId, uri).setData(meta.toByteArray()).build()
        .also { request ->
            DownloadServiceLauncher.sendAddDownload(context, serviceClass, request, true)
        }
    return audioId
}

internal fun DownloadManager.downloadAudioSource(
    source: AudioSource2,
    params: OfflineAudioCloudParams
): Single<String> {
    // No alias is passed, so an empty source.id throws at call time.
    return downloadAudioToken(
        audioId = source.id,
        title = source.title,
        coverUrl = source.coverUrl,
        stage = source.stage,
        params = params
    )
}

@Deprecated(message = "AudioCloud 2.0 사용.")
internal fun DownloadManager.downloadAudioSourceLegacy(
    source: AudioSource2,
    params: LegacyAudioSourceDownloadParams
): Single<String> {
    // The work starts only on subscription, and blockingGet blocks whichever thread subscribes. No
    // scheduler is applied here.
    return Single.fromCallable {
        if (params.concurrency > 0) {
            ensureFreeSpace(params.concurrency)
        }
        val manifest: AudioManifest = requestAudioManifest(
            source.id,
            params.baseUrlValue,
            params.hmacValue,
            source.partnerKey,
            null, null,
            params.headers, true, source.isDrm
        ).blockingGet()
        // The DRM flag chooses which CDN URL is downloaded, and the same flag decides below
        // whether a protection entry is added.
        val uri = if (source.isDrm) {
            manifest.result?.drm?.cdnUrl
        } else {
            manifest.result?.progressive?.cdnUrl
        }?.toUri() ?: Uri.EMPTY
        check(uri != Uri.EMPTY) { "Failed to get download uri. ${manifest.message}" }

        val licenseUri = context.obtainLicenseFile(source.id)

        val title = source.title?.emptyToNull()

        val coverUri = source.coverUrl?.toUri() ?: Uri.EMPTY
        val coverImageUri = if (params.downloadCoverImage) {
            cacheCoverImage(source.id, coverUri)
        } else {
            // Keep original.
            coverUri
        }

        // Legacy DRM is always recorded as Widevine with a license URL but no token. No bitrate is
        // set on this path.
        val protections = when {
            source.isDrm -> {
                listOf(
                    ContentProtection(
                        scheme = ProtectionSystem.WIDEVINE,
                        url = manifest.result?.drm?.license?.url
                    )
                )
            }
            else -> null
        }

        val meta = DownloadMeta(
            uri = uri,
            license = licenseUri,
            title = title,
            cover = coverImageUri,
            protections = protections,
            type = DownloadType.AUDIO_CLOUD
        )

        DownloadRequest.Builder(source.id, uri).setData(meta.toByteArray()).build()
            .also { request ->
                DownloadServiceLauncher.sendAddDownload(context, serviceClass, request, true)
            }
        // The caller's source.id is emitted as the download id.
        source.id
    }
}

internal fun DownloadManager.downloadAudioTokenSource(
    source: PlaybackRequest2,
    params: OfflineAudioCloudParams
): Single<String> {
    return when {
        // With an alias, no audioId is passed, and the token is resolved from the alias alone.
        !source.alias.isNullOrEmpty() -> downloadAudioToken(
            title = source.title,
            coverUrl = source.partnerKey,
            stage = source.apiStage,
            params = params,
            alias = source.alias
        )
        else -> {
            // The audio id is read from the token locally. A missing id becomes an empty string,
            // which makes downloadAudioToken throw inside flatMap, so the failure arrives as a
            // Single error.
            Single.just(AudioCloud2.parseToken(source.token)?.audioInfo?.audioId ?: "")
                .flatMap { audioId ->
                    downloadAudioToken(
                        audioId = audioId,
                        title = source.title,
                        coverUrl = source.partnerKey,
                        stage = source.apiStage,
                        params = params
                    )
                }
        }
    }
}
