package com.naver.prismplayer.api.playinfo.dash

/**
 *  [Subtitle] 의 filter 함수입니다.
 *
 * 매개변수의 [Subtitle] 인스턴스의 텍스트 데이터에 접근할 수 없는 경우 false 값을 반환합니다.
 * @see SubtitleToMediaTextMapper
 */
internal object HasMediaTextFilter : (Subtitle) -> Boolean {

    /**
     * Subtitles that pass this filter won't hit the !! on source and text in
     * SubtitleToMediaTextMapper.
     */
    override fun invoke(subtitle: Subtitle) =
        subtitle.source?.text != null
}
