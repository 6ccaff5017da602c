package com.naver.prismplayer

import com.naver.prismplayer.player.PlayerSnapshot

/**
 * Copies id, title, description and cover URL from the wrapped source; AdAwareMediaLoader accepts
 * only sources of this type.
 */
class WrappedMediaSource(val source: MediaSource2,
                         /**
                          * 광고를 스킵하고 진행하는 경우 사용
                          */
                         val passthrough: Boolean = false,
                         /**
                          * 이전 광고 정보와 위치 정보를 담고 있으며 로딩된 미디어에 이 정보를 전달한다.
                          */
                         val adInfo: PlayerSnapshot? = null) : MediaSource2(source.id, title = source.title, description = source.description, coverUrl = source.coverUrl)
