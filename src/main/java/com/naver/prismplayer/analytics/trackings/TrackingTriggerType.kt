/*
 * Two trigger kinds: elapsed time or position offset.
 */
package com.naver.prismplayer.analytics.trackings

enum class TrackingTriggerType {
    ELAPSED_TIME,
    POSITION_OFFSET
}
