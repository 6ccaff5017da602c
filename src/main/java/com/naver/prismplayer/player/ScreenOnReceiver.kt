/*
 * Resets a paused player's SharedSurface when the screen turns on, by setting it to null and then
 * back again. Screen-on broadcasts are counted. If one arrives while the app is in background, the
 * reset waits until the lifecycle returns with a count that differs from the one saved on entering
 * background. The receiver registers itself when constructed and subscribes to lifecycle changes;
 * dispose undoes both, once.
 */
package com.naver.prismplayer.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.utils.registerReceiverCompat
import io.reactivex.disposables.Disposable

internal class ScreenOnReceiver(
    val context: Context,
    val player: PrismPlayer
) : BroadcastReceiver(), Disposable {

    private var disposed: Boolean = false
    private var screenOnCount = 0L
    private var lastBackgroundCount = 0L

    init {
        context.registerReceiverCompat(this, IntentFilter(Intent.ACTION_SCREEN_ON))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        screenOnCount += 1
        if (LifecycleObserver.lifecycle.isInBackground) {
            return
        }
        resurfaceIfPaused()
    }

    private fun onLifecycleChanged(lifecycle: Lifecycle) {
        when {
            // Entering background saves the count. For example, saved 3, then two screen-ons give
            // 5, and on return 5 != 3 triggers the reset.
            lifecycle.isInBackground -> lastBackgroundCount = screenOnCount
            lastBackgroundCount != screenOnCount -> {
                resurfaceIfPaused()
            }
        }
    }

    /**
     * Resurface the surface when the current player state is paused.
     */
    fun resurfaceIfPaused() {
        val hasWindow = player.surface is SharedSurface
        if (hasWindow && player.state == PrismPlayer.State.PAUSED) {
            val surface = player.surface
            // Clearing and then restoring the same surface is what resurfaces it.
            player.setSurface(null)
            player.setSurface(surface)
        }
    }

    private val lifecycleSubscription = LifecycleObserver.lifecycleSubject.subscribe(::onLifecycleChanged)

    override fun dispose() {
        if (!disposed) {
            disposed = true
            lifecycleSubscription.dispose()
            try {
                context.unregisterReceiver(this)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun isDisposed(): Boolean = disposed
}
