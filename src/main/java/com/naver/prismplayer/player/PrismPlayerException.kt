/*
 * Defines the player's exception type, which carries an ErrorCode, a user-facing message (a fixed
 * string or a string resource) and a list of key/value extras. The companion factories turn raw
 * throwables into it: they check the throwable's class or walk its cause chain, pick an ErrorCode,
 * and build the result through ErrorCode.toException. The internal constructor can replace an
 * Unknown code with one inferred from the cause's class. record writes the instance, with its
 * whole cause chain and stack traces, into a single playback error record, at most once per
 * instance.
 */
package com.naver.prismplayer.player

import android.util.Log
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.application
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import java.io.IOException
import java.security.InvalidParameterException

open class PrismPlayerException : Exception {
    @Deprecated("'code' 로 대체")
    val type: ErrorType

    /**
     * The error identity that errorCode, toString and record all read; the deprecated constructor
     * derives it from the legacy type.
     */
    val code: ErrorCode
    private val preferredErrorCode: String?

    val errorStringRes: Int

    /**
     * When non-null this overrides errorStringRes in errorMessage, so no resource lookup happens.
     */
    val errorString: String?

    private var sent = false

    /**
     * Public and mutable: it is filled from the internal constructor and can grow later, as when
     * createForLoad applies its builder to an existing exception.
     */
    val extras: MutableList<Pair<String, Any?>> = mutableListOf()

    @Deprecated("[ErrorCode.toException] 사용")
    constructor(
            type: ErrorType,
            message: String? = null,
            cause: Throwable? = null,
            errorStringRes: Int = R.string.prismplayer_error_unexpected,
            errorString: String? = null,
            preferredErrorCode: String? = null
    ) : super(message, cause) {
        // Each legacy type maps to one fixed code; for example ErrorType.AD becomes Ad.General and
        // ErrorType.DEV becomes Common.IllegalState.
        this.code = when (type) {
            ErrorType.LOAD -> ErrorCode.Playback.Extractor.Generic
            ErrorType.PLAYER -> ErrorCode.Playback.Generic
            ErrorType.AD -> ErrorCode.Ad.General
            ErrorType.DEV -> ErrorCode.Common.IllegalState
            ErrorType.LIVE -> ErrorCode.Live.Generic
            ErrorType.UNKNOWN -> ErrorCode.Common.Unknown
        }
        this.type = type
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = preferredErrorCode
    }

    internal constructor(
            code: ErrorCode,
            message: String? = null,
            cause: Throwable? = null,
            errorStringRes: Int = R.string.prismplayer_error_unexpected,
            errorString: String? = null,
            extras: List<Pair<String, Any?>> = listOf()
    ) : super(message, cause) {
        // Common.Unknown counts as "not chosen yet". super(message, cause) has already run, so
        // cause is readable here. For example, Unknown with an IOException cause ends up as
        // Network.Unknown.
        this.code = if (code == ErrorCode.Common.Unknown) {
            resolveErrorCode()
        } else {
            code
        }
        // Instances built through this constructor never carry a meaningful legacy type; only code
        // is set from the arguments.
        this.type = ErrorType.UNKNOWN
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = null

        this.extras.addAll(extras)
    }

    /**
     * Only the direct cause is checked, not deeper links in the chain. Subclasses match, so a
     * FileNotFoundException cause gives Network.Unknown. A null or any other cause keeps
     * Common.Unknown.
     */
    private fun resolveErrorCode(): ErrorCode = when (cause) {
        is IllegalStateException -> ErrorCode.Common.IllegalState
        is IllegalArgumentException -> ErrorCode.Common.IllegalArgument
        is IOException -> ErrorCode.Network.Unknown
        else -> ErrorCode.Common.Unknown
    }

    @Deprecated("'code' 로 대체")
    val errorCode: String
        get() = code.value.toString()

    /**
     * Falls back to resolving errorStringRes through the application context, so that context must
     * be available when this is read.
     */
    val errorMessage: String
        get() = errorString ?: application.getString(errorStringRes)

