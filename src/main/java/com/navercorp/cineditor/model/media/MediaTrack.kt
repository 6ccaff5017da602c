/*
 * Wraps a MediaTimelineModel and exposes its clips as MediaClip wrappers bound to that timeline.
 * Copying rebuilds the track clip by clip, then re-trims each video clip on the new timeline.
 */
package com.navercorp.cineditor.model.media

import com.navercorp.cineditor.model.prism.PrismTimelineClipListBinding
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.cineditor.model.support.ModelDecoratorList
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel

class MediaTrack : ModelDecorator<MediaTimelineModel>, Copyable<MediaTrack> {
    override val model: MediaTimelineModel = MediaTimelineModel()

    val mediaClips = ModelDecoratorList<MediaClip, MediaClipBaseModel>(
        PrismTimelineClipListBinding(model)
    )

    fun trimTimelineClip(videoClip: VideoClip, newStart: Long, duration: Long) {
        model.trimTimelineClip(videoClip.model, newStart, duration)
    }

    /**
     * With no primary constructor, declaring the private copy constructor means the public
     * no-argument one must be written out.
     */
    constructor()

    private constructor(mediaTrack: MediaTrack) : this() {
        mediaTrack.mediaClips.forEach { mediaClip ->
            mediaClip.copy().also {
                mediaClips.add(it)

                // Re-apply the video clip's trim on the new timeline
                if (it is VideoClip) {
                    // Runs only after add, using the paddingStartTime and duration the copied clip
                    // took from its source.
                    model.trimTimelineClip(it.model, it.paddingStartTime, it.duration)
                }
            }
        }
    }

    override fun copy(): MediaTrack {
        return MediaTrack(this)
    }
}
