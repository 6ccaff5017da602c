/*
 * Presents up to two VideoPlayer instances as one VideoPlayer. Extras, mute and release go to both
 * players, playback callback and quality only to primary, and the video surface only to secondary.
 * Listeners added here are kept in local sets. One forwarder per event kind is attached to each
 * player at construction and detached on release, and it relays that player's events to the local
 * sets. runIfDistinct skips secondary calls when the same player was given for both slots, so that
 * player is not called twice.
 */
package com.naver.prismplayer.videoadvertise

import java.util.concurrent.CopyOnWriteArraySet

internal class DualAdController(
    private val primary: VideoPlayer? = null,
    private val secondary: VideoPlayer? = null
) : VideoPlayer {

    private var muted = false

    override var extras: Map<String, String>? = null
        set(value) {
            // Kept locally so extras returns the last value set even when both players are null.
            field = value
            primary?.extras = value
            runIfDistinct { secondary?.extras = value }
        }

    /**
     * Copy-on-write sets ignore duplicate listeners, and forwarding iterates a snapshot, so a
     * listener may add or remove itself during a callback.
     */
    private var adLoadedListeners = CopyOnWriteArraySet<VideoPlayer.PlayerEventListener>()

    private var adErrorListeners = CopyOnWriteArraySet<AdErrorEvent.AdErrorListener>()

    /**
     * A single instance is shared by both players, so detachListeners can remove exactly the
     * object attachListeners added.
     */
    private val errorForwarder = object : AdErrorEvent.AdErrorListener {

        override fun onAdError(errorEvent: AdErrorEvent) {
            adErrorListeners.forEach {
                it.onAdError(errorEvent)
            }
        }
    }

    private val loadedForwarder = object : VideoPlayer.PlayerEventListener {

        override fun onPlayerEvent(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            adLoadedListeners.forEach {
                it.onPlayerEvent(adsManagerLoadedEvent)
            }
        }
    }

    /**
     * Must stay below the forwarder declarations: property initializers and init blocks run in
     * declaration order, and the forwarders would still be null if this ran earlier.
     */
    init {
        attachListeners()
    }

    override fun addErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    /**
     * Detaching first stops release-time events from reaching listeners; the local listener sets
     * themselves are not cleared.
     */
    override fun release() {
        detachListeners()
        primary?.release()
        runIfDistinct { secondary?.release() }
    }

    override fun setPlaybackCallback(adRequest: AdRequest) {
        primary?.setPlaybackCallback(adRequest)
    }

    /**
     * Delegates to the VideoPlayer default implementation, not to either player.
     */
    @Deprecated("Use setPriorVideoQuality")
    override fun setPriorVideoResolution(resolution: Int) {
        super.setPriorVideoResolution(resolution)
    }

    override fun hasCapability(capability: Int): Boolean {
        return super.hasCapability(capability)
    }

    override fun removeErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    /**
     * A null player counts as not playing, so this is true when at least one existing player
     * plays.
     */
    override val isPlaying: Boolean get() = primary?.isPlaying == true || secondary?.isPlaying == true

    override fun setMuted(muted: Boolean) {
        this.muted = muted

        primary?.setMuted(muted)
        runIfDistinct { secondary?.setMuted(muted) }
    }

    /**
     * Bitwise union of both masks with a null player counting as 0, e.g. 0b01 or 0b10 gives 0b11.
     */
    override val capabilities: Int
        get() = (primary?.capabilities ?: 0) or (secondary?.capabilities ?: 0)

    override fun addListener(adLoadedListener: VideoPlayer.PlayerEventListener) {
        adLoadedListeners.add(adLoadedListener)
    }

    override fun setVideoSurface(streamDisplayContainer: StreamDisplayContainer) {
        secondary?.setVideoSurface(streamDisplayContainer)
    }

    override fun removeListener(adLoadedListener: VideoPlayer.PlayerEventListener) {
        adLoadedListeners.remove(adLoadedListener)
    }

    override fun setPriorVideoQuality(priorQuality: VideoPlayer.PriorQuality) {
        primary?.setPriorVideoQuality(priorQuality)
    }

    private fun detachListeners() {
        primary?.removeListener(loadedForwarder)
        primary?.removeErrorListener(errorForwarder)

        runIfDistinct { secondary?.removeListener(loadedForwarder) }
        runIfDistinct { secondary?.removeErrorListener(errorForwarder) }
    }

    private fun attachListeners() {
        primary?.addListener(loadedForwarder)
        primary?.addErrorListener(errorForwarder)

        runIfDistinct { secondary?.addListener(loadedForwarder) }
        runIfDistinct { secondary?.addErrorListener(errorForwarder) }
    }

    // Runs the block only when the secondary player differs from the primary one
    private fun runIfDistinct(function: () -> Unit) {
        // Uses equals, so the same instance in both slots skips the block; with both null it is
        // skipped too, which changes nothing because the calls are null-safe.
        if (primary != secondary) {
            function.invoke()
        }
    }
}
