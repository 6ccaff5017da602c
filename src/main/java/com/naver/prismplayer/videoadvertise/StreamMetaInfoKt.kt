/*
 * Extension properties that read a StreamMetaInfo from an AdInfo2's extra map and expose its
 * fields.
 */
package com.naver.prismplayer.videoadvertise

const val STREAM_META_INFO_KEY = "EXTRA_STREAM_META_INFO_KEY"

/**
 * Null when the key is missing or holds another type; the getters below also return null in that
 * case.
 */
val AdInfo2.streamMetaInfo: StreamMetaInfo?
    get() = this.extra[STREAM_META_INFO_KEY] as? StreamMetaInfo

val AdInfo2.channelName: String?
    get() = (this.extra[STREAM_META_INFO_KEY] as? StreamMetaInfo)?.channel

val AdInfo2.currentEventName: String?
    get() = (this.extra[STREAM_META_INFO_KEY] as? StreamMetaInfo)?.currentEvent

val AdInfo2.streamMetaType: StreamMetaType?
    get() = (this.extra[STREAM_META_INFO_KEY] as? StreamMetaInfo)?.streamMetaType

const val ADVERTISEMENT_SOURCE = "ncast.advertisement"
