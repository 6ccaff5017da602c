/*
 * Declares native functions that act on a session through its Long handle: audio route, mic mute,
 * audio source and sink handles, silencing all peer playout, and setting or clearing shared
 * contents. Most state changes take a PlanetKitInternalRequestCallback and return a Boolean.
 * nSetAudioRoute returns a Boolean without a callback, and the source and sink setters return
 * nothing.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.PlanetKitInternalRequestCallback

internal object SessionJNI {
    external fun nSetAudioRoute(instance: Long, audioRoute: Int, hasVirtualDevice: Boolean): Boolean
    external fun nGetMicMute(instance: Long): Boolean
    external fun nSetMicMute(instance: Long, isMute: Boolean, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nSetAudioSource(instance: Long, audioSource: Long)
    external fun nSetAudioSink(instance: Long, audioSink: Long)
    external fun nSilenceAllPeersAudioPlayout(instance: Long, isSilence: Boolean, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nIsAllPeersAudioPlayoutSilenced(instance: Long): Boolean
    external fun nSetExclusivelySharedContents(instance: Long, content: ByteArray, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nUnsetExclusivelySharedContents(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nSetSharedContents(instance: Long, content: ByteArray, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nUnsetSharedContents(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean
}
