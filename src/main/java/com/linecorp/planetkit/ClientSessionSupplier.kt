/*
 * Adapts an AudioRouteControlImpl into a no-argument function that fetches the AudioManager from
 * its session control holder on every call.
 */
package com.linecorp.planetkit

import android.media.AudioManager

internal class ClientSessionSupplier(val client: AudioRouteControlImpl) :
    Function0<AudioManager> {
    override fun invoke(): AudioManager {
        return client.sessionControlHolder.getAudioManager()
    }
}
