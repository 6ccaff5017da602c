/*
 * Groups tracking entries under one tid; the list itself may be null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class TrackingSet(
    val tid: String,
    val trackings: List<Tracking>?
)
