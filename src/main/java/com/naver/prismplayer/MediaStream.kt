/*
 * Describes one stream: its URI, the audio or video track it carries, and delivery details such as
 * content protection, secure parameters and low-latency mode. The primary constructor derives
 * protocol from the URI. Unless given, it also sets isAudioOnly from whether the track is an
 * AudioTrack2. A deprecated constructor takes a LegacyVideoTrack plus an isAudioTrack flag and
 * converts them to the track-based form, and the deprecated videoQuality getter maps back. Both
 * copy methods default every argument to this stream's current value.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.BitrateResolutionMapper
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality

class MediaStream(
    val uri: Uri,
    val track: Track,
    val secureParameters: Map<String, String>? = null,
    val trackMap: Map<String, Uri>? = null,
    val uriFrom: String? = null,
    val contentProtections: List<ContentProtection>? = null,
    val isLowLatency: Boolean = false,
    val protocol: MediaStreamProtocol = MediaStreamProtocol.fromUri(uri),
    val downloadUri: Uri = Uri.EMPTY,
    val isAudioOnly: Boolean = track is AudioTrack2,
    /** The label QoE logs as the CDN type (a gap: no loader sets it yet). */
    val label: String? = null
) {

    @Deprecated(
        message = "use track, instead of videoQuality",
    )
    constructor(
        uri: Uri,
        videoQuality: LegacyVideoTrack,
        secureParameters: Map<String, String>? = null,
        trackMap: Map<String, Uri>? = null,
        uriFrom: String? = null,
        contentProtections: List<ContentProtection>? = null,
        isLowLatency: Boolean = false,
        isAudioTrack: Boolean = false,
        protocol: MediaStreamProtocol = MediaStreamProtocol.fromUri(uri),
        downloadUri: Uri = Uri.EMPTY,
        isAudioOnly: Boolean = isAudioTrack
    ) : this(
        uri = uri,
        track = if (isAudioTrack) {
            // When isAudioTrack is true, the legacy track's id, bitrate and adaptivity are
            // repackaged as an AudioTrack2 with sampleRate -1.
            AudioTrack2(
                id = videoQuality.id,
                bitrate = videoQuality.bitrate,
                sampleRate = -1,
                isAdaptive = videoQuality.isAdaptive
            )
        } else {
            // LegacyVideoTrack is passed as the Track itself.
            videoQuality
        },
        secureParameters = secureParameters,
        trackMap = trackMap,
        uriFrom = uriFrom,
        contentProtections = contentProtections,
        isLowLatency = isLowLatency,
        protocol = protocol,
        downloadUri = downloadUri,
        isAudioOnly = isAudioOnly
    )

    val trackName: String
        get() = track.id

    /**
     * Only a VideoQuality track is mapped through BitrateResolutionMapper. An audio or any other
     * track falls back to LegacyVideoTrack.defaultTrack(), so this getter never yields null.
     */
    @Deprecated("use [Track] instead of this", replaceWith = ReplaceWith("MediaStream.track as? VideoTrack"))
    val videoQuality: LegacyVideoTrack
        get() = (track as? VideoQuality)?.let { BitrateResolutionMapper.toLegacyVideoTrack(it) }
            ?: LegacyVideoTrack.defaultTrack()

    /**
     * Derived from the track's type, not from isAudioOnly, so the two can differ when isAudioOnly
     * was passed explicitly.
     */
    val isAudioTrack: Boolean
        get() = track is AudioTrack2

    val isHls: Boolean
        get() = protocol == MediaStreamProtocol.HLS

    /**
     * Progressive download counts as playable only when uriFrom is null, and UNKNOWN never does.
     * Every other protocol always counts as playable.
     */
    val isPlayable: Boolean
        get() = when (protocol) {
            MediaStreamProtocol.PD -> uriFrom == null
            MediaStreamProtocol.UNKNOWN -> false
            else -> true
        }

    @Deprecated(
        message = "use copyWith(track = Track)",
        replaceWith = ReplaceWith(
            "copyWith(uri = uri, " +
                    "track = track, " +
                    "secureParameters = secureParameters, " +
                    "trackMap = trackMap, " +
                    "uriFrom = uriFrom, " +
                    "contentProtections = contentProtections, " +
                    "isLowLatency = isLowLatency, " +
                    "isAudioOnly = isAudioOnly, " +
                    "protocol = protocol, " +
                    "downloadUri = downloadUri)"
        )
    )
    /**
     * Goes through the deprecated constructor, so videoQuality and isAudioTrack decide the new
     * track. With defaults, an audio stream is rebuilt as an AudioTrack2 from the defaultTrack
     * values, because videoQuality returns defaultTrack() for audio.
     */
    fun copyWithVideoQuality(
        uri: Uri = this.uri,
        videoQuality: LegacyVideoTrack = this.videoQuality,
        secureParameters: Map<String, String>? = this.secureParameters,
        trackMap: Map<String, Uri>? = this.trackMap,
        uriFrom: String? = this.uriFrom,
        contentProtections: List<ContentProtection>? = this.contentProtections,
        isLowLatency: Boolean = this.isLowLatency,
        isAudioTrack: Boolean = this.isAudioTrack,
        protocol: MediaStreamProtocol = this.protocol,
        downloadUri: Uri = this.downloadUri,
        isAudioOnly: Boolean = this.isAudioOnly
    ): MediaStream {
        return MediaStream(
            uri, videoQuality, secureParameters, trackMap, uriFrom,
            contentProtections, isLowLatency, isAudioTrack, protocol = protocol,
            downloadUri = downloadUri, isAudioOnly = isAudioOnly
        )
    }

    /**
     * Keeps this stream's label, which has no parameter here. isAudioOnly defaults to the current
     * value rather than being recomputed from the new track, so pass it when switching between
     * audio and video.
     */
    fun copyWithTrack(
        uri: Uri = this.uri,
        track: Track = this.track,
        secureParameters: Map<String, String>? = this.secureParameters,
        trackMap: Map<String, Uri>? = this.trackMap,
        uriFrom: String? = this.uriFrom,
        contentProtections: List<ContentProtection>? = this.contentProtections,
        isLowLatency: Boolean = this.isLowLatency,
        protocol: MediaStreamProtocol = this.protocol,
        downloadUri: Uri = this.downloadUri,
        isAudioOnly: Boolean = this.isAudioOnly
    ): MediaStream {
        return MediaStream(
            uri, track, secureParameters, trackMap, uriFrom,
            contentProtections, isLowLatency, protocol = protocol,
            downloadUri = downloadUri, isAudioOnly = isAudioOnly, label = this.label
        )
    }
}
