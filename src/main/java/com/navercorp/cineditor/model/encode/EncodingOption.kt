/*
 * Holds mutable export settings and copies them onto an EncodingModel. setEncodingSize derives
 * encodingWidth and encodingHeight from the clip's displayed orientation, the chosen Resolution
 * and the crop filter's aspect ratio. It must run before adjustToEncodingModel for those sizes to
 * reach the model. Every other field keeps its default unless a caller assigns it.
 */
package com.navercorp.cineditor.model.encode

import app.format.VideoUtils
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.model.filter.CropSolidColorBGFilter
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.vtech.vodsdk.editor.models.EncodingModel

data class EncodingOption(
    var resolution: Resolution = Resolution.ORIGIN,
    var encodingWidth: Int = 1080,
    var encodingHeight: Int = 1920,
    var videoBitrate: Int = 4000000,
    var videoBitrateMode: Int = 2,
    var videoMimeType: String = "video/avc",
    var videoCodecProfile: Int = 8,  /* High */
    var audioBitrate: Int = 128000,
    var audioChannels: Int = 2,
    var audioSampleRate: Int = 44100,
    var audioMimeType: String = "audio/mp4a-latm",
    var includeAudioTrack: Boolean = true
) {
    /**
     * Copies every field except resolution, which only affects the output through setEncodingSize.
     */
    fun adjustToEncodingModel(model: EncodingModel) {
        model.apply {
            encodingWidth = this@EncodingOption.encodingWidth
            encodingHeight = this@EncodingOption.encodingHeight
            encodingVideoCodecMimeType = this@EncodingOption.videoMimeType
            encodingAudioCodecMimeType = this@EncodingOption.audioMimeType
            encodingAudioChannels = this@EncodingOption.audioChannels
            encodingAudioSampleRate = this@EncodingOption.audioSampleRate
            encodingVideoBitrateMode = this@EncodingOption.videoBitrateMode
            encodingVideoBitrate = this@EncodingOption.videoBitrate
            encodingAudioBitrate = this@EncodingOption.audioBitrate
            encodingVideoCodecProfile = this@EncodingOption.videoCodecProfile
            // 1: mux video and audio, 2: mux video only
            muxerOption = if (this@EncodingOption.includeAudioTrack) {
                1
            } else {
                2
            }
        }
    }

    fun setEncodingSize(videoClip: VideoClip) {
        var originalWidth: Int
        var originalHeight: Int
        // Rotated clips are displayed with width and height swapped
        if (VideoUtils.INSTANCE.isSidewaysRotation(videoClip.originalRotation)) {
            originalWidth = videoClip.originalHeight
            originalHeight = videoClip.originalWidth
        } else {
            originalWidth = videoClip.originalWidth
            originalHeight = videoClip.originalHeight
        }

        val cropFilter = videoClip.filters.cropFilter
        // Any other crop filter, or none, falls back to RATIO_16_9.
        val filterAspectRatio = (cropFilter as? CropSolidColorBGFilter)?.aspectRatio ?: AspectRatio.RATIO_16_9

        // Landscape clips fix the height and derive the width; square and portrait clips fix the
        // width and derive the height.
        if (originalWidth > originalHeight) {
            // ORIGIN keeps the displayed height; any other Resolution replaces it.
            if (resolution != Resolution.ORIGIN) {
                originalHeight = resolution.value
            }

            encodingHeight = originalHeight
            // With height 720, xRatio 16 and yRatio 9, the width is 16*720/9 = 1280; integer
            // division truncates before toEven runs.
            encodingWidth = toEven((filterAspectRatio.xRatio * originalHeight) / filterAspectRatio.yRatio)
        } else {
            if (resolution != Resolution.ORIGIN) {
                originalWidth = resolution.value
            }

            encodingWidth = originalWidth
            // With width 1080, xRatio 9 and yRatio 16, the height is 1080*16/9 = 1920.
            encodingHeight = toEven((originalWidth * filterAspectRatio.yRatio) / filterAspectRatio.xRatio)
        }
    }

    /**
     * Rounds down to even, so 1279 becomes 1278 and even values are unchanged.
     */
    private fun toEven(value: Int): Int {
        return value - (value % 2)
    }
}
