/*
 * Pauses the session through a media controller built on its token whenever the noisy-audio
 * broadcast arrives between activate and deactivate. The active flag pairs these two calls and
 * keeps each from running twice.
 */
package com.naver.prismplayer.service.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.naver.prismplayer.utils.registerReceiverCompat

/**
 * While active (the session plays), audio becoming noisy (headphones unplugged) pauses the session
 * when [pauseOnBecomingNoisy] is set.
 */
class MediaSessionAdapter(
    private val context: Context,
    token: MediaSessionCompat.Token,
    private val pauseOnBecomingNoisy: Boolean
) {
    private val controller = MediaControllerCompat(context, token)
    private var active = false

    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                controller.transportControls.pause()
            }
        }
    }

    fun activate() {
        // With pauseOnBecomingNoisy off, nothing is registered and active stays false, so a later
        // deactivate does nothing.
        if (active || !pauseOnBecomingNoisy) return
        active = true
        context.registerReceiverCompat(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    fun deactivate() {
        // Skipping when inactive keeps unregisterReceiver from being called on a receiver that was
        // never registered, which throws.
        if (!active) return
        active = false
        context.unregisterReceiver(noisyReceiver)
    }
}
