/*
 * Exposes a timeline model's clips as a restricted list with no storage of its own, so size,
 * indexed reads, adds and removals all go to the model on every call.
 */
package com.navercorp.cineditor.model.prism

import com.navercorp.cineditor.model.support.RestrictedList
import com.navercorp.vtech.vodsdk.editor.models.StoryboardException
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel

/**
 * List implementation that can interact directly with ClipModel in TimelineModel.
 */
class PrismTimelineClipListBinding<Container : TimelineBaseModel, Element : TimelineClipBaseModel>(
    private val timelineBaseModel: Container
) : RestrictedList<Element> {
    override fun clear() {
        timelineBaseModel.clearTimelineClips()
    }

    override fun iterator(): Iterator<Element> = object : Iterator<Element> {
        // The size is read once when the iterator is created, so clips added or removed during
        // iteration do not change its bound; next reads each clip by index through get.
        val size = this@PrismTimelineClipListBinding.size
        var nextIndex = 0

        override fun hasNext(): Boolean = size != 0 && size >= nextIndex + 1

        override fun next(): Element {
            val ret = get(nextIndex)
            nextIndex++
            return ret
        }
    }

    @Throws(StoryboardException::class)
    override fun removeAt(index: Int) {
        timelineBaseModel.removeTimelineClip(timelineBaseModel.getTimelineClip(index))
    }

    override val size: Int get() = timelineBaseModel.getTimelineClipSize()

    override fun add(value: Element) {
        timelineBaseModel.addTimelineClip(value)
    }

    /**
     * The cast is unchecked, so a clip of another type surfaces only where the caller uses it as
     * Element.
     */
    override fun get(index: Int): Element =
        timelineBaseModel.getTimelineClip(index) as Element

    @Throws(StoryboardException::class)
    override fun remove(value: Element) {
        timelineBaseModel.removeTimelineClip(value)
    }
}
