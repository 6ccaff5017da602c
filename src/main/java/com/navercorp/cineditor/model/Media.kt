/*
 * Wraps a storyboard model as the editor's media project, with its video, sticker and BGM tracks,
 * encoding settings and metadata. The three track properties are delegated to PrismTimelineBinding
 * objects built over the storyboard model. Reads of total duration and the size estimate come from
 * that model's media timeline. setupEncodingOptionModel must run before export: it pads the first
 * video clip when it is short, fills the encoding option and pushes it into the model's encoding
 * model, then rescales the first sticker. copy() builds a fresh storyboard and fills it with
 * copies of each track.
 */
package com.navercorp.cineditor.model

import com.navercorp.cineditor.model.bgm.BgmTrack
import com.navercorp.cineditor.model.encode.EncodingOption
import com.navercorp.cineditor.model.media.MediaTrack
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.cineditor.model.meta.MediaMeta
import com.navercorp.cineditor.model.prism.PrismTimelineBinding
import com.navercorp.cineditor.model.sticker.StickerTrack
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel

class Media : ModelDecorator<StoryboardModel>, Copyable<Media> {

    override var model: StoryboardModel = StoryboardModel.Builder().build()

    var encodingOption: EncodingOption = EncodingOption()

    var mediaTrack: MediaTrack? by PrismTimelineBinding(
        model
    )

    var stickerTrack: StickerTrack? by PrismTimelineBinding(
        model
    )

    var bgmTrack: BgmTrack? by PrismTimelineBinding(
        model
    )

    var metaData: MediaMeta? = null

    /**
     * Estimated output size in bytes, scaled by 2.5. With video 4,000,000 and audio 128,000 over
     * 10,500 ms, duration is 10, which gives 41,280,000 / 8 * 2.5 = 12,900,000. With no media
     * timeline, totalDuration is -1, so duration becomes 0 and the estimate is 0.
     */
    val approximateEncodingFileByteSize: Long
        get() {
            val duration = totalDuration / 1000     // 1초 미만 절삭
            return (((encodingOption.videoBitrate * duration) + (encodingOption.audioBitrate * duration)) / 8 * 2.5).toLong()
        }

    val totalDuration: Long
        get() {
            val mediaTimeline = model.getTimeline<MediaTimelineModel>(MediaTimelineModel::class.java)
            // Gives -1 when the storyboard has no media timeline.
            return (mediaTimeline as? MediaTimelineModel)?.scaledDuration ?: -1
        }

    fun setupEncodingOptionModel(
        scaledMinDurationMs: Long,
        currentWidth: Int,
        currentHeight: Int
    ) {
        // Video clip setup
        val targetVideoClip = (mediaTrack?.mediaClips?.get(0) as? VideoClip)!!
        // Only clips shorter than the minimum plus 100 ms are stretched.
        if (targetVideoClip.scaledDuration < (scaledMinDurationMs + 100)) {
            // 미디어 영역(startTime, duration)을 늘렸을 때 미디어 duration보다 커지는 문제 예방
            val mediaRightTime = targetVideoClip.mediaDuration - targetVideoClip.relativeEndTime
            val paddingStartTime = targetVideoClip.paddingStartTime

            // With min 3000 and speed 2.0, duration becomes 6100.
            if (mediaRightTime >= 100) { // 오른쪽 여유공간을 활용하여 duration 확장
                targetVideoClip.duration = (scaledMinDurationMs * targetVideoClip.speed).toLong() + 100
            } else if (paddingStartTime + mediaRightTime >= 100) { // 왼쪽 여유공간을 활용하여 startTime 이동 및 duration 확장
                targetVideoClip.paddingStartTime =
                    targetVideoClip.paddingStartTime - (100 - mediaRightTime)
                targetVideoClip.duration =
                    targetVideoClip.mediaDuration - targetVideoClip.paddingStartTime
            } else { // 둘 다 불가능한 경우, startTime = 0, duration = media duration
                targetVideoClip.paddingStartTime = 0
                targetVideoClip.duration = targetVideoClip.mediaDuration
            }
        }

        encodingOption.setEncodingSize(targetVideoClip)
        // Reads the delegated property once so the null checks below test the same instance.
        val bgmTrack = bgmTrack
        val bgmClips = bgmTrack?.bgmClips
        // Audio is kept if any BGM clip exists or the video clip carries its own audio.
        encodingOption.includeAudioTrack =
            (bgmTrack != null && bgmClips != null && bgmClips.size > 0) || targetVideoClip.hasAudioTrack
        // Runs after the size and audio flag are set, so the model gets both.
        encodingOption.adjustToEncodingModel(model.encodingModel)

        // Sticker clip setup
        stickerTrack?.stickerClips?.firstOrNull()
            ?.adjustScale(
                currentWidth,
                currentHeight,
                model.encodingModel.encodingWidth,
                model.encodingModel.encodingHeight
            )
    }

    constructor()

    /**
     * The new instance keeps its own default storyboard, and each track copy is attached to it
     * through the bindings.
     */
    private constructor(media: Media) {
        metaData = media.metaData?.copy()
        encodingOption = media.encodingOption.copy()

        mediaTrack = media.mediaTrack?.copy()
        stickerTrack = media.stickerTrack?.copy()
        bgmTrack = media.bgmTrack?.copy()
    }

    override fun copy(): Media {
        return Media(this)
    }
}
