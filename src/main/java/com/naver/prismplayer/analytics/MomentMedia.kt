package com.naver.prismplayer.analytics

/**
 * Written (a gap): the moment media of [EventSnippet.momentMedia], whose moments make QoE tag the
 * main media's category MOMENT. Only whether [moments] is empty is read; no file gives a moment's
 * type, and nothing in the built player sets it yet.
 */
data class MomentMedia(val moments: List<Any>? = null)
