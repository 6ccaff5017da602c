package com.navercorp.android.fennonia.network.model

import java.util.ArrayList

/**
 * Paging counts default to 0, but items has no default and must always be passed.
 */
data class NaverTVResult(
    var start: Int = 0,
    var count: Int = 0,
    var total: Int = 0,
    var items: ArrayList<NaverTVClipItem>
) {
    /**
     * An omitted sharable defaults to true.
     */
    data class NaverTVClipItem(
        var rankStatus: String? = null,
        var rankRange: String? = null,
        var clipNo: Int = 0,	 // 클립 번호
        var clipTitle: String? = null,	// 클립 타이틀
        var playCount: Int = 0,	// 조회수
        var playTime: String? = null,	// 재생 시간
        var recommendPoint: Int = 0,	 // 추천 수(좋아요 수)
        var thumbnailUrl: String? = null,   // 썸네일 URL
        var channelTitle: String? = null,	  // 채널 타이틀
        var channelUrl: String? = null,	// 채널 URL
        var intentUrl: String? = null,   //	클립 URL
        var sharable: Boolean = true
    )
}
