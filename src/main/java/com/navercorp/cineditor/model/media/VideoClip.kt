/*
 * Wraps a VideoMediaClipModel for a video file, passing timing, volume and speed through to the
 * model while keeping the source width, height, rotation and audio flag on the wrapper. Filters
 * are bound to the model's ClipFilterModel. Copying clones the model, reapplies timing and
 * playback values, then copies the filters.
 */
package com.navercorp.cineditor.model.media

import android.net.Uri
import com.navercorp.cineditor.model.filter.MediaFilter
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel

class VideoClip : MediaClip {
    override var model: VideoMediaClipModel
    override var filters: MediaFilter

    var hasAudioTrack: Boolean = true

    val fileUri: Uri
        get() = model.mediaPathUri

    var originalWidth: Int
    var originalHeight: Int
    var originalRotation: Int

    val startTime: Long
        get() = model.startTime
    val relativeEndTime: Long
        get() = model.relativeEndTime
    var duration: Long
        get() = model.duration
        set(value) {
            model.duration = value
        }

    /**
     * Same value as mediaDuration; both read the model's mediaDuration.
     */
    val totalDuration: Long
        get() = model.mediaDuration

    val mediaDuration: Long
        get() = model.mediaDuration

    var paddingStartTime: Long
        get() = model.paddingStartTime
        set(value) {
            model.paddingStartTime = value
        }
    var volume: Int
        get() = model.volume
        set(value) {
            model.volume = value
        }
    /**
     * Maps to the model's playRatio; the constructor defaults it to 1.0f.
     */
    var speed: Float
        get() = model.playRatio
        set(value) {
            model.playRatio = value
        }

    val scaledDuration: Long
        get() = model.scaledDuration

    constructor(
        fileUri: Uri,
        width: Int,
        height: Int,
        rotation: Int,
        startTime: Long = 0L,
        duration: Long = 0L,
        totalDuration: Long = duration,
        volume: Int = 100,
        speed: Float = 1.0f,
        hasAudioTrack: Boolean = true
    ) {
        // totalDuration defaults to duration, so a clip built with duration 5000 and no
        // totalDuration gets a media length of 5000 as well.
        val clipModel = VideoMediaClipModel(startTime, duration, fileUri, totalDuration)
        clipModel.volume = volume
        clipModel.playRatio = speed
        model = clipModel
        // Must come after model is assigned, since the MediaFilter wraps that model's
        // clipFilterModel.
        filters = MediaFilter(model.clipFilterModel)

        originalWidth = width
        originalHeight = height
        originalRotation = rotation
        this.hasAudioTrack = hasAudioTrack
    }

    private constructor(videoClip: VideoClip) {
        // Clone the underlying model instead of building a new one from the file
        model = (videoClip.model.cloneClipModel() as VideoMediaClipModel).apply {
            // Timing, padding, volume and playRatio are set from the source after cloning, so the
            // copy matches the source in these whatever the clone carries.
            startTime = videoClip.startTime
            duration = videoClip.duration
            paddingStartTime = videoClip.paddingStartTime
            volume = videoClip.volume
            playRatio = videoClip.speed
        }
        filters = MediaFilter(model.clipFilterModel)

        originalWidth = videoClip.originalWidth
        originalHeight = videoClip.originalHeight
        originalRotation = videoClip.originalRotation

        // Runs after filters is bound to the cloned model, so copied filter models land in the
        // clone's ClipFilterModel rather than the source's.
        videoClip.filters.copyFilters(filters)

        hasAudioTrack = videoClip.hasAudioTrack
    }

    override fun copy(): VideoClip {
        return VideoClip(this)
    }
}
