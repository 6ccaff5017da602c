/*
 * Builds a MediaText from a subtitle and its position, looking up a locale from the subtitle's
 * language code. It expects only subtitles that passed HasMediaTextFilter.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.parseTrimmedUri

/**
 *  [Subtitle] 을 [MediaText] 로 변환하는 mapping 함수입니다.
 *
 * 매개변수의 [Subtitle] 인스턴스와 자막 순번을 기반으로 [MediaText] 인스턴스를 반환합니다.
 */
internal object SubtitleToMediaTextMapper :
    (Int, Subtitle) -> MediaText {

    override fun invoke(
        ordinal: Int,
        subtitle: Subtitle
    ): MediaText {
        val langCode = subtitle.lang
        val locale = if (langCode != null && langCode.contains("-")) {
            // "en-US" gives language "en" and country "US"; only the first two parts are used, so
            // "zh-Hant-TW" gives "zh" and "Hant".
            val (language, country) = langCode.split("-")
            LocaleCompat.find(language, country)
        } else {
            LocaleCompat.find(langCode)
        }

        return MediaText(
            id = "text_${ordinal}",
            uri = subtitle.source!!.text!!.parseTrimmedUri(), //source 와 text 는 필수값이다.
            language = locale?.locale?.language,
            country = locale?.locale?.country,
            locale = locale?.locale?.toString(),
            displayName = locale?.displayName,

            type = subtitle.creator?.type,
            fanName = subtitle.creator?.name)
    }
}
