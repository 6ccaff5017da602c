/*
 * Defines the closed set of events the player reports: buffer and load ranges, track, source and
 * item changes, audio, volume and speed state, errors, timing diagnostics, and a nested Task
 * family of jobs, timed steps, locators and actions. Each event is a plain class that holds its
 * constructor values. The only logic is the derived checks in Task.Completed and the Locator
 * subtypes. Because PlayerEvent and its nested Task, Job, Timed, Source, Locator and Action types
 * are sealed, a `when` over any of them can be exhaustive without an else branch.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaLoadEventInfo
import androidx.media3.common.audio.AudioProcessor
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent

sealed class PlayerEvent {
    class BufferRange(
        val startMs: Long,
        val endMs: Long
    ) : PlayerEvent()

    class DecoderInitialized(
        val trackIndex: Int,
        val decoderName: String,
        val initTimeMs: Long,
    ) : PlayerEvent()

    class TrackChanged(
        val track: Int,
        val trackType: Track?,
    ) : PlayerEvent()

    class SourceChanged(
        val uri: Uri
    ) : PlayerEvent()

    /**
     * The manifest is typed Any, so a receiver must check its runtime type before using it.
     */
    class ManifestLoaded(
        val uri: Uri,
        val manifest: Any
    ) : PlayerEvent()

    class CurrentItemChanged(
        val item: MediaLoadEventInfo?
    ) : PlayerEvent()

    class NextItemChanged(
        val item: MediaLoadEventInfo?
    ) : PlayerEvent()

    class ProgressUpdated(
        val count: Int,
        val positionMs: Long
    ) : PlayerEvent()

    /**
     * When constructed without an argument, the loop count defaults to 0.
     */
    class LoopCountChanged(
        val loopCount: Int = 0
    ) : PlayerEvent()

    class SegmentLoaded(
        val segmentIndex: Int,
        val startMs: Long,
        val endMs: Long,
    ) : PlayerEvent()

    class TimeRange(
        val startMs: Long,
        val endMs: Long
    ) : PlayerEvent()

    class TrackSampleReceived(
        val track: Track,
        val startMs: Long,
        val endMs: Long,
        val durationMs: Long
    ) : PlayerEvent()

    class AdError(
        val adErrorEvent: AdErrorEvent
    ) : PlayerEvent()

    class PlaybackError(
        val cause: Exception
    ) : PlayerEvent()

    class MutedChanged(
        val muted: Boolean
    ) : PlayerEvent()

    class AudioNormalizeChanged(
        val mode: AudioNormalizeParams.Mode,
        val level: Float,
    ) : PlayerEvent()

    class VolumeChanged(
        val timeMs: Long,
        val volume: Float
    ) : PlayerEvent()

    /**
     * The annotation gives only a message, so its level is the default WARNING: uses still
     * compile, with a deprecation warning.
     */
    @Deprecated(message = "since gsmo 3.0.1")
    class SpeedChanged(
        val minSpeed: Float,
        val speed: Float,
        val maxSpeed: Float
    ) : PlayerEvent()

    class PlaybackStateChanged(
        val positionMs: Long,
        val durationMs: Long,
        val speed: Float,
        val playing: Boolean,
    ) : PlayerEvent()

    class AudioFormatChanged(
        val oldFormat: AudioProcessor.AudioFormat,
        val newFormat: AudioProcessor.AudioFormat
    ) : PlayerEvent()

    class ParamsChanged(
        val oldParams: PlaybackParams,
        val newParams: PlaybackParams
    ) : PlayerEvent()

    class ThreadTimings(
        val threadName: String,
        val createdMs: Long,
        val startedMs: Long,
        val blockedMs: Long,
        val waitingMs: Long,
        val finishedMs: Long,
    ) : PlayerEvent()

    class MediaLoadTiming(
        val uri: Uri,
        val startMs: Long,
        val endMs: Long,
        val sizeBytes: Long
    ) : PlayerEvent()

    class FactorySelected(
        val factoryName: String
    ) : PlayerEvent()

    /**
     * The defaults are evaluated on every construction. The code becomes 3, and timestampMs is the
     * wall-clock time at which this object is created, not when it is delivered.
     */
    class PlayerMessage(
        val message: String,
        val code: Int = 3,
        val timestampMs: Long = System.currentTimeMillis()
    ) : PlayerEvent()

    class ContentProtectionDetected(
        val contentProtection: ContentProtection
    ) : PlayerEvent()

    /**
     * The type is a free string. The companion constants name three keys, but any string is
     * accepted, and the value is untyped Any.
     */
    class PropertyChanged(
        val type: String,
        val value: Any
    ) : PlayerEvent() {
        companion object {
            const val TYPE_ENABLED = "TYPE_ENABLED"
            const val TYPE_SLEEPING = "TYPE_SLEEPING"
            const val TYPE_SCHEDULING = "TYPE_SCHEDULING"
        }
    }

    sealed class Task : PlayerEvent() {
        class Completed(
            val message: String?,
            val fatal: Boolean,
            val retryable: Boolean
        ) : Task() {
            /**
             * This is false for both null and "". A message of " " gives true, because whitespace
             * is not trimmed.
             */
            val hasMessage: Boolean
                get() = !message.isNullOrEmpty()
        }

        class Failure(
            val code: String
        ) : Task()

        class Warning(
            val severity: Int,
            val message: String
        ) : Task()

        /**
         * The id is open so that each subclass can narrow it to a specific Locator type, while the
         * base constructor receives the same object.
         */
        sealed class Job(
            open val id: Locator,
            val action: Action,
            val source: Source,
            val timeoutMs: Long
        ) : Task() {
            class PartialJob(override val id: Locator.Partial, action: Action, source: Source, timeoutMs: Long) :
                Job(id, action, source, timeoutMs)

            class PieceJob(override val id: Locator.Piece, action: Action, source: Source, timeoutMs: Long) :
                Job(id, action, source, timeoutMs)

            /**
             * The three channel jobs take no Source parameter and always pass LocalSource to Job.
             */
            class ChannelOpened(override val id: Locator.Base, action: Action, timeoutMs: Long) :
                Job(id, action, Source.LocalSource, timeoutMs)

            class ChannelClosed(override val id: Locator.Base, action: Action, timeoutMs: Long) :
                Job(id, action, Source.LocalSource, timeoutMs)

            class ChannelIdle(override val id: Locator.Base, action: Action, timeoutMs: Long) :
                Job(id, action, Source.LocalSource, timeoutMs)
        }

        /**
         * Start, Stop and Delay carry the same fields and differ only by type, so callers tell
         * them apart by type checks.
         */
        sealed class Timed(val action: Action, val timeoutMs: Long) : Task() {
            class Start(action: Action, timeoutMs: Long) : Timed(action, timeoutMs)
            class Stop(action: Action, timeoutMs: Long) : Timed(action, timeoutMs)
            class Delay(action: Action, timeoutMs: Long) : Timed(action, timeoutMs)
        }

        sealed interface Source {
            /**
             * Both sources are singleton objects, so `==` and `is` checks on them compare
             * identity.
             */
            object LocalSource : Source
            object RemoteSource : Source
        }

        sealed interface Locator {
            val channelId: String
            val uri: String

            /**
             * Locators are data classes, so their generated equals includes every constructor
             * property, uri among them.
             */
            data class Base(
                override val channelId: String,
                override val uri: String,
            ) : Locator

            /**
             * As a data class, equality includes the uri. Piece(1u, "a", "x") and Piece(1u, "a",
             * "y") are therefore not equal, yet isSamePiece returns true for them.
             */
            data class Piece(
                val pieceId: UInt,
                override val channelId: String,
                override val uri: String
            ) : Locator {
                // Compares piece and channel only; the uri is ignored.
                fun isSamePiece(other: Locator): Boolean {
                    // Type is checked first, so a Partial with a matching pieceId and channelId
                    // still returns false.
                    if (other !is Piece) return false
                    return this.pieceId == other.pieceId && this.channelId == other.channelId
                }
            }

            data class Partial(
                val pieceId: UInt,
                val partialId: UInt,
                override val channelId: String,
                override val uri: String,
            ) : Locator {
                // Compares piece, partial and channel only; the uri is ignored.
                fun isSamePartial(other: Locator): Boolean {
                    // For example, Partial(1u, 2u, "a", "x") against Partial(1u, 3u, "a", "x")
                    // returns false, because the partialIds differ.
                    if (other !is Partial) return false
                    return this.pieceId == other.pieceId && this.partialId == other.partialId && this.channelId == other.channelId
                }
            }
        }

        sealed interface Action {
            /**
             * Cancel is a singleton object, so every Cancel action is the same instance.
             */
            object Cancel : Action
            /**
             * Delay is not a data class, so two Delay(0) instances are not equal under `==`. When
             * no delay is given, it defaults to 0 ms.
             */
            class Delay(val delayMs: Long = 0L) : Action
            /**
             * Named is also a plain class, so equality is by reference, not by its code string.
             */
            class Named(val code: String) : Action
        }
    }
}
