package com.naver.prismplayer

import android.net.Uri

/**
 * 특정시간에 대한 썸네일 이미지 정보
 * @param uri                     썸네일 이미지 Url
 * @param time                    썸네일 이미지 표시시간 (절대값 / ms)
 * @param size                    썸네일 이미지 크기
 */
data class MediaThumbnail(
    val uri: Uri,
    val id: String = uri.toString(),
    val time: Long = Long.MAX_VALUE,
    val size: Int = -1
)
