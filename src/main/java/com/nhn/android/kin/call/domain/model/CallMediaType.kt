/*
 * Lists the call media kinds and the Android runtime permissions each needs. Video adds CAMERA to
 * the voice permissions, and UNKNOWN requires none.
 */
package com.nhn.android.kin.call.domain.model

import android.Manifest

enum class CallMediaType(val requiredPermissions: List<String>) {
    VOICE(
        listOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
        )
    ),
    VIDEO(
        listOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
    ),
    UNKNOWN(emptyList());

    val isVideo: Boolean
        get() = this == VIDEO

    val isVoice: Boolean
        get() = this == VOICE
}
