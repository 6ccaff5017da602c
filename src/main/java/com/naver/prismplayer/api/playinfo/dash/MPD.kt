package com.naver.prismplayer.api.playinfo.dash

/**
 * The play API (v3) answer: a DASH MPD document. [dynamic] is the MPD's `type="dynamic"` (live);
 * [body] is the document as received, kept for the DASH stream set that plays it.
 */
class MPD(
    val dynamic: Boolean,
    val body: String?
)
