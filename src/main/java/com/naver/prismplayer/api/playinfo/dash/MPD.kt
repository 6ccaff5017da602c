package com.naver.prismplayer.api.playinfo.dash

/**
 * The play API (v3) answer: a DASH MPD document. [dynamic] is the MPD's `type="dynamic"` (live);
 * [body] is the document as received, kept for the DASH stream set that plays it; [videoId] is
 * the MPD's `id`, [expireTime] its `expireTime` (an xs:dateTime, as given) and [periods] its
 * `Period` elements in order.
 */
class MPD(
    val dynamic: Boolean,
    val body: String?,
    val videoId: String? = null,
    val expireTime: String? = null,
    val periods: List<Period> = emptyList()
)
