package com.linecorp.planetkit.internal.session.call

/**
 * Whether my video is being sent in a call: set when the engine has confirmed enableVideo or
 * disableVideo.
 */
internal class SendVideoState(enabled: Boolean) {
    @Volatile
    var isSending: Boolean = enabled
        private set

    fun setEnabled(enabled: Boolean) {
        isSending = enabled
    }
}
