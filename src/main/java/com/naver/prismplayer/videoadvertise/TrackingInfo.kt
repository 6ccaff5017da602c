/*
 * One tracking entry, by default event tracking with empty URL and trackingMs -1.
 */
package com.naver.prismplayer.videoadvertise

data class TrackingInfo @JvmOverloads constructor(val eventName: String, val trackingUrl: String = "", val type: TrackingType = TrackingType.EVENT_TRACKING, val trackingMs: Long = -1)
