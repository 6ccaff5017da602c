/*
 * Turns player values (a video quality, a subtitle source, a speed in hundredths, a detail-track
 * choice and a scale mode) into OptionDisplayName values for the settings menu. Each create method
 * keeps no state; it reads localized strings from the given Context and builds main text, with
 * secondary labels only for quality and detail tracks.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.ui.R as ResourceIds
import java.util.Locale

/**
 * @약어: DefaultOptionNameFormatter
 * @내용: 기본 제공 optionname 생성기
 */
open class DefaultOptionNameFormatter : PrismOptionProvider {

    override fun createQualityOption(context: Context, quality: VideoQuality?): OptionDisplayName {
        // A null quality yields an empty main text with no labels.
        if (quality == null) {
            return OptionDisplayName("")
        }
        // A bitrate of 0 marks the automatic entry, which shows only the localized auto title.
        return if (quality.bitrate == 0) {
            val autoTitle = context.getString(ResourceIds.string.prismplayer_std_settings_quality_auto)
            OptionDisplayName(autoTitle)
        } else {
            OptionDisplayName(quality.displayName)
            // Example: heightBitrate 2160 gives the UHD label, 1080 gives HD, 480 gives an empty
            // label.
            val hdType = if (quality.heightBitrate >= UHD_HEIGHT) { // UHD HDTypeLabel
                context.getString(ResourceIds.string.prismplayer_std_settings_quality_uhd)
            } else if (quality.heightBitrate >= HD_HEIGHT) { // HD HDTypeLabel
                context.getString(ResourceIds.string.prismplayer_std_settings_quality_hd)
            } else {
                ""
            }

            // The HDR label appears only for HDR types other than Dolby Vision.
            val hdr = if (!quality.hdrType.isHdr() || quality.hdrType == HdrType.DOLBY_VISION) {
                ""
            } else {
                "HDR"
            }

            // Frame rate is appended at 1080 or more with 48 fps or more; toInt truncates, so
            // "1080p" at 59.94 becomes "1080p59".
            val frameRate = if (quality.heightBitrate >= FULL_HD_HEIGHT && quality.frameRate >= HIGH_FRAME_RATE) {
                "${quality.frameRate.toInt()}"
            } else {
                ""
            }
            // The resolution label goes into label1 and the HDR label into label2.
            OptionDisplayName("${quality.displayName}$frameRate", hdType, hdr)
        }
    }

    override fun createSourceOption(context: Context, source: MediaText?): OptionDisplayName {
        return if (source == null) {
            val title = context.getString(ResourceIds.string.prismplayer_settings_subtitle_nosub)
            OptionDisplayName(title)
        } else {
            // A present subLabel is joined with a leading space; a null one adds nothing.
            val subLabel = source.subLabel?.let { " $it" } ?: ""
            val subTitle = "${source.displayName}$subLabel"
            // Lowercasing with Locale.US makes the type match case-insensitively; a null type
            // falls to the empty suffix.
            val autogenStr = when (source.type?.lowercase(Locale.US)) {
                // A null fanName leaves the suffix ending at "-Fan.".
                TYPE_FAN -> "-Fan.${source.fanName ?: ""}"

                TYPE_STT, TYPE_AUTO -> " (${context.getString(ResourceIds.string.prismplayer_auto_generated_subtitle)})"
                else -> ""
            }

            OptionDisplayName("$subTitle$autogenStr")
        }
    }

    override fun createPresetOption(context: Context, speed: Int): OptionDisplayName {
        // Speed is in hundredths: 200 gives "2배", 150 gives "1.5배", 125 gives "1.25배", and 100
        // becomes the localized default-speed text.
        val name = if (speed % 100 == 0) {
            "${speed / 100}배"
        } else {
            "${speed / 100.0f}배"
        }.let {
            // 1배속 문구 치환하기
            if (it == "1배") context.getString(ResourceIds.string.prismplayer_settings_default_speed) else it
        }

        return OptionDisplayName(name)
    }

    override fun createDetailTrackOption(context: Context, detailTrackOption: DetailTrackOption): OptionDisplayName {
        return OptionDisplayName(detailTrackOption.getTitle(context), detailTrackOption.getLabel(context))
    }

    override fun createLabelOption(context: Context, scaleMode: Int): OptionDisplayName {

        // Only 0 picks aspect-fit; every other value picks aspect-full.
        return if (scaleMode == 0) {
            context.getString(ResourceIds.string.prismplayer_settings_screen_aspectfit)
        } else {
            context.getString(ResourceIds.string.prismplayer_settings_screen_aspectfull)
        }.let {
            OptionDisplayName(it)
        }
    }

    companion object {
        const val TYPE_AUTO = "auto"
        const val TYPE_STT = "stt"
        const val TYPE_FAN = "fan"

        const val HD_HEIGHT = 720
        const val FULL_HD_HEIGHT = 1080
        const val UHD_HEIGHT = 2160
        const val HIGH_FRAME_RATE = 48F

    }
}
