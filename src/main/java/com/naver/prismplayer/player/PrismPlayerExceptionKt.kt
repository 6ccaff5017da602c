/*
 * Turns player errors into short text for logs and reports: readable names for ErrorCode values,
 * compact labels for Throwables, and multi-line dumps of decoder failures. A table of names is
 * built on first use behind errorCodeTable and read by errorCodeToString, which also supplies the
 * default message in createPrismPlayerException. toErrorLabel and toChain both walk cause chains;
 * toErrorLabel skips wrapper layers first, and toChain stops if the chain loops. A finished
 * PrismPlayerException can be wrapped as an Rx Single error or sent to NeloAnalytics.
 */
@file:JvmName("PrismPlayerExceptionKt")

package com.naver.prismplayer.player

import io.reactivex.Single
import com.naver.prismplayer.analytics.NeloAnalytics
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
import androidx.annotation.StringRes
import java.io.IOException

/**
 * This holds the Lazy delegate, not the table; the SparseArrayCompat is built the first time
 * errorCodeTable is read, under Kotlin's default synchronized lazy mode. The capacity of 64 is
 * only an initial size, and the array grows to fit the 78 entries put below.
 */
internal val errorCodes = lazy {
    SparseArrayCompat<String>(64).apply {
        put(ErrorCode.unspecified.code, "UNSPECIFIED")
        put(ErrorCode.invalidState.code, "INVALID_STATE")
        put(ErrorCode.invalidArgument.code, "INVALID_ARGUMENT")
        put(ErrorCode.Api.unspecified.code, "Api.UNSPECIFIED")
        put(ErrorCode.Api.Play.unknown.code, "Api.Play.UNKNOWN")
        put(ErrorCode.Api.Play.invalidVideoId.code, "Api.Play.INVALID_VIDEO_ID")
        put(ErrorCode.Api.Play.invalidPlayAuth.code, "Api.Play.INVALID_PLAY_AUTH")
        put(ErrorCode.Api.Play.invalidKey.code, "Api.Play.INVALID_KEY")
        put(ErrorCode.Api.Play.invalidParam.code, "Api.Play.INVALID_PARAM")
        put(ErrorCode.Api.Play.expiredKey.code, "Api.Play.EXPIRED_KEY")
        put(ErrorCode.Api.Play.noService.code, "Api.Play.NO_SERVICE")
        put(ErrorCode.Api.Play.noVideo.code, "Api.Play.NO_VIDEO")
        put(ErrorCode.Api.Play.noEncodedVideo.code, "Api.Play.NO_ENCODED_VIDEO")
        put(ErrorCode.Api.Play.deletedVideo.code, "Api.Play.DELETED_VIDEO")
        put(ErrorCode.Api.Play.noPreviewVideoId.code, "Api.Play.NO_PREVIEW_VIDEO_ID")
        put(ErrorCode.Api.Play.notSatisfiedAgeRate.code, "Api.Play.NOT_SATISFIED_AGE_RATE")
        put(ErrorCode.Api.Play.musicAuthError.code, "Api.Play.MUSIC_AUTH_ERROR")
        put(ErrorCode.Api.Play.drmError.code, "Api.Play.DRM_ERROR")
        put(ErrorCode.Api.Play.drmExpiredData.code, "Api.Play.DRM_EXPIRED_DATA")
        put(ErrorCode.Api.Play.violatePrinciple.code, "Api.Play.VIOLATE_PRINCIPLE")
        put(ErrorCode.Api.Play.suspendPostDefamation.code, "Api.Play.SUSPEND_POST_DEFAMATION")
        put(ErrorCode.Api.Play.suspendPostInfringeCopyright.code, "Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT")
        put(ErrorCode.Api.Play.suspendPostByRequestOfProvider.code, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER")
        put(ErrorCode.Api.Play.monitoringCommon.code, "Api.Play.MONITORING_COMMON")
        put(ErrorCode.Api.Play.monitoringInfringeCopyright.code, "Api.Play.MONITORING_INFRINGE_COPYRIGHT")
        put(ErrorCode.Api.Play.nowEncoding.code, "Api.Play.NOW_ENCODING")
        put(ErrorCode.Api.Play.violateKccRule.code, "Api.Play.VIOLATE_KCC_RULE")
        put(ErrorCode.Api.Play.playApiLoad.code, "Api.Play.PLAY_API_LOAD")
        put(ErrorCode.Api.Play.monitoringXEye.code, "Api.Play.MONITORING_X_EYE")
        put(ErrorCode.Api.Play.suspendPostDelete.code, "Api.Play.SUSPEND_POST_DELETE")
        put(ErrorCode.Api.Play.suspendPostByRequestOfCopyright.code, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT")
        put(ErrorCode.Api.Play.suspendPostByKccInspection.code, "Api.Play.SUSPEND_POST_BY_KCC_INSPECTION")
        put(ErrorCode.Io.unspecified.code, "Io.UNSPECIFIED")
        put(ErrorCode.Io.connectionFailed.code, "Io.CONNECTION_FAILED")
        put(ErrorCode.Io.connectionTimeout.code, "Io.CONNECTION_TIMEOUT")
        put(ErrorCode.Io.badHttpStatus.code, "Io.BAD_HTTP_STATUS")
        put(ErrorCode.Io.invalidResponse.code, "Io.INVALID_RESPONSE")
        put(ErrorCode.Io.fileNotFound.code, "Io.FILE_NOT_FOUND")
        put(ErrorCode.Io.noPermission.code, "Io.NO_PERMISSION")
        put(ErrorCode.Io.cleartextNotPermitted.code, "Io.CLEARTEXT_NOT_PERMITTED")
        put(ErrorCode.Io.outOfRange.code, "Io.OUT_OF_RANGE")
        put(ErrorCode.Io.Text.unspecified.code, "Io.Text.UNSPECIFIED")
        put(ErrorCode.Io.Text.jsonSyntax.code, "Io.Text.JSON_SYNTAX")
        put(ErrorCode.Io.Container.unspecified.code, "Io.Container.UNSPECIFIED")
        put(ErrorCode.Io.Dash.unspecified.code, "Io.Dash.UNSPECIFIED")
        put(ErrorCode.Io.Dash.invalidXml.code, "Io.Dash.INVALID_XML")
        put(ErrorCode.Io.Dash.emptyPeriod.code, "Io.Dash.EMPTY_PERIOD")
        put(ErrorCode.Io.Hls.unspecified.code, "Io.Hls.UNSPECIFIED")
        put(ErrorCode.Live.unspecified.code, "Live.UNSPECIFIED")
        put(ErrorCode.Live.behindLiveWindow.code, "Live.BEHIND_LIVE_WINDOW")
        put(ErrorCode.Live.peerNetwork.code, "Live.PEER_NETWORK")
        put(ErrorCode.Drm.unspecified.code, "Drm.UNSPECIFIED")
        put(ErrorCode.Drm.unsupported.code, "Drm.UNSUPPORTED")
        put(ErrorCode.Drm.provisioningFailed.code, "Drm.PROVISIONING_FAILED")
        put(ErrorCode.Drm.contentError.code, "Drm.CONTENT_ERROR")
        put(ErrorCode.Drm.licenseAcquisitionFailed.code, "Drm.LICENSE_ACQUISITION_FAILED")
        put(ErrorCode.Drm.Ncg.unspecified.code, "Drm.Ncg.UNSPECIFIED")
        put(ErrorCode.Drm.Shls.unspecified.code, "Drm.Shls.UNSPECIFIED")
        put(ErrorCode.Drm.Shls.invalidKey.code, "Drm.Shls.INVALID_KEY")
        put(ErrorCode.Drm.Shls.unauthorized.code, "Drm.Shls.UNAUTHORIZED")
        put(ErrorCode.Player.unspecified.code, "Player.UNSPECIFIED")
        put(ErrorCode.Player.timeout.code, "Player.TIMEOUT")
        put(ErrorCode.Player.expired.code, "Player.EXPIRED")
        put(ErrorCode.Player.Load.unspecified.code, "Player.Load.UNSPECIFIED")
        put(ErrorCode.Player.Load.unsupportedSource.code, "Player.Load.UNSUPPORTED_SOURCE")
        put(ErrorCode.Player.Load.invalidParams.code, "Player.Load.INVALID_PARAMS")
        put(ErrorCode.Player.Load.inKey.code, "Player.Load.IN_KEY")
        put(ErrorCode.Player.Decode.unspecified.code, "Player.Decode.UNSPECIFIED")
        put(ErrorCode.Player.Decode.initFailed.code, "Player.Decode.INIT_FAILED")
        put(ErrorCode.Player.Decode.decodingFailed.code, "Player.Decode.DECODING_FAILED")
        put(ErrorCode.Player.Decode.unsupported.code, "Player.Decode.UNSUPPORTED")
        put(ErrorCode.Player.Clip.unspecified.code, "Player.Clip.UNSPECIFIED")
        put(ErrorCode.Player.Clip.notSeekable.code, "Player.Clip.NOT_SEEKABLE")
        put(ErrorCode.Player.Clip.startExceedsEnd.code, "Player.Clip.START_EXCEEDS_END")
        put(ErrorCode.Player.Renderer.unspecified.code, "Player.Renderer.UNSPECIFIED")
        put(ErrorCode.Player.Renderer.audioRendererFailed.code, "Player.Renderer.AUDIO_RENDERER_FAILED")
        put(ErrorCode.Cast.unspecified.code, "Cast.UNSPECIFIED")
        put(ErrorCode.Ad.unspecified.code, "Ad.UNSPECIFIED")
    }
}
/**
 * Every read goes through value, so the first caller pays for building the table and later callers
 * share the same instance.
 */
internal val errorCodeTable: SparseArrayCompat<String> get() = errorCodes.value

/**
 * True exactly when findCause returns a non-null Throwable for this block.
 */
internal fun Throwable.hasCauseMatching(block: (Throwable) -> Boolean): Boolean = findCause(block) != null

/**
 * The when branches are tried in order, and the first match wins.
 * HttpDataSource.InvalidResponseCodeException, ParserException and BehindLiveWindowException are
 * all IOExceptions, so they must come before the IOException branch or they would all become
 * "IOE". A 404 HttpException, for example, gives "H404".
 */
internal fun Throwable.toErrorLabel(): String {
    // Skip wrapping player exceptions; fall back to this one if no other cause remains
    var cause: Throwable? = this
    // Stops at the first cause that is neither wrapper type. If the chain ends in a wrapper whose
    // cause is null, cause becomes null here.
    while (cause is PrismPlayerException || cause is ExoPlaybackException) {
        cause = cause?.cause
    }
    val e = cause ?: this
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
            // A class name that doesn't end in "Exception", such as "OutOfMemoryError", is
            // returned whole. "SocketTimeoutException" becomes "STE".
            val clazz = e.javaClass.simpleName
            // "SomethingFooException" is shortened to its capitals, e.g. "SFE"
            if (clazz.endsWith("Exception")) {
                buildString {
                    for (i in clazz.indices) {
                        val c = clazz[i]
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
 * Looks up the integer behind the ErrorCode. Codes that were never registered give "UNKNOWN(...)"
 * with the ErrorCode itself interpolated. That fallback string is built on every call, even when
 * the lookup succeeds.
 */
internal fun errorCodeToString(code: ErrorCode): String = errorCodeTable.get(code.code, "UNKNOWN($code)")

/**
 * Starts with a header line, then prints the codec info and diagnostic info, each shown as "null"
 * when absent. Only the video-decoder subclass adds the surface hash and validity. Every appended
 * item ends with a newline, so the result ends with one too.
 */
internal fun describeDecoderException(e: MediaCodecDecoderException): String {
    return buildString {
        appendLine("Decoder failed: ")
        append("codecInfo: ")
        appendLine(e.codecInfo?.describeCodecInfo() ?: "null")
        append("diagnosticInfo: ")
        appendLine(e.diagnosticInfo ?: "null")
        if (e is MediaCodecVideoDecoderException) {
            append("surfaceIdentityHashCode: ")
            appendLine(e.surfaceIdentityHashCode)
            append("isSurfaceValid: ")
            appendLine(e.isSurfaceValid)
        }
    }
}

/**
 * trimMargin strips leading whitespace and the '|' from each marked line. The joined profile lines
 * carry no '|', so they keep their four-space indent. Profile and level are printed in hex, so
 * profile 8 and level 256 appear as 0x8 and 0x100. The HDR10+ field is a method call, evaluated
 * when the string is built.
 */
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
        |${profileLevels.joinToString("\n") {
        "    {profile: 0x${it.profile.toString(16)}, level: 0x${it.level.toString(16)}}"
    }}
        |  ]
        |  maxSupportedInstances: $maxSupportedInstances
        |  isHdr10PlusOutOfBandMetadataSupported: ${isHdr10PlusOutOfBandMetadataSupported()}
        |}
    """.trimMargin()

/**
 * Each default is filled in per call. message falls back to the code's table name, so passing null
 * explicitly gives an exception with no message. messageRes falls back to the generic
 * unexpected-error string resource.
 */
fun createPrismPlayerException(
        code: ErrorCode,
        message: String? = errorCodeToString(code),
        cause: Throwable? = null,
        @StringRes messageRes: Int = R.string.prismplayer_error_unexpected,
        detail: String? = null,
        extras: List<Pair<String, Any?>> = emptyList<Pair<String, Any?>>()
): PrismPlayerException = PrismPlayerException(code, message, cause, messageRes, detail, extras)

/**
 * R is unconstrained, so the same exception can fail a Single of any element type in a reactive
 * chain.
 */
fun <R> PrismPlayerException.toErrorSingle(): Single<R> = Single.error<R>(this)

/**
 * The receiver followed by each of its causes, outermost first.
 */
internal fun Throwable.toChain(): List<Throwable> {
    // The list both collects the result and acts as the visited set.
    val chain = mutableListOf<Throwable>()
    var current: Throwable? = this
    // The contains check compares with equals, which is identity for Throwable unless overridden.
    // A loop such as A caused by B caused by A therefore yields [A, B] instead of running forever.
    // Each check scans the list, so cost grows with the square of the chain length.
    while (current != null && current !in chain) {
        chain.add(current)
        current = current.cause
    }
    return chain
}

/**
 * Reports the error to Nelo (deny-listed errors are not sent).
 */
fun PrismPlayerException.report() = NeloAnalytics.sendError(this)
