/*
 * Keeps a storyboard's timelines in step with a Media property: assigning a decorator swaps its
 * timeline model in for the previous one, and reading returns the last value assigned.
 */
package com.navercorp.cineditor.model.prism

import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PrismTimelineBinding<T : ModelDecorator<out TimelineBaseModel>>(private val storyboardModel: StoryboardModel) :
    ReadWriteProperty<Media, T?> {
    var value: T? = null

    override fun getValue(thisRef: Media, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Media, property: KProperty<*>, value: T?) {
        // The old timeline is removed before the new one is added, so reassigning the same
        // decorator removes its model and adds it again; a null on either side skips that step.
        this.value?.model?.let { storyboardModel.removeTimeline(it) }
        value?.model?.let { storyboardModel.addTimeline(it) }
        this.value = value
    }
}
