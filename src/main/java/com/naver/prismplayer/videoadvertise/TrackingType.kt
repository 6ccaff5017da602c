/*
 * Lists two tracking kinds: time-based and event-based.
 */
package com.naver.prismplayer.videoadvertise

enum class TrackingType {
    TIME_TRACKING, EVENT_TRACKING
}
