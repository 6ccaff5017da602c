/*
 * Describes one ad event: its type, the related AdInfo2 if any, a payload and string parameters,
 * delivered to an AdEventListener.
 */
package com.naver.prismplayer.videoadvertise

interface AdEvent {

    val adInfo: AdInfo2?

    val data: Any?

    val parameters: Map<String, String>

    val type: AdEventType

    /**
     * Receives every event type, so callers filter with type.
     */
    interface AdEventListener {
        fun onAdEvent(event: AdEvent)
    }

    /**
     * Adding a value here means any exhaustive when over this enum must handle it too.
     */
    enum class AdEventType {
        ALL_ADS_COMPLETED,
        LOG,
        CLICKED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        FIRST_QUARTILE,
        IMPRESSION,
        MIDPOINT,
        PAUSED,
        RESUMED,
        SKIPPED,
        START,
        ICON_CLICKED,
        THIRD_QUARTILE,
        LOADED,
        PROGRESS,
        SHOW_AD_BREAK_NOTICE,
        HIDE_AD_BREAK_NOTICE,
        SCHEDULED,
        AD_META_LOADED,
        STREAM_AD_CLICKED,
        TOUCH_EVENT,
        HOST_SUSPENDED,
        HOST_RESTORED,
        HOST_PAUSED, HOST_RESUMED
    }
}
