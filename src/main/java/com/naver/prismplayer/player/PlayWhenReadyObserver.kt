/*
 * Delegate that watches playWhenReady. On each change from false to true it reapplies the stored
 * video track label through setTrackLabel. Turning it off, or setting the same value again, does
 * nothing.
 */
package com.naver.prismplayer.player

import androidx.media3.common.C
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlayWhenReadyObserver(
    initialValue: Boolean,
    private val player: Player
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue != newValue && newValue) {
            player.setTrackLabel(C.TRACK_TYPE_VIDEO, player.trackLabels[C.TRACK_TYPE_VIDEO])
        }
    }
}
