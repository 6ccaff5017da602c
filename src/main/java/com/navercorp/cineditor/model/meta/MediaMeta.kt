package com.navercorp.cineditor.model.meta

import com.navercorp.cineditor.model.support.Copyable

/**
 * 비디오에 대한 추가 정보를 가지고 있는 데이터 클래스.
 */
data class MediaMeta(val title: String, val description: String? = null, val tags: List<String> = emptyList()) :
    Copyable<MediaMeta> {
    /**
     * The copy gets its own tags list, so it does not hold the same list instance as this one.
     */
    override fun copy() = MediaMeta(title, description, tags.toList())
}
