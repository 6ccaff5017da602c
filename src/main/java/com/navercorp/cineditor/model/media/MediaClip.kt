/*
 * Base type for the clips a MediaTrack holds, combining model decoration and copying with an
 * abstract MediaFilter each subclass supplies.
 */
package com.navercorp.cineditor.model.media

import com.navercorp.cineditor.model.filter.MediaFilter
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel

abstract class MediaClip : ModelDecorator<MediaClipBaseModel>, Copyable<MediaClip> {
    abstract var filters: MediaFilter
}
