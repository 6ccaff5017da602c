/*
 * Defines a closed set of player events in which each subclass carries its own payload, so a
 * consumer can handle them with an exhaustive when over PlayerEvent2. They are plain classes
 * rather than objects or data classes, so payload-free events such as Idle and Ended are told
 * apart by type, and two instances are never equal by value.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.videoadvertise.AdEvent

sealed class PlayerEvent2 {
    class Idle : PlayerEvent2()

    class Position(
        val position: Long
    ) : PlayerEvent2()

    class Buffer2(
        val size: Int
    ) : PlayerEvent2()

    class StateChanged(
        val state: Player.State
    ) : PlayerEvent2()

    class Ended : PlayerEvent2()

    class Ad(
        val adEvent: AdEvent
    ) : PlayerEvent2()

    class Range2(
        val start: Long,
        val end: Long
    ) : PlayerEvent2()

    /**
     * label defaults to null when the creator does not pass one.
     */
    class StreamSelected(
        val selectedStream: MediaStream,
        val label: String? = null
    ) : PlayerEvent2()

    class MediaDimension(
        val mediaDimension: com.naver.prismplayer.MediaDimension
    ) : PlayerEvent2()

    class VideoFrame(
        val width: Int,
        val height: Int,
        val rotation: Int,
        val pixelRatio: Float
    ) : PlayerEvent2()

    class Metadata2(
        val metadata: List<MetadataEntry>
    ) : PlayerEvent2()

    class Text(
        val text: String
    ) : PlayerEvent2()

    class Info(
        val code: Int,
        val message: String?
    ) : PlayerEvent2()

    /**
     * retryable defaults to false, so an Error built without that argument reports itself as not
     * retryable.
     */
    class Error(
        val error: Throwable,
        val retryCount: Int,
        val delay: Long,
        val interceptor: RecoveryPolicy,
        val retryable: Boolean = false
    ) : PlayerEvent2()

    class Failure(
        val throwable: Throwable
    ) : PlayerEvent2()

    class Volume(val level: Float) : PlayerEvent2()

    class Mute(val muted: Boolean) : PlayerEvent2()

    class Progress(val percent: Int) : PlayerEvent2()

    /**
     * index defaults to 0 when it is omitted.
     */
    class Index(val index: Int = 0) : PlayerEvent2()

    class Tracks(val trackBundle: TrackBundle) : PlayerEvent2()

    /**
     * index is a plain constructor parameter rather than a property, so it cannot be read back
     * from the event.
     */
    class Manifest(
        val manifest: Any,
        index: Int,
        val live: Boolean
    ) : PlayerEvent2()

    class Flag(
        val enabled: Boolean, val count: Int
    ) : PlayerEvent2()

    class Audio(val tracks: Set<AudioEffect>?) : PlayerEvent2()

    /**
     * hint defaults to an empty string.
     */
    class LiveLatency(
        val liveLatencyMode: LiveLatencyMode,
        val hint: String = ""
    ) : PlayerEvent2()
}
