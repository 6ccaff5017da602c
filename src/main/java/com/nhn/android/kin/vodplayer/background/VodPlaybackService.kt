/*
 * Runs the background playback service. It creates the session asked for by id and, while the
 * service is alive, relays system volume-change broadcasts to its clients as an internal message.
 */
package com.nhn.android.kin.vodplayer.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.naver.prismplayer.service.PlaybackService

internal class VodPlaybackService : PlaybackService() {

    override fun onCreate() {
        super.onCreate()
        // broadcastReceiver is a property set up during construction, so it already exists here
        // even though it is declared lower in the class. It is unregistered in onDestroy, so it is
        // registered only while the service is alive.
        registerReceiver(broadcastReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Only id 1199 is handled, building a VodPipSession from the service and the extra bundle. Any
     * other id throws IllegalStateException.
     */
    override fun onCreateSession(sessionId: Int, extra: Bundle?): PlaybackService.Session {
        when (sessionId) {
            1199 -> return VodPipSession(
                this,
                extra
            )
            else -> throw IllegalStateException("Unknown Session : $sessionId")
        }
    }

    companion object {

        var entryIntentCls: Class<*>? = null

        const val MSG_VOLUME_CHANGED = 100
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        // The intent's contents are ignored. Each volume-change broadcast becomes a single
        // MSG_VOLUME_CHANGED message sent through PlaybackService.sendBroadcast.
        override fun onReceive(context: Context, intent: Intent) {
            PlaybackService.sendBroadcast(
                this@VodPlaybackService, MSG_VOLUME_CHANGED
            )
        }
    }
}
