/*
 * Pairs a new bitmap filter timeline model with a list of sticker clips whose changes are written
 * through to that model's clips. Copying adds a copy of each source clip, so the new track holds
 * its own clip models on its own timeline.
 */
package com.navercorp.cineditor.model.sticker

import com.navercorp.cineditor.model.prism.PrismTimelineClipListBinding
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.cineditor.model.support.ModelDecoratorList
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.BitmapFilterTimelineModel

/**
 * Prism BitmapFilterTimeline과 각각의 BitmapFilterClip 정보를 가지고 있는 데이터 클래스.
 */
class StickerTrack : ModelDecorator<BitmapFilterTimelineModel>, Copyable<StickerTrack> {
    override val model: BitmapFilterTimelineModel =
        BitmapFilterTimelineModel()
    val stickerClips: ModelDecoratorList<StickerClip, BitmapFilterClipModel> = ModelDecoratorList(
        PrismTimelineClipListBinding<BitmapFilterTimelineModel, BitmapFilterClipModel>(
            model
        )
    )

    constructor() {}

    /**
     * 복사 생성자
     */
    private constructor(stickerTrack: StickerTrack) {
        // By this point the property initialisers have already created this track's model and
        // list, so each added copy lands on the new timeline.
        for (clip in stickerTrack.stickerClips) {
            stickerClips.add(clip.copy())
        }
    }

    override fun copy(): StickerTrack = StickerTrack(this)
}
