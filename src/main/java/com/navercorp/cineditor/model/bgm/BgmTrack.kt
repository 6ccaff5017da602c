/*
 * Holds an ordered list of BGM clips on its own BGMClipTimelineModel, with the list bound to that
 * timeline. Copying adds a copy of each clip to a new track. Equality compares the clips pairwise
 * in order.
 */
package com.navercorp.cineditor.model.bgm

import com.navercorp.cineditor.model.prism.PrismTimelineClipListBinding
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.cineditor.model.support.ModelDecoratorList
import com.navercorp.vtech.vodsdk.editor.models.clips.BGMClipModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.BGMClipTimelineModel

class BgmTrack: ModelDecorator<BGMClipTimelineModel>, Copyable<BgmTrack> {

    override val model = BGMClipTimelineModel()

    /**
     * Edits to this list go through a PrismTimelineClipListBinding over the track's timeline
     * model.
     */
    val bgmClips = ModelDecoratorList<BgmClip, BGMClipModel>(
        PrismTimelineClipListBinding(model)
    )

    /**
     * A track with more than one clip counts as repeated.
     */
    fun isRepeated() = bgmClips.size > 1

    /**
     * Gives every clip the same volume. With no clips it does nothing.
     */
    fun setVolume(volume: Int) {
        for (bgmClip in bgmClips) {
            bgmClip.volume = volume
        }
    }

    constructor()

    /**
     * Each clip is copied, so edits to the copy leave the source track unchanged.
     */
    private constructor(bgmTrack: BgmTrack) {
        for (clip in bgmTrack.bgmClips) {
            bgmClips.add(clip.copy())
        }
    }

    override fun copy(): BgmTrack {
        return BgmTrack(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BgmTrack) return false
        if (bgmClips.size != other.bgmClips.size) return false
        for ((index, segment) in bgmClips.withIndex()) {
            if (segment != other.bgmClips[index]) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Hashes a list snapshot, so the result depends on clip order just as equals does.
        result = 31 * result + bgmClips.toList().hashCode()
        return result
    }
}