    override fun toString(): String {
        return "${javaClass.simpleName}('${errorCode}') `${message}`"
    }

    internal fun record(prismPlayer: PrismPlayer, tag: String) {
        // Makes recording one-shot per instance, so an exception that reaches several error paths
        // is registered only once.
        if (sent) {
            return
        }
        sent = true
        // The chain is collected once and then written out in order below.
        val causes = toChain()
        PlaybackRecord.ErrorRecord(
            prismPlayer,
            toErrorLabel(),
            buildString {
                append("ErrorCode=$errorCode")
                appendLine()
                append("ErrorCodeName=${errorCodeToString(code)}")
                appendLine()
                // Each throwable in the chain gets a "----" separator, its class name, its message
                // if it has one, and its stack trace, each followed by a line break.
                causes.forEach { throwable ->
                    append("----")
                    appendLine()
                    append(throwable::class.java.name)
                    appendLine()
                    throwable.message?.let {
                        append(it)
                        appendLine()
                    }
                    append(Log.getStackTraceString(throwable))
                    appendLine()
                }
            },
            tag,
        ).register()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        @Deprecated(
            "'ErrorCode.toException()' 사용.",
            replaceWith = ReplaceWith(
                "ErrorCode.AD_UNSPECIFIED.toException(message = message, cause = cause,)",
                "com.naver.prismplayer.player.PrismPlayerException",
                "com.naver.prismplayer.player.ErrorCode",
            )
        )
        fun createForAd(message: String, cause: Throwable? = null): PrismPlayerException {
            return ErrorCode.Ad.General.toException(message, cause)
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createForLive(cause: Throwable): PrismPlayerException {
            // An already converted exception is returned unchanged, so its code and message are
            // kept.
            if (cause is PrismPlayerException) return cause
            var message = cause.message ?: "LIVE error"
            var stringRes = R.string.prismplayer_error_unexpected
            val code = when (cause) {
                is HttpException -> {
                    // HTTP failures get the status in the message and the network-condition
                    // string; for example status 503 with message "Unavailable" gives "HTTP 503
                    // Unavailable". The code is still Live.Generic.
                    message = "HTTP ${cause.code} ${cause.message}"
                    stringRes = R.string.prismplayer_error_network_condition_is_bad
                    ErrorCode.Live.Generic
                }
                is BehindLiveWindowException -> ErrorCode.Live.StaleSegment
                else -> ErrorCode.Live.Generic
            }
            return code.toException(
                    message,
                    cause,
                    stringRes)
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createForLoad(cause: Throwable,
                          extrasBuilder: MutableList<Pair<String, Any?>>.() -> Unit = { }): PrismPlayerException {
            // The builder mutates the passed exception's own extras, and that same instance is
            // returned rather than a copy.
            if (cause is PrismPlayerException) {
                cause.extras.apply(extrasBuilder)
                return cause
            }
            var message = cause.message ?: "load error"
            var stringRes = R.string.prismplayer_error_unexpected
            val code = when (cause) {
                is HttpException -> {
                    message = "HTTP ${cause.code} ${cause.message}"
                    stringRes = R.string.prismplayer_error_network_condition_is_bad
                    ErrorCode.Network.BadHttpStatus
                }
                is UnsupportedOperationException -> ErrorCode.Playback.Extractor.UnsupportedStructure
                is InvalidParameterException -> ErrorCode.Playback.Extractor.InvalidParameter
                else -> ErrorCode.Playback.Extractor.Generic
            }
            val exception = code.toException(
                message,
                cause,
                stringRes
            )
            exception.extras.apply(extrasBuilder)
            return exception
        }


        internal fun findExoPlaybackException(throwable: Throwable?): ExoPlaybackException? {
            var cause: Throwable? = throwable
            // A do-while is used so a null argument falls straight through: the check fails, cause
            // stays null and the method returns null. Otherwise the first ExoPlaybackException
            // found by following cause links is returned.
            do {
                if (cause is ExoPlaybackException) {
                    return cause
                }
                cause = cause?.cause
            } while (cause != null)
            return null
        }


        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createForPlayback(cause: Throwable): PrismPlayerException {
            // The PlaybackException found here takes priority over every class-based branch below.
            val playbackException = cause.findCause { it is PlaybackException }
            if (playbackException != null) {
                // The PlaybackException, not the original throwable, becomes the new cause, so any
                // outer wrappers are left out of the new exception's chain.
                return (playbackException as PlaybackException).let { playbackException ->
                    playbackException.errorCode.mapErrorCode().toException(
                            playbackException.message,
                            playbackException,
                            R.string.prismplayer_error_player)
                }
            }
            val exception = findExoPlaybackException(cause)
            return when {
                // A MediaCodecDecoderException that directly causes the ExoPlaybackException gets
                // its own decoder code and a message built by describeDecoderException, while the
                // original throwable stays the cause.
                exception?.cause is MediaCodecDecoderException -> (exception?.cause as MediaCodecDecoderException).let { decoderException ->
                    ErrorCode.Playback.Decoder.MediaCodec.toException(
                            describeDecoderException(decoderException),
                            cause,
                            R.string.prismplayer_error_player)
                }
                else -> {
                    // When no ExoPlaybackException was found, exception is null, so type is null
                    // and the else branch picks Playback.Generic.
                    when (exception?.type) {
                        ExoPlaybackException.TYPE_SOURCE -> ErrorCode.Playback.Extractor.Generic
                        ExoPlaybackException.TYPE_RENDERER -> ErrorCode.Playback.Generic
                        ExoPlaybackException.TYPE_REMOTE -> ErrorCode.Remote.Generic
                        else -> ErrorCode.Playback.Generic
                    }.toException(
                        cause.message,
                        cause,
                        R.string.prismplayer_error_player
                    )
                }
            }
        }

        // Maps a PlaybackException error code to the player's own error code.
        internal fun Int.mapErrorCode(): ErrorCode {
            // Several numbers can share one target, and any number not listed falls back to
            // Playback.Generic, the same result as an unknown type in createForPlayback.
            return when (this) {
                5001, 5002 -> ErrorCode.Playback.AudioTrack.Generic
                1000 -> ErrorCode.Playback.Generic
                1001 -> ErrorCode.Remote.Generic
                1002 -> ErrorCode.Live.StaleSegment
                1003 -> ErrorCode.Playback.Timeout
                1004 -> ErrorCode.Playback.Generic
                2000 -> ErrorCode.Network.Unknown
                2001 -> ErrorCode.Network.ConnectionFailed
                2002 -> ErrorCode.Network.ConnectionTimeout
                2003 -> ErrorCode.Network.InvalidContentType
                2004 -> ErrorCode.Network.BadHttpStatus
                2005 -> ErrorCode.Network.FileNotFound
                2006 -> ErrorCode.Network.NoPermission
                2007 -> ErrorCode.Network.CleartextNotPermitted
                2008 -> ErrorCode.Network.ReadPositionOutOfRange
                3001, 3002, 3003, 3004 -> ErrorCode.Network.Parsing.Failed
                4001, 4002 -> ErrorCode.Playback.Decoder.InitFailed
                4003 -> ErrorCode.Playback.Decoder.DecodingFailed
                4004, 4005 -> ErrorCode.Playback.Decoder.FormatUnsupported
                6000 -> ErrorCode.Drm.Unknown
                6001 -> ErrorCode.Drm.SchemeUnsupported
                6002 -> ErrorCode.Drm.ProvisioningFailed
                6003 -> ErrorCode.Drm.ContentError
                6004 -> ErrorCode.Drm.LicenseAcquisitionFailed
                6005, 6006, 6007 -> ErrorCode.Drm.Unknown
                else -> ErrorCode.Playback.Generic
            }
        }

    }
}
