/*
 * Carries one ad event: its type, optional ad info, and adMeta and adData exposed through data and
 * parameters.
 */
package com.naver.prismplayer.videoadvertise

data class AdEventImpl(override val type: AdEvent.AdEventType,
                       override val adInfo: AdInfo2? = null,
                       val adMeta: Any? = null,
                       val adData: Map<String, String> = mapOf())
    : AdEvent {

    override val data: Any?
        get() = adMeta

    override val parameters: Map<String, String>
        get() = adData
}
