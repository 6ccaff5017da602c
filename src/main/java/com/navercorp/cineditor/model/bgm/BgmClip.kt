/*
 * Wraps a BGMClipModel for one background-music clip. Timing, fade and volume properties read and
 * write straight through to the model. The id, title, producer, preview and waveform fields live
 * only on this wrapper. A clip is built either from a file path, which becomes a file URI, or by
 * copying another clip. equals and hashCode compare the model-backed values together with the
 * metadata, not the model instance.
 */
package com.navercorp.cineditor.model.bgm

import android.net.Uri
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.BGMClipModel

class BgmClip: ModelDecorator<BGMClipModel>, Copyable<BgmClip> {

    override lateinit var model: BGMClipModel

    /* metadata */
    var id: String? = null
    var title: String? = null
    var producer: String? = null
    var previewUrl: String? = null
    var waveformPath: String? = null

    /* timeline layout */
    val fileUri: Uri
        get() = model.mediaPathUri

    var duration: Long
        get() = model.duration
        set(value) { model.duration = value }

    var fadeInDuration: Long
        get() = model.fadeInDuration
        set(value) { model.fadeInDuration = value }

    var fadeOutDuration: Long
        get() = model.fadeOutDuration
        set(value) { model.fadeOutDuration = value }

    var startOffset: Long
        get() = model.startOffset
        set(value) { model.startOffset = value }

    var startTime: Long
        get() = model.startTime
        set(value) { model.startTime = value }

    /**
     * This is the media length passed to the model, which defaults to the clip duration.
     */
    val totalDuration: Long
        get() = model.mediaDuration

    /**
     * New clips default to 100.
     */
    var volume: Int
        get() = model.volume
        set(value) { model.volume = value }

    /* region Constructor */

    constructor(
        filePath: String,
        startTime: Long = 0L,
        duration: Long,
        totalDuration: Long = duration,
        volume: Int = 100,
        fadeInDuration: Long = 0L,
        fadeOutDuration: Long = 0L
    ) {
        // The path is encoded into a file URI. If totalDuration is left at its default, the clip
        // spans the whole file.
        val uri = Uri.Builder().scheme("file").path(filePath).build()
        model = BGMClipModel(
            startTime,
            duration,
            uri,
            totalDuration
        ).apply {
            this.volume = volume
            this.fadeInDuration = fadeInDuration
            this.fadeOutDuration = fadeOutDuration
        }
    }

    constructor(bgmClip: BgmClip) {
        // Clones the source model, then writes back its timing, offset, volume and fades
        // explicitly.
        model = (bgmClip.model.cloneClipModel() as BGMClipModel).apply {
            startTime = bgmClip.startTime
            duration = bgmClip.duration
            startOffset = bgmClip.startOffset

            volume = bgmClip.volume
            fadeInDuration = bgmClip.fadeInDuration
            fadeOutDuration = bgmClip.fadeOutDuration
        }

        // Metadata has to be copied here because cloning the model does not carry it.
        id = bgmClip.id
        title = bgmClip.title
        producer = bgmClip.producer
        previewUrl = bgmClip.previewUrl
        waveformPath = bgmClip.waveformPath
    }

    override fun copy(): BgmClip {
        return BgmClip(this)
    }

    /* endregion */

    /* region Override */

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BgmClip) return false

        if (fileUri != other.fileUri) return false
        if (startTime != other.startTime) return false
        if (startOffset != other.startOffset) return false
        if (duration != other.duration) return false
        if (totalDuration != other.totalDuration) return false
        if (volume != other.volume) return false
        if (fadeInDuration != other.fadeInDuration) return false
        if (fadeOutDuration != other.fadeOutDuration) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (producer != other.producer) return false
        if (previewUrl != other.previewUrl) return false
        if (waveformPath != other.waveformPath) return false

        return true
    }

    /**
     * Folds the same thirteen fields that equals compares, with a null string counting as 0, so
     * equal clips hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + fileUri.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + totalDuration.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + fadeInDuration.hashCode()
        result = 31 * result + fadeOutDuration.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (producer?.hashCode() ?: 0)
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + (waveformPath?.hashCode() ?: 0)
        return result
    }

    /* endregion */

}
