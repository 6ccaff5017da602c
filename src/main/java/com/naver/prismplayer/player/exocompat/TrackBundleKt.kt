/*
 * Converts track groups into a TrackBundle and provides extension entry points that extract tracks
 * from a Uri or URL string. buildTrackBundle walks every format in every group and sorts it by
 * sample MIME type into audio, video or text. It builds a track with buildTrackForType using type
 * 1, 2 or 3. The extract functions default to the configured application context and a 15000 ms
 * timeout, and delegate to ProgressiveTrackExtractor, returning its Cancellable.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.source.TrackGroupArray
import android.content.Context
import android.net.Uri
import androidx.media3.common.MimeTypes
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.Cancellable
import androidx.core.net.toUri

/**
 * Public wrapper over buildTrackBundle; CopyableSpan.onPrepared calls it.
 */
fun TrackGroupArray.toTrackBundle(): TrackBundle {
    return buildTrackBundle()
}

fun Uri.extractFromUri(
    context: Context = PrismPlayer.requireConfig().application,
    timeout: Long = 15_000L,
    callback: (TrackBundle?, Throwable?) -> Unit
): Cancellable {
    return ProgressiveTrackExtractor(context, timeout).extract(this, callback)
}

/**
 * Converts the string with toUri, then runs the same extraction as extractFromUri.
 */
fun String.extractFromUrl(
    context: Context = PrismPlayer.requireConfig().application,
    timeout: Long = 15_000L,
    callback: (TrackBundle?, Throwable?) -> Unit
): Cancellable {
    return toUri().extractFromUri(context, timeout, callback)
}

internal fun TrackGroupArray.buildTrackBundle(): TrackBundle {
    val audioQualities = ArrayList<AudioTrack2>()
    val videoQualities = ArrayList<VideoQuality>()
    val textQualities = ArrayList<TextTrack>()
    // Formats whose sample MIME type is not audio, video or text are ignored, and a null from
    // buildTrackForType skips that format.
    for (groupIndex in 0 until length) {
        val trackGroup = get(groupIndex)
        for (trackIndex in 0 until trackGroup.length) {
            val format = trackGroup.getFormat(trackIndex)
            if (MimeTypes.isAudio(format.sampleMimeType)) {
                // The cast assumes buildTrackForType(format, 1) gives an AudioTrack2; any other type throws
                // ClassCastException.
                buildTrackForType(format, 1)?.let { audioQualities.add(it as AudioTrack2) }
            } else if (MimeTypes.isVideo(format.sampleMimeType)) {
                // Same cast pattern as for audio: type 2 must yield a VideoQuality, and type 3 a
                // TextTrack.
                buildTrackForType(format, 2)?.let { videoQualities.add(it as VideoQuality) }
            } else if (MimeTypes.isText(format.sampleMimeType)) {
                buildTrackForType(format, 3)?.let { textQualities.add(it as TextTrack) }
            }
        }
    }
    // An empty list is passed as null rather than as an empty list.
    return TrackBundle(
        videoTracks = videoQualities.takeIf { it.isNotEmpty() },
        audioTracks = audioQualities.takeIf { it.isNotEmpty() },
        textTracks = textQualities.takeIf { it.isNotEmpty() },
    )
}
