@file:JvmName("PrismPlayerExceptionKt")

package com.naver.prismplayer.player

import Xj.I_2
import androidx.collection.SparseArrayCompat
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import androidx.media3.common.ParserException
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import g.e0_2
import java.io.IOException

/**
 * Built on first access only. 64 is an initial capacity, not a limit. Keys are the numeric codes,
 * so two ErrorCode values sharing a number map to a single name.
 */
internal val errorCodes = lazy {
    SparseArrayCompat<String>(64).apply {
        a(ErrorCode.unspecified, "UNSPECIFIED")
        a(ErrorCode.invalidState, "INVALID_STATE")
        a(ErrorCode.invalidArgument, "INVALID_ARGUMENT")
        a(ErrorCode.Api.unspecified, "Api.UNSPECIFIED")
        a(ErrorCode.Api.Play.unknown, "Api.Play.UNKNOWN")
        a(ErrorCode.Api.Play.invalidVideoId, "Api.Play.INVALID_VIDEO_ID")
        a(ErrorCode.Api.Play.invalidPlayAuth, "Api.Play.INVALID_PLAY_AUTH")
        a(ErrorCode.Api.Play.invalidKey, "Api.Play.INVALID_KEY")
        a(ErrorCode.Api.Play.invalidParam, "Api.Play.INVALID_PARAM")
        a(ErrorCode.Api.Play.expiredKey, "Api.Play.EXPIRED_KEY")
        a(ErrorCode.Api.Play.noService, "Api.Play.NO_SERVICE")
        a(ErrorCode.Api.Play.noVideo, "Api.Play.NO_VIDEO")
        a(ErrorCode.Api.Play.noEncodedVideo, "Api.Play.NO_ENCODED_VIDEO")
        a(ErrorCode.Api.Play.deletedVideo, "Api.Play.DELETED_VIDEO")
        a(ErrorCode.Api.Play.noPreviewVideoId, "Api.Play.NO_PREVIEW_VIDEO_ID")
        a(ErrorCode.Api.Play.notSatisfiedAgeRate, "Api.Play.NOT_SATISFIED_AGE_RATE")
        a(ErrorCode.Api.Play.musicAuthError, "Api.Play.MUSIC_AUTH_ERROR")
        a(ErrorCode.Api.Play.drmError, "Api.Play.DRM_ERROR")
        a(ErrorCode.Api.Play.drmExpiredData, "Api.Play.DRM_EXPIRED_DATA")
        a(ErrorCode.Api.Play.violatePrinciple, "Api.Play.VIOLATE_PRINCIPLE")
        a(ErrorCode.Api.Play.suspendPostDefamation, "Api.Play.SUSPEND_POST_DEFAMATION")
        a(ErrorCode.Api.Play.suspendPostInfringeCopyright, "Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT")
        a(ErrorCode.Api.Play.suspendPostByRequestOfProvider, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER")
        a(ErrorCode.Api.Play.monitoringCommon, "Api.Play.MONITORING_COMMON")
        a(ErrorCode.Api.Play.monitoringInfringeCopyright, "Api.Play.MONITORING_INFRINGE_COPYRIGHT")
        a(ErrorCode.Api.Play.nowEncoding, "Api.Play.NOW_ENCODING")
        a(ErrorCode.Api.Play.violateKccRule, "Api.Play.VIOLATE_KCC_RULE")
        a(ErrorCode.Api.Play.playApiLoad, "Api.Play.PLAY_API_LOAD")
        a(ErrorCode.Api.Play.monitoringXEye, "Api.Play.MONITORING_X_EYE")
        a(ErrorCode.Api.Play.suspendPostDelete, "Api.Play.SUSPEND_POST_DELETE")
        a(ErrorCode.Api.Play.suspendPostByRequestOfCopyright, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT")
        a(ErrorCode.Api.Play.suspendPostByKccInspection, "Api.Play.SUSPEND_POST_BY_KCC_INSPECTION")
        a(ErrorCode.Io.unspecified, "Io.UNSPECIFIED")
        a(ErrorCode.Io.connectionFailed, "Io.CONNECTION_FAILED")
        a(ErrorCode.Io.connectionTimeout, "Io.CONNECTION_TIMEOUT")
        a(ErrorCode.Io.badHttpStatus, "Io.BAD_HTTP_STATUS")
        a(ErrorCode.Io.invalidResponse, "Io.INVALID_RESPONSE")
        a(ErrorCode.Io.fileNotFound, "Io.FILE_NOT_FOUND")
        a(ErrorCode.Io.noPermission, "Io.NO_PERMISSION")
        a(ErrorCode.Io.cleartextNotPermitted, "Io.CLEARTEXT_NOT_PERMITTED")
        a(ErrorCode.Io.outOfRange, "Io.OUT_OF_RANGE")
        a(ErrorCode.Io.Text.unspecified, "Io.Text.UNSPECIFIED")
        a(ErrorCode.Io.Text.jsonSyntax, "Io.Text.JSON_SYNTAX")
        a(ErrorCode.Io.Container.unspecified, "Io.Container.UNSPECIFIED")
        a(ErrorCode.Io.Dash.unspecified, "Io.Dash.UNSPECIFIED")
        a(ErrorCode.Io.Dash.invalidXml, "Io.Dash.INVALID_XML")
        a(ErrorCode.Io.Dash.emptyPeriod, "Io.Dash.EMPTY_PERIOD")
        a(ErrorCode.Io.Hls.unspecified, "Io.Hls.UNSPECIFIED")
        a(ErrorCode.Live.unspecified, "Live.UNSPECIFIED")
        a(ErrorCode.Live.behindLiveWindow, "Live.BEHIND_LIVE_WINDOW")
        a(ErrorCode.Live.peerNetwork, "Live.PEER_NETWORK")
        a(ErrorCode.Drm.unspecified, "Drm.UNSPECIFIED")
        a(ErrorCode.Drm.unsupported, "Drm.UNSUPPORTED")
        a(ErrorCode.Drm.provisioningFailed, "Drm.PROVISIONING_FAILED")
        a(ErrorCode.Drm.contentError, "Drm.CONTENT_ERROR")
        a(ErrorCode.Drm.licenseAcquisitionFailed, "Drm.LICENSE_ACQUISITION_FAILED")
        a(ErrorCode.Drm.Ncg.unspecified, "Drm.Ncg.UNSPECIFIED")
        a(ErrorCode.Drm.Shls.unspecified, "Drm.Shls.UNSPECIFIED")
        a(ErrorCode.Drm.Shls.invalidKey, "Drm.Shls.INVALID_KEY")
        a(ErrorCode.Drm.Shls.unauthorized, "Drm.Shls.UNAUTHORIZED")
        a(ErrorCode.Player.unspecified, "Player.UNSPECIFIED")
        a(ErrorCode.Player.timeout, "Player.TIMEOUT")
        a(ErrorCode.Player.expired, "Player.EXPIRED")
        a(ErrorCode.Player.Load.unspecified, "Player.Load.UNSPECIFIED")
        a(ErrorCode.Player.Load.unsupportedSource, "Player.Load.UNSUPPORTED_SOURCE")
        a(ErrorCode.Player.Load.invalidParams, "Player.Load.INVALID_PARAMS")
        a(ErrorCode.Player.Load.inKey, "Player.Load.IN_KEY")
        a(ErrorCode.Player.Decode.unspecified, "Player.Decode.UNSPECIFIED")
        a(ErrorCode.Player.Decode.initFailed, "Player.Decode.INIT_FAILED")
        a(ErrorCode.Player.Decode.decodingFailed, "Player.Decode.DECODING_FAILED")
        a(ErrorCode.Player.Decode.unsupported, "Player.Decode.UNSUPPORTED")
        a(ErrorCode.Player.Clip.unspecified, "Player.Clip.UNSPECIFIED")
        a(ErrorCode.Player.Clip.notSeekable, "Player.Clip.NOT_SEEKABLE")
        a(ErrorCode.Player.Clip.startExceedsEnd, "Player.Clip.START_EXCEEDS_END")
        a(ErrorCode.Player.Renderer.unspecified, "Player.Renderer.UNSPECIFIED")
        a(ErrorCode.Player.Renderer.audioRendererFailed, "Player.Renderer.AUDIO_RENDERER_FAILED")
        a(ErrorCode.Cast.unspecified, "Cast.UNSPECIFIED")
        a(ErrorCode.Ad.unspecified, "Ad.UNSPECIFIED")
    }
}
/**
 * Reading this property triggers the lazy build of the table.
 */
internal val errorCodeTable: SparseArrayCompat<String> get() = errorCodes.value

/**
 * True when the receiver or any exception in its cause chain satisfies block.
 */
internal fun Throwable.hasCauseMatching(block: (Throwable) -> Boolean): Boolean = findCause(block) != null

/**
 * The receiver is tested first, so a matching top-level exception is returned before any of its
 * causes. Returns null when nothing in the chain matches.
 */
internal fun Throwable.findCause(block: (Throwable) -> Boolean): Throwable? {
    var current: Throwable? = this
    while (current != null) {
        if (block(current)) return current
        current = current.cause
    }
    return null
}

internal fun Throwable.toErrorLabel(): String {
    // Skip wrapping player exceptions; fall back to this one if no other cause remains
    var cause: Throwable? = this
    // Unwraps nested wrappers, e.g. a PrismPlayerException around an ExoPlaybackException around
    // an IOException labels as "IOE". If the chain ends in a wrapper with no cause, cause becomes
    // null.
    while (cause is PrismPlayerException || cause is ExoPlaybackException) {
        cause = cause?.cause
    }
    // A chain made only of wrappers is labelled by the outermost exception itself.
    val e = cause ?: this
    // Branch order matters: BehindLiveWindowException, InvalidResponseCodeException and
    // ParserException are IOException subtypes in media3, so they must stay above the IOException
    // branch or they collapse into "IOE".
    return when (e) {
        is IllegalStateException -> "ISE"
        is BehindLiveWindowException -> "BLWE"
        is HttpException -> "H${e.code}"
        is HttpDataSource.InvalidResponseCodeException -> "H${e.responseCode}"
        is UnsupportedOperationException -> "UOE"
        is AudioProcessor.UnhandledAudioFormatException -> "UFE"
        is ParserException -> "PE"
        is IOException -> "IOE"
        is NullPointerException -> "NPE"
        else -> {
            val clazz = e.javaClass.simpleName
            // "SomethingFooException" is shortened to its capitals, e.g. "SFE"
            if (clazz.endsWith("Exception")) {
                buildString {
                    for (i in clazz.indices) {
                        val c = clazz[i]
                        // Keeps every capital, so "MediaCodecDecoderException" becomes "MCDE" and
                        // "SSLHandshakeException" becomes "SSLHE".
                        if (c.isUpperCase()) {
                            append(c)
                        }
                    }
                }
            } else clazz
        }
    }
}

/**
 * Looks up by the numeric code, so a value missing from the table yields "UNKNOWN(...)" instead of
 * null.
 */
internal fun errorCodeToString(code: ErrorCode): String = errorCodeTable.get(code.code, "UNKNOWN($code)")

/**
 * Each field goes on its own line, and a missing codec info or diagnostic info is written as
 * "null" so the report keeps its shape.
 */
internal fun describeDecoderException(e: MediaCodecDecoderException): String {
    return buildString {
        appendLine("Decoder failed: ")
        append("codecInfo: ")
        appendLine(e.codecInfo?.describeCodecInfo() ?: "null")
        append("diagnosticInfo: ")
        appendLine(e.diagnosticInfo ?: "null")
        // Surface details exist only on video decoder failures, so audio decoder reports omit
        // them.
        if (e is MediaCodecVideoDecoderException) {
            append("surfaceIdentityHashCode: ")
            appendLine(e.surfaceIdentityHashCode)
            append("isSurfaceValid: ")
            appendLine(e.isSurfaceValid)
        }
    }
}

internal fun MediaCodecInfo.describeCodecInfo(): String = """
        |MediaCodecInfo {
        |  name: $name
        |  mimeType: $mimeType
        |  codecMimeType: $codecMimeType
        |  adaptive: $adaptive
        |  tunneling: $tunneling
        |  secure: $secure
        |  hardwareAccelerated: $hardwareAccelerated
        |  softwareOnly: $softwareOnly
        |  vendor: $vendor
        |  profileLevels: [
        |${profileLevels.joinToString("\n", "    {", "}") {
        "profile: 0x${it.profile.toString(16)}, level: 0x${it.level.toString(16)}"
    }}
        |  ]
        |  maxSupportedInstances: $maxSupportedInstances
        |  isHdr10PlusOutOfBandMetadataSupported: ${isHdr10PlusOutOfBandMetadataSupported()}
        |}
    """.trimMargin()

/**
 * When no message is given, it defaults to the code's table name, e.g. "Io.FILE_NOT_FOUND", or
 * "UNKNOWN(...)" for an unlisted code.
 */
fun createPrismPlayerException(
        code: ErrorCode,
        message: String? = errorCodeToString(code),
        cause: Throwable? = null,
        @e0_2 messageRes: Int = R.string.prismplayer_error_unexpected,
        detail: String? = null,
        extras: List<Pair<String, Any?>> = emptyList<Pair<String, Any?>>()
): PrismPlayerException = PrismPlayerException(code, message, cause, messageRes, detail, extras)

fun <R> PrismPlayerException.toErrorSingle(): I_2<R> = I_2.X<R>(this)
