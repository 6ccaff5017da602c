package app.editor.callback

import adplayer.VideoProgressUpdate

/**
 * The player the ads SDK plays linear ads through: it loads an ad's media, plays/pauses/stops/seeks
 * it, reports its progress and tells the registered callbacks what the ad's playback does.
 */
interface VideoAdPlayer {
    fun loadAd(url: String, params: LoudnessParams)

    fun playAd()

    fun pauseAd()

    fun stopAd()

    fun seekAd(seekTime: Long)

    fun getAdProgress(): VideoProgressUpdate

    fun addCallback(callback: VideoAdPlayerCallback)

    fun removeCallback(callback: VideoAdPlayerCallback)

    /**
     * How an ad's loudness is to be normalised ([mode] e.g. "gaudio" or "transparent", with its
     * [metadata] in [encoding], "base64" or URL-safe base64), and whether the ad is non-linear.
     */
    data class LoudnessParams(
        val mode: String? = null,
        val metadata: String? = null,
        val encoding: String? = null,
        val targetLoudness: Float? = null,
        val isNonLinear: Boolean = false
    )

    /**
     * Told what the ad's (or, for a progress provider, the content's) playback does.
     */
    interface VideoAdPlayerCallback {
        fun onLoaded()

        fun onPlay()

        fun onPause()

        fun onBuffering()

        fun onRenderedFirstFrame()

        fun onEnded()

        fun onError(error: Throwable?)
    }
}
