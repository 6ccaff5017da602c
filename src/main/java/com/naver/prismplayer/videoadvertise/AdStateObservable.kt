/*
 * Holds an enabled flag and a list of ad rendering options, and calls registered listeners on
 * every assignment. subscribe() adds listeners and replays the current values at once, so late
 * subscribers start in sync.
 */
package com.naver.prismplayer.videoadvertise

import java.util.concurrent.CopyOnWriteArraySet

class AdStateObservable {
    /**
     * Listeners run on the setting thread after the field changes, even when the new value equals
     * the old one.
     */
    var enabled = false
        set(value) {
            field = value
            enabledListeners.forEach {
                it(value)
            }
        }

    var ads = emptyArray<AdRenderingOption>()
        set(value) {
            field = value
            adsListeners.forEach {
                it(value)
            }
        }

    /**
     * Copy-on-write sets let listeners be added or cleared during notification without breaking
     * iteration; the same lambda instance is stored only once.
     */
    val enabledListeners = CopyOnWriteArraySet<(Boolean) -> Unit>()
    val adsListeners = CopyOnWriteArraySet<(Array<AdRenderingOption>) -> Unit>()

    fun clearListeners() {
        enabledListeners.clear()
        adsListeners.clear()
    }

    // Registers the given listeners and immediately calls them with the current values.
    fun subscribe(
        onEnabledChanged: ((Boolean) -> Unit)? = null,
        onAdsChanged: ((Array<AdRenderingOption>) -> Unit)? = null
    ) {
        // The listener is invoked even if it was already registered, because the replay does not
        // depend on add() succeeding.
        if (onEnabledChanged != null) {
            enabledListeners.add(onEnabledChanged)
            onEnabledChanged.invoke(enabled)
        }
        if (onAdsChanged != null) {
            adsListeners.add(onAdsChanged)
            onAdsChanged.invoke(ads)
        }

    }
}
