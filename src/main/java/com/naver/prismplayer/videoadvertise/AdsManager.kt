package com.naver.prismplayer.videoadvertise

/**
 * The ads for one request, as [AdsManagerLoadedEvent] hands them on: it plays them through the
 * request's video ad player, tells its listeners what the ads do, and is told what the content does.
 */
interface AdsManager : AdDisplayTarget {
    val adInfo: AdInfo2?

    var renderSettings: AdStateObservable?

    fun addAdEventListener(listener: AdEvent.AdEventListener)

    fun removeAdEventListener(listener: AdEvent.AdEventListener)

    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun removeAdErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun init()

    fun start()

    fun pause()

    fun resume()

    fun stop()

    fun release()

    fun contentComplete()

    fun onContentSeek(positionMs: Long)

    fun sendEvent(event: AdEvent)
}

/**
 * An ads manager of a live stream's ads, told whether the content plays.
 */
interface AdContainerWithEvents : AdsManager {
    fun setPlaying(playing: Boolean)
}
