/*
 * Delegate that reports content protection. Whenever the value changes to a different non-null
 * ContentProtection, the state listener receives ContentProtectionDetected. Clearing it to null,
 * or setting an equal value, sends nothing.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.ContentProtection
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SourceObserver(
    initialValue: ContentProtection?,
    private val player: Player
) : ObservableProperty<ContentProtection?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ContentProtection?,
        newValue: ContentProtection?
    ) {
        if (oldValue != newValue && newValue != null) {
            player.stateListener?.invoke(PlayerEvent.ContentProtectionDetected(newValue))
        }
    }
}
