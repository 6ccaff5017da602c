package com.naver.prismplayer

/**
 * Media 구조체를 직접 구현체 없이 사용하기 위한 용도입니다.
 */
class MediaSource(id: String, val media: Media, val hint: String) : MediaSource2(id)
