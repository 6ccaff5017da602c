/*
 * A Cancellable that removes one focus listener from a list, holding both weakly so neither is
 * kept alive.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancellable
import java.lang.ref.WeakReference

class WeakSubscription(
    subscriptions: MutableList<PlayerFocus.FocusListener>,
    observer: PlayerFocus.FocusListener
) : Cancellable {
    private val subscriptionsRef = WeakReference(subscriptions)
    private val observerRef = WeakReference(observer)

    override fun cancel() {
        // Both references are cleared after the first cancel, so any later call returns here.
        val observer = observerRef.get() ?: return
        subscriptionsRef.get()?.remove(observer)
        observerRef.clear()
        subscriptionsRef.clear()
    }
}
